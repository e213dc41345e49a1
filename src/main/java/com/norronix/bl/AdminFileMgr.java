package com.norronix.bl;

import com.konakart.app.KKException;
import com.konakart.db.KKBasePeer;
import com.konakart.db.KKCriteria;
import com.konakart.om.BaseCategoriesPeer;
import com.konakart.om.BaseManufacturersPeer;
import com.konakart.util.PropertyFileFinder;
import com.konakart.util.Utils;
import com.norronix.app.AdminFile;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.blif.AdminFileMgrIf;
import com.workingdogs.village.Record;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.map.ColumnMap;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Manages files on the local file system: the configuration files listed in
 * konakart_config_files.xml, the files under the directories that the Admin properties file
 * allows, and the images under IMG_BASE_PATH.
 */
public class AdminFileMgr extends AdminBaseMgr implements AdminFileMgrIf
{
    /**
     * log
     */
    protected static Log log = LogFactory.getLog(AdminFileMgr.class);

    /**
     * Key in the Admin properties file that lists the directories, separated by ';', whose files
     * may be read, listed and changed
     */
    public static final String PROPS_KEY_ALLOWED_DIRECTORIES = "konakart.fileAccess.allowedDirectories";

    /**
     * File type of an AdminFile that is a file
     */
    public static final int FILE_TYPE_FILE = 0;

    /**
     * File type of an AdminFile that is a directory
     */
    public static final int FILE_TYPE_DIRECTORY = 1;

    /**
     * Image subject of a product
     */
    public static final int IMAGE_SUBJECT_PRODUCT = 1;

    /**
     * Image subject of a manufacturer
     */
    public static final int IMAGE_SUBJECT_MANUFACTURER = 2;

    /**
     * Image subject of a category
     */
    public static final int IMAGE_SUBJECT_CATEGORY = 3;

    /**
     * First level directory and depth of the product image tree, as used by UpdateImages
     */
    protected static final String PRODUCT_IMAGE_DIR = "prod";

    protected static final int PRODUCT_IMAGE_TREE_DEPTH = 4;

    /**
     * Directories under IMG_BASE_PATH for manufacturer and category images
     */
    protected static final String MANUFACTURER_IMAGE_DIR = "manufacturer/";

    protected static final String CATEGORY_IMAGE_DIR = "category/";

    /**
     * Mutex
     */
    protected static String mutex = "AdminFileMgrMutex";

    /**
     * Static data is accessed through a map indexed by storeId
     */
    protected static Map<String, StaticData> staticDataHM = Collections
            .synchronizedMap(new HashMap<String, StaticData>());

    /**
     * Constructor for AdminFileMgr.
     * 
     * @param eng
     * @throws Exception
     */
    public AdminFileMgr(KKAdminIf eng) throws Exception
    {
        super.init(eng);
        StaticData sd = staticDataHM.get(getStoreId());
        if (sd == null)
        {
            synchronized (mutex)
            {
                sd = staticDataHM.get(getStoreId());
                if (sd == null)
                {
                    refreshConfigs();
                }
            }
        }
    }

    /**
     * Reads the Admin properties file again for the allowed directories and the configuration
     * file list for the editable files.
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception
    {
        synchronized (mutex)
        {
            if (log.isInfoEnabled())
            {
                log.info("Refresh configs for AdminFileMgr of storeId " + getStoreId());
            }

            // Forget the properties read before so that the file is read again
            kkConf = null;
            List<String> dirs = new ArrayList<String>();
            String dirsStr = getPropertyValue(PROPS_KEY_ALLOWED_DIRECTORIES);
            if (dirsStr != null)
            {
                for (String dir : dirsStr.split(";"))
                {
                    if (!Utils.isBlank(dir))
                    {
                        dirs.add(getCanonicalName(dir.trim()));
                    }
                }
            }

            StaticData sd = new StaticData();
            sd.setAllowedDirectories(dirs);
            sd.setConfigFiles(readConfigFiles());
            staticDataHM.put(getStoreId(), sd);

            if (log.isDebugEnabled())
            {
                log.debug("Allowed directories: " + dirs + "; configuration files: "
                        + sd.getConfigFiles().length);
            }
        }
    }

    /**
     * Reads the display and file names of the editable configuration files. Each entry of the
     * file is an element holding a DISPLAYNAME and a FILENAME element.
     * 
     * @return the files listed, with no type or modification time set
     * @throws Exception
     */
    protected AdminFile[] readConfigFiles() throws Exception
    {
        String defnFile = NorroNixConstants.KONAKART_CONFIG_FILES_DEFN_FILE;
        URL url = null;
        try
        {
            url = PropertyFileFinder.findPropertiesURL(defnFile);
        } catch (KKException e)
        {
            // Handled below
        }
        if (url == null)
        {
            log.warn("Could not find " + defnFile + " so no configuration files are listed");
            return new AdminFile[0];
        }

        Document doc;
        try (InputStream in = url.openStream())
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        NodeList fileNames = doc.getElementsByTagName(NorroNixConstants.TAG_FILENAME);
        AdminFile[] files = new AdminFile[fileNames.getLength()];
        for (int i = 0; i < files.length; i++)
        {
            Element fileName = (Element) fileNames.item(i);
            NodeList displayNames = ((Element) fileName.getParentNode())
                    .getElementsByTagName(NorroNixConstants.TAG_DISPLAYNAME);
            files[i] = new AdminFile();
            files[i].setFileName(fileName.getTextContent().trim());
            files[i].setDisplayName((displayNames.getLength() > 0) ? displayNames.item(0)
                    .getTextContent().trim() : files[i].getFileName());
        }
        return files;
    }

    /**
     * Gets the list of editable configuration files from konakart_config_files.xml, with their
     * current type and modification time.
     * 
     * @return array of configuration files
     * @throws KKAdminException
     */
    public AdminFile[] getConfigFiles() throws KKAdminException
    {
        AdminFile[] defns = getStaticData().getConfigFiles();
        AdminFile[] ret = new AdminFile[defns.length];
        for (int i = 0; i < defns.length; i++)
        {
            ret[i] = newAdminFile(defns[i].getDisplayName(), new File(defns[i].getFileName()));
            ret[i].setFileName(defns[i].getFileName());
        }
        return ret;
    }

    /**
     * Lists the files and subdirectories of an allowed directory, sorted by name. A directory
     * that does not exist gives an empty array.
     * 
     * @param directoryPath
     *            the directory
     * @param filter
     *            the end of the names to list, for example ".xml", or null for all
     * @return Returns an array of files in the directory
     * @throws KKAdminException
     */
    public AdminFile[] getFiles(String directoryPath, String filter) throws KKAdminException
    {
        checkAccess(directoryPath);
        File[] files = new File(directoryPath).listFiles();
        if (files == null)
        {
            return new AdminFile[0];
        }
        Arrays.sort(files);

        List<AdminFile> ret = new ArrayList<AdminFile>();
        for (File f : files)
        {
            if (filter == null || f.getName().endsWith(filter))
            {
                ret.add(newAdminFile(f.getName(), f));
            }
        }
        if (log.isDebugEnabled())
        {
            log.debug(ret.size() + " files found in " + directoryPath);
        }
        return ret.toArray(new AdminFile[0]);
    }

    /**
     * Creates an AdminFile for a file
     * 
     * @param displayName
     * @param f
     * @return the AdminFile
     */
    protected AdminFile newAdminFile(String displayName, File f)
    {
        AdminFile af = new AdminFile();
        af.setDisplayName(displayName);
        af.setFileName(f.getPath().replace('\\', '/'));
        af.setFileType(f.isDirectory() ? FILE_TYPE_DIRECTORY : FILE_TYPE_FILE);
        af.setLastModified(f.lastModified());
        return af;
    }

    /**
     * Checks that the file lies in one of the directories that the Admin properties file allows.
     * 
     * @param fileName
     *            The path should be specified using the unix separator '/' even when running under
     *            Windows.
     * @throws KKAdminException
     *             when access is not allowed
     */
    public void checkFileAccess(String fileName) throws KKAdminException
    {
        checkFileAccess(fileName, null);
    }

    /**
     * Checks that the file is one of the allowedFiles or lies in one of the directories that the
     * Admin properties file allows.
     * 
     * @param fileName
     *            The path should be specified using the unix separator '/' even when running under
     *            Windows.
     * @param allowedFiles
     *            files that are allowed whatever the directories allowed, or null
     * @throws KKAdminException
     *             when access is not allowed
     */
    public void checkFileAccess(String fileName, Set<String> allowedFiles) throws KKAdminException
    {
        checkRequired(fileName, "String", "fileName");
        String path = getCanonicalName(fileName);

        if (allowedFiles != null)
        {
            for (String allowed : allowedFiles)
            {
                if (allowed != null && path.equals(getCanonicalName(allowed)))
                {
                    return;
                }
            }
        }

        for (String dir : getStaticData().getAllowedDirectories())
        {
            if (path.equals(dir) || path.startsWith(dir.endsWith("/") ? dir : dir + "/"))
            {
                return;
            }
        }

        throw new KKAdminException("Access to the file " + fileName + " is not allowed");
    }

    /**
     * Checks the access to a file, allowing the configuration files as well as the allowed
     * directories
     * 
     * @param fileName
     * @throws KKAdminException
     */
    protected void checkAccess(String fileName) throws KKAdminException
    {
        Set<String> configFiles = new HashSet<String>();
        for (AdminFile f : getStaticData().getConfigFiles())
        {
            configFiles.add(f.getFileName());
        }
        checkFileAccess(fileName, configFiles);
    }

    /**
     * @param fileName
     * @return the canonical path of the file, with '/' as the separator
     * @throws KKAdminException
     */
    protected String getCanonicalName(String fileName) throws KKAdminException
    {
        try
        {
            return new File(fileName).getCanonicalPath().replace('\\', '/');
        } catch (IOException e)
        {
            throw new KKAdminException("Cannot resolve the file name " + fileName, e);
        }
    }

    /**
     * Reads a whole file as UTF-8 text.
     * 
     * @param fileName
     *            the name of the file including the path
     * @return Returns a string containing the contents of the file
     * @throws KKAdminException
     */
    public String getFileContents(String fileName) throws KKAdminException
    {
        return new String(getFileContentsAsByteArray(fileName), StandardCharsets.UTF_8);
    }

    /**
     * Reads the end of a file as UTF-8 text: the last maxBytes bytes, or the whole file when it is
     * shorter.
     * 
     * @param fileName
     *            the name of the file including the path
     * @param maxBytes
     *            the maximum number of bytes to read
     * @return Returns a string containing the end of the file
     * @throws KKAdminException
     */
    public String getFileContents(String fileName, int maxBytes) throws KKAdminException
    {
        checkAccess(fileName);
        try (RandomAccessFile raf = new RandomAccessFile(fileName, "r"))
        {
            long length = raf.length();
            byte[] buf = new byte[(int) Math.min(length, Math.max(maxBytes, 0))];
            raf.seek(length - buf.length);
            raf.readFully(buf);
            return new String(buf, StandardCharsets.UTF_8);
        } catch (IOException e)
        {
            throw new KKAdminException("Could not read the file " + fileName, e);
        }
    }

    /**
     * Reads a whole file.
     * 
     * @param fileName
     *            the name of the file including the path
     * @return Returns a byte array containing the contents of the file
     * @throws KKAdminException
     */
    public byte[] getFileContentsAsByteArray(String fileName) throws KKAdminException
    {
        checkAccess(fileName);
        try
        {
            return Files.readAllBytes(new File(fileName).toPath());
        } catch (IOException e)
        {
            throw new KKAdminException("Could not read the file " + fileName, e);
        }
    }

    /**
     * Writes the text to the file as UTF-8, replacing what it held.
     * 
     * @param fileName
     *            the name of the file including the path
     * @param contents
     *            the contents of the file
     * @throws KKAdminException
     */
    public void saveFileContents(String fileName, String contents) throws KKAdminException
    {
        checkAccess(fileName);
        try
        {
            Files.write(new File(fileName).toPath(), contents.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e)
        {
            throw new KKAdminException("Could not write the file " + fileName, e);
        }
        if (log.isDebugEnabled())
        {
            log.debug("Saved " + fileName);
        }
    }

    /**
     * Deletes a file or an empty directory.
     * 
     * @param targetFile
     * @return true if it has been deleted
     * @throws KKAdminException
     */
    public boolean deleteFile(String targetFile) throws KKAdminException
    {
        checkAccess(targetFile);
        boolean ret = new File(targetFile).delete();
        if (log.isDebugEnabled())
        {
            log.debug("Delete " + targetFile + ": " + ret);
        }
        return ret;
    }

    /**
     * Copies a file, replacing the target if it exists.
     * 
     * @param sourceFile
     * @param targetFile
     * @return true if the file has been copied, false if the source is not a file
     * @throws KKAdminException
     */
    public boolean copyFile(String sourceFile, String targetFile) throws KKAdminException
    {
        checkAccess(sourceFile);
        checkAccess(targetFile);
        File source = new File(sourceFile);
        if (!source.isFile())
        {
            log.warn("Cannot copy " + sourceFile + ": it is not a file");
            return false;
        }
        try
        {
            Files.copy(source.toPath(), new File(targetFile).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e)
        {
            throw new KKAdminException("Could not copy " + sourceFile + " to " + targetFile, e);
        }
        if (log.isDebugEnabled())
        {
            log.debug("Copied " + sourceFile + " to " + targetFile);
        }
        return true;
    }

    /**
     * Copies each source file to the target file with the same index.
     * 
     * @param sourceFiles
     * @param targetFiles
     * @return true if any file has been copied
     * @throws KKAdminException
     */
    public boolean copyFiles(String[] sourceFiles, String[] targetFiles) throws KKAdminException
    {
        checkPairs(sourceFiles, targetFiles);
        boolean ret = false;
        for (int i = 0; i < sourceFiles.length; i++)
        {
            if (copyFile(sourceFiles[i], targetFiles[i]))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Renames a file.
     * 
     * @param oldName
     *            the old name
     * @param newName
     *            the new name
     * @return true if the file has been renamed, false if it does not exist or cannot be renamed
     * @throws KKAdminException
     */
    public boolean renameFile(String oldName, String newName) throws KKAdminException
    {
        checkAccess(oldName);
        checkAccess(newName);
        File oldFile = new File(oldName);
        if (!oldFile.exists())
        {
            log.warn("Cannot rename " + oldName + ": it does not exist");
            return false;
        }
        boolean ret = oldFile.renameTo(new File(newName));
        if (log.isDebugEnabled())
        {
            log.debug("Rename " + oldName + " to " + newName + ": " + ret);
        }
        return ret;
    }

    /**
     * Renames each file to the new name with the same index.
     * 
     * @param oldNames
     * @param newNames
     * @return true if any file has been renamed
     * @throws KKAdminException
     */
    public boolean renameFiles(String[] oldNames, String[] newNames) throws KKAdminException
    {
        checkPairs(oldNames, newNames);
        boolean ret = false;
        for (int i = 0; i < oldNames.length; i++)
        {
            if (renameFile(oldNames[i], newNames[i]))
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Checks that two arrays of file names can be paired by index
     * 
     * @param from
     * @param to
     * @throws KKAdminException
     */
    protected void checkPairs(String[] from, String[] to) throws KKAdminException
    {
        if (from == null || to == null || from.length != to.length)
        {
            throw new KKAdminException(
                    "The arrays of source and target file names must be set and have the same length");
        }
    }

    /**
     * Scales an image so that it fits within the width and height of the options, keeping its
     * proportions, and writes it in the format named by the target's extension (or the source's
     * when the target has none). An image that already fits is copied unscaled. Missing target
     * directories are created.
     * 
     * @param options
     * @return Returns true if the image was scaled or copied, false if the source file does not
     *         exist
     * @throws KKAdminException
     *             also when the target is not in an allowed directory or the image type cannot be
     *             read or written
     */
    public boolean scaleImage(AdminScaleOptions options) throws KKAdminException
    {
        checkRequired(options, "AdminScaleOptions", "options");
        checkRequired(options.getSourceFileName(), "String", "sourceFileName");
        checkRequired(options.getTargetFileName(), "String", "targetFileName");
        checkAccess(options.getTargetFileName());
        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        File source = new File(options.getSourceFileName());
        File target = new File(options.getTargetFileName());
        if (!source.isFile())
        {
            log.warn("Image not found: " + options.getSourceFileName());
            return false;
        }

        try
        {
            if (target.getParentFile() != null)
            {
                target.getParentFile().mkdirs();
            }

            BufferedImage image = ImageIO.read(source);
            if (image == null)
            {
                throw new KKAdminException("Image type '" + getExtension(source)
                        + "' cannot be read from " + source.getPath());
            }

            double scale = 1;
            if (options.getWidth() > 0)
            {
                scale = Math.min(scale, (double) options.getWidth() / image.getWidth());
            }
            if (options.getHeight() > 0)
            {
                scale = Math.min(scale, (double) options.getHeight() / image.getHeight());
            }
            if (scale >= 1)
            {
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return true;
            }

            int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
            int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
            BufferedImage scaled = new BufferedImage(width, height, image.getColorModel()
                    .hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, width, height, null);
            g.dispose();

            String format = getExtension(target).length() > 0 ? getExtension(target)
                    : getExtension(source);
            if (!ImageIO.write(scaled, format, target))
            {
                throw new KKAdminException("Image type '" + format + "' cannot be written to "
                        + target.getPath());
            }
            if (log.isDebugEnabled())
            {
                log.debug("Scaled " + source.getPath() + " to " + width + "x" + height + " in "
                        + target.getPath());
            }
            return true;
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    /**
     * @param f
     * @return the extension of the file name without the dot, or "" when there is none
     */
    protected String getExtension(File f)
    {
        int dot = f.getName().lastIndexOf('.');
        return (dot < 0) ? "" : f.getName().substring(dot + 1);
    }

    /**
     * Copies the image file sourceFullFilename to the directory of its subject under IMG_BASE_PATH,
     * named targetFilename (by default the source's name), and records it in the database. For a
     * product (subject 1) the file goes to the product's image directory and fills its first empty
     * image field, and the CRC, when given, is stored; the product gets a uuid and an image
     * directory if it has none. For a manufacturer (subject 2) or a category (subject 3) the file
     * goes to manufacturer/ or category/ and becomes its image.
     * 
     * @param options
     * @throws KKAdminException
     */
    public void addImage(AdminImageOptions options) throws KKAdminException
    {
        checkRequired(options, "AdminImageOptions", "options");
        checkRequired(options.getSourceFullFilename(), "String", "sourceFullFilename");
        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        try
        {
            File source = new File(options.getSourceFullFilename());
            if (!source.isFile())
            {
                throw new KKAdminException("The image file " + options.getSourceFullFilename()
                        + " does not exist");
            }
            String name = (options.getTargetFilename() == null) ? source.getName() : options
                    .getTargetFilename();

            if (options.getSubject() == IMAGE_SUBJECT_PRODUCT)
            {
                AdminProduct prod = getAdminProdMgr().getProductImageFields(options.getId());
                if (prod == null)
                {
                    throw new KKAdminException("Product with id " + options.getId() + " not found");
                }
                prod.setId(options.getId());
                if (Utils.isBlank(prod.getUuid()))
                {
                    prod.setUuid(Utils.getUUID());
                    prod.setImageDir(Utils.constructProductImageDirName(prod.getUuid(),
                            PRODUCT_IMAGE_DIR, PRODUCT_IMAGE_TREE_DEPTH));
                }
                String imageName = name;
                if (!Utils.isBlank(prod.getImageDir()))
                {
                    imageName = prod.getImageDir() + (prod.getImageDir().endsWith("/") ? "" : "/")
                            + name;
                }
                copyImage(source, imageName);

                List<String> slots = Arrays.asList(prod.getImage(), prod.getImage2(),
                        prod.getImage3(), prod.getImage4());
                if (!slots.contains(imageName))
                {
                    if (Utils.isBlank(prod.getImage()))
                    {
                        prod.setImage(imageName);
                    } else if (Utils.isBlank(prod.getImage2()))
                    {
                        prod.setImage2(imageName);
                    } else if (Utils.isBlank(prod.getImage3()))
                    {
                        prod.setImage3(imageName);
                    } else if (Utils.isBlank(prod.getImage4()))
                    {
                        prod.setImage4(imageName);
                    }
                }
                if (options.getCrc() != null)
                {
                    prod.setImageCrc(options.getCrc());
                }
                getAdminProdMgr().updateProductImageFields(prod);
            } else
            {
                if (getImageColumnValue(options.getSubject(), options.getId()) == null)
                {
                    throw new KKAdminException("No object with id " + options.getId()
                            + " for image subject " + options.getSubject());
                }
                String imageName = ((options.getSubject() == IMAGE_SUBJECT_MANUFACTURER)
                        ? MANUFACTURER_IMAGE_DIR : CATEGORY_IMAGE_DIR) + name;
                copyImage(source, imageName);
                setImageColumnValue(options.getSubject(), options.getId(), imageName);
            }
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    /**
     * Removes the images of a product (subject 1), a manufacturer (subject 2) or a category
     * (subject 3) from under IMG_BASE_PATH and clears its image fields in the database. For a
     * product this deletes the files of its image fields and every file in its image directory
     * whose name holds its uuid. Nothing happens when the object does not exist.
     * 
     * @param options
     * @throws KKAdminException
     */
    public void removeImage(AdminImageOptions options) throws KKAdminException
    {
        checkRequired(options, "AdminImageOptions", "options");
        if (log.isDebugEnabled())
        {
            log.debug(options.toString());
        }

        try
        {
            String basePath = getImgBasePath();
            if (options.getSubject() == IMAGE_SUBJECT_PRODUCT)
            {
                AdminProduct prod = getAdminProdMgr().getProductImageFields(options.getId());
                if (prod == null)
                {
                    return;
                }
                prod.setId(options.getId());

                for (String image : new String[]
                { prod.getImage(), prod.getImage2(), prod.getImage3(), prod.getImage4() })
                {
                    if (!Utils.isBlank(image))
                    {
                        deleteImage(new File(basePath, image));
                    }
                }
                if (!Utils.isBlank(prod.getUuid()) && prod.getImageDir() != null)
                {
                    File[] files = new File(basePath, prod.getImageDir()).listFiles();
                    for (int i = 0; files != null && i < files.length; i++)
                    {
                        if (files[i].isFile() && files[i].getName().contains(prod.getUuid()))
                        {
                            deleteImage(files[i]);
                        }
                    }
                }

                prod.setImage(null);
                prod.setImage2(null);
                prod.setImage3(null);
                prod.setImage4(null);
                prod.setImageCrc(null);
                getAdminProdMgr().updateProductImageFields(prod);
            } else
            {
                String image = getImageColumnValue(options.getSubject(), options.getId());
                if (image == null)
                {
                    return;
                }
                if (!Utils.isBlank(image))
                {
                    deleteImage(new File(basePath, image));
                }
                setImageColumnValue(options.getSubject(), options.getId(), null);
            }
        } catch (Throwable e)
        {
            throw manageThrowable(e);
        }
    }

    /**
     * @return the IMG_BASE_PATH configuration value
     * @throws Exception
     *             when it is not set
     */
    protected String getImgBasePath() throws Exception
    {
        String imgBasePath = getAdminConfigMgr().getConfigurationValue(
                NorroNixConstants.IMG_BASE_PATH);
        if (imgBasePath == null)
        {
            throw new KKAdminException("IMG_BASE_PATH configuration variable isn't defined");
        }
        return imgBasePath;
    }

    /**
     * Copies an image to IMG_BASE_PATH, creating the directories needed
     * 
     * @param source
     * @param imageName
     *            the name relative to IMG_BASE_PATH
     * @throws Exception
     */
    protected void copyImage(File source, String imageName) throws Exception
    {
        File target = new File(getImgBasePath(), imageName);
        String base = getCanonicalName(getImgBasePath());
        if (!getCanonicalName(target.getPath()).startsWith(base.endsWith("/") ? base : base + "/"))
        {
            throw new KKAdminException("The image name " + imageName + " is not allowed");
        }
        target.getParentFile().mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (log.isDebugEnabled())
        {
            log.debug("Copied image " + source.getPath() + " to " + target.getPath());
        }
    }

    /**
     * Deletes an image file
     * 
     * @param f
     */
    protected void deleteImage(File f)
    {
        boolean deleted = f.delete();
        if (log.isDebugEnabled())
        {
            log.debug("Delete image " + f.getPath() + ": " + deleted);
        }
    }

    /**
     * @param subject
     *            manufacturer or category
     * @return the image column of the subject's table
     * @throws KKAdminException
     *             for any other subject
     */
    protected ColumnMap getImageColumn(int subject) throws KKAdminException
    {
        if (subject == IMAGE_SUBJECT_MANUFACTURER)
        {
            return BaseManufacturersPeer.MANUFACTURERS_IMAGE;
        } else if (subject == IMAGE_SUBJECT_CATEGORY)
        {
            return BaseCategoriesPeer.CATEGORIES_IMAGE;
        }
        throw new KKAdminException("Unknown image subject " + subject);
    }

    /**
     * @param subject
     *            manufacturer or category
     * @return a new criteria for the subject's table
     * @throws KKAdminException
     */
    protected KKCriteria getImageCriteria(int subject) throws KKAdminException
    {
        return getNewCriteria((subject == IMAGE_SUBJECT_CATEGORY) ? isMultiStoreShareCategories()
                : isMultiStoreShareProducts());
    }

    /**
     * @param subject
     *            manufacturer or category
     * @param id
     * @return a criteria selecting the object with the id
     * @throws KKAdminException
     */
    protected KKCriteria getImageSelectCriteria(int subject, int id) throws KKAdminException
    {
        KKCriteria c = getImageCriteria(subject);
        c.add((subject == IMAGE_SUBJECT_CATEGORY) ? BaseCategoriesPeer.CATEGORIES_ID
                : BaseManufacturersPeer.MANUFACTURERS_ID, Integer.valueOf(id));
        return c;
    }

    /**
     * @param subject
     *            manufacturer or category
     * @param id
     * @return the image of the object, "" when it has none, or null when the object doesn't exist
     * @throws Exception
     */
    protected String getImageColumnValue(int subject, int id) throws Exception
    {
        ColumnMap col = getImageColumn(subject);
        KKCriteria c = getImageSelectCriteria(subject, id);
        c.addSelectColumn(col);
        List<Record> rows = KKBasePeer.doSelect(c);
        if (rows.isEmpty())
        {
            return null;
        }
        String image = rows.get(0).getValue(1).asString();
        return (image == null) ? "" : image;
    }

    /**
     * Sets the image of a manufacturer or category
     * 
     * @param subject
     * @param id
     * @param image
     * @throws Exception
     */
    protected void setImageColumnValue(int subject, int id, String image) throws Exception
    {
        KKCriteria updateC = getImageCriteria(subject);
        updateC.addForInsert(getImageColumn(subject), image);
        KKBasePeer.doUpdate(getImageSelectCriteria(subject, id), updateC);
    }

    /**
     * Not available: nothing in this application synchronizes directories between engines.
     * 
     * @return never returns
     * @throws KKAdminException
     *             always
     */
    public int rsyncDirectory(String sourceDirectory, KKAdminIf sourceKKAdminEng,
            String sourceStoreId, KKAdminIf targetKKAdminEng, String targetDirectory,
            String targetStoreId) throws KKAdminException
    {
        throw new KKAdminException("rsyncDirectory is not supported by this file manager");
    }

    /**
     * @return the static data of the store
     * @throws KKAdminException
     */
    protected StaticData getStaticData() throws KKAdminException
    {
        return staticDataHM.get(getStoreId());
    }

    /**
     * Class holding the static data of a store
     */
    protected class StaticData
    {
        private List<String> allowedDirectories;

        private AdminFile[] configFiles;

        /**
         * @return the canonical allowed directories
         */
        public List<String> getAllowedDirectories()
        {
            return allowedDirectories;
        }

        /**
         * @param allowedDirectories
         *            the allowedDirectories to set
         */
        public void setAllowedDirectories(List<String> allowedDirectories)
        {
            this.allowedDirectories = allowedDirectories;
        }

        /**
         * @return the configuration files
         */
        public AdminFile[] getConfigFiles()
        {
            return configFiles;
        }

        /**
         * @param configFiles
         *            the configFiles to set
         */
        public void setConfigFiles(AdminFile[] configFiles)
        {
            this.configFiles = configFiles;
        }
    }
}
