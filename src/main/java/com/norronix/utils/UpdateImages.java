package com.norronix.utils;

import com.konakart.util.ExceptionUtils;
import com.konakart.util.KKImgDefn;
import com.konakart.util.Utils;
import com.norronix.app.AdminDataDescriptor;
import com.norronix.app.AdminEngineConfig;
import com.norronix.app.AdminProduct;
import com.norronix.app.AdminProductSearch;
import com.norronix.app.AdminProducts;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;
import com.norronix.bl.AdminMgrFactory;
import com.norronix.blif.AdminConfigurationMgrIf;
import com.norronix.blif.AdminFileMgrIf;
import com.norronix.blif.AdminLanguageMgrIf;
import com.norronix.blif.AdminProductMgrIf;
import com.norronix.ws.KKAdminEngineMgr;
import com.workingdogs.village.DataSetException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.torque.TorqueException;

/**
 * Utility to process the product images and create the appropriate scaled copies.
 * <p>
 * The following arguments can be used to configure the operation:
 * 
 * <pre>
 * Usage: UpdateImages
 *      -u   username              - username
 *      -p   password              - password
 *     [-sid directory]            - source image directory
 *     [-s   storeId]              - storeId
 *     [-e   (0|1|2)]              - engine mode
 *     [-c]                        - shared customers - default is not shared
 *     [-ps]                       - shared products - default is not shared
 *     [-cs]                       - shared categories - default is not shared
 *     [-ae  adminengine classname] - default is com.norronix.bl.KKAdmin
 *     [-?]                        - shows this usage information
 *
 * </pre>
 * If all options are correctly set, you should get a log output without any errors ending
 * with:<br>
 * INFO : Completed Processing
 */
public class UpdateImages
{

    /**
     * Logger
     */
    public static Log log = LogFactory.getLog(UpdateImages.class);

    static final String usage = "Usage: UpdateImages\n" +
            "     -u   username              - username                                   \n" +
            "     -p   password              - password                                   \n" +
            "    [-sid directory]            - source image directory                     \n" +
            "    [-s   storeId]              - storeId                                    \n" +
            "    [-e   (0|1|2)]              - engine mode                                \n" +
            "    [-c]                        - shared customers - default is not shared   \n" +
            "    [-ps]                       - shared products - default is not shared    \n" +
            "    [-cs]                       - shared categories - default is not shared  \n" +
            "    [-ae  adminengine classname] - default is com.norronix.bl.KKAdmin   \n" +
            "    [-?]                        - shows this usage information               \n";

    /**
     * The properties file name
     */
    static String propsFileName = "norronix.properties";

    /**
     * store id
     */
    private static String storeId = "store1";

    /**
     * username
     */
    private static String username = null;

    /**
     * password
     */
    private static String password = null;

    /**
     * The classname of the Admin engine
     */
    private static String adminEngineClassname = "com.norronix.bl.KKAdmin";

    /**
     * Engine mode (0,1,2)
     */
    private static int engineMode = 0;

    /**
     * Shared Customers
     */
    private static boolean customersShared = false;

    /**
     * Shared Products
     */
    private static boolean productsShared = false;

    /**
     * Shared Categories
     */
    private static boolean categoriesShared = false;

    /**
     * Engine
     */
    private static KKAdminIf eng = null;

    /**
     * Admin Session
     */
    private static String adminSession = null;

    /**
     * Admin manager factory
     */
    private static AdminMgrFactory mgrFactory = null;

    /**
     * Admin Product Manager
     */
    private static AdminProductMgrIf adminProdMgr = null;

    /**
     * Admin Language Manager
     */
    private static AdminLanguageMgrIf adminLangMgr = null;

    /**
     * Admin Configuration Manager
     */
    private static AdminConfigurationMgrIf adminConfigMgr = null;

    /**
     * Admin file manager
     */
    private static AdminFileMgrIf adminFileMgr = null;

    /**
     * Directory name containing the images to import
     */
    private static String imageDirectoryName = null;

    /**
     * Determines the depth of the image directory tree, allowing large numbers of images to be managed
     */
    private static int treeDepth = 4;

    /**
     * Defines the first level directory for images.
     * Normally this would be different for users, products and categories, but here it's the same
     * for everything.
     */
    private static String dirName = "prod";

    /**
     * Add the file extension to the image file name
     */
    private static boolean addExtension = true;

    /**
     * Main routine
     * 
     * @param args
     */
    public static void main(String[] args)
    {
        // Any failure is only printed here. main then returns normally, so a failed run is told
        // apart from a good one only by the output.
        try
        {
            processArgs(args);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param args
     * @throws Exception
     */
    public static void processArgs(String[] args) throws Exception
    {
        
        /**
         * If there's not at least a username and password, then print the usage
         */
        if (args == null || args.length < 2)
        {
            // Fewer than two arguments cannot hold both -u and -p, so nothing else is parsed.
            log.warn("Insufficient arguments:\n\n" + usage);
            return;
        }

        /**
         * Check for help
         */
        if (args != null && args[0].equals("-?"))
        {
            // Help is only recognised here as the first argument. Later on, -? prints the usage to
            // standard output instead of the log.
            log.warn("\n" + usage);
            return;
        }

        /**
         * Now loop through the rest of the arguments
         */
        int a;
        // Options that take a value consume the following argument by advancing a. The flags -c,
        // -ps and -cs take no value.
        for (a = 0; a < args.length; a++)
        {
            if (args[a].matches("-(s|u|p|sid|ae|e)") && a + 1 >= args.length)
            {
                log.warn("Missing value for argument: " + args[a] + "\n" + usage);
                return;
            }
            if (args[a].equals("-s"))
            {
                setStoreId(args[a + 1]);
                a++;
            } else if (args[a].equals("-u"))
            {
                setUsername(args[a + 1]);
                a++;
            } else if (args[a].equals("-p"))
            {
                setPassword(args[a + 1]);
                a++;
            } else if (args[a].equals("-sid"))
            {
                setImageDirectoryName(args[a + 1]);
                a++;
            } else if (args[a].equals("-s"))
            {
                setStoreId(args[a + 1]);
                a++;
            } else if (args[a].equals("-ae"))
            {
                setAdminEngineClassname(args[a + 1]);
                a++;
            } else if (args[a].equals("-e"))
            {
                // A non-numeric mode throws NumberFormatException, which propagates to main.
                setEngineMode(Integer.parseInt(args[a + 1]));
                a++;
            } else if (args[a].equals("-c"))
            {
                setCustomersShared(true);
            } else if (args[a].equals("-ps"))
            {
                setProductsShared(true);
            } else if (args[a].equals("-cs"))
            {
                setCategoriesShared(true);
            } else if (args[a].equals("-?"))
            {
                System.out.println("\n" + usage);
                return;
            } else
            {
                // An unknown argument stops everything before any login is attempted.
                log
                        .warn("Unknown argument: " + args[a] + "\n" + usage);
                return;
            }
        }

        // Both credentials are required before an engine is built, because the login below needs
        // them.
        if (getUsername() == null)
        {
            log.warn("Please specify the username of the Admin User.\n" + usage);
            return;
        }
        if (getPassword() == null)
        {
            log.warn("Please specify the password of the Admin User.\n" + usage);
            return;
        }
        
        // The engine is built only after every option is parsed, since its configuration reads the
        // store id, the mode and the sharing flags.
        setEng(getAnEng());
        setAdminSession(getEng().login(getUsername(), getPassword()));
        // A null session means the login failed, and no product is touched.
        if (getAdminSession() == null)
        {
            log.warn("Couldn't log in the Admin User.\n" + usage);
            return;
        }
        log.info(getUsername() + " logged in succesfully");

        // The factory must be set before convertImages runs, because every lazy manager getter
        // dereferences it.
        setMgrFactory(new AdminMgrFactory(getEng()));

        convertImages();
    }

    /**
     * Constructs an Admin engine
     * 
     * @return an engine
     * @throws KKAdminException
     * @throws IllegalArgumentException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    private static KKAdminIf getAnEng() throws KKAdminException, IllegalArgumentException,
            InstantiationException, IllegalAccessException, ClassNotFoundException,
            InvocationTargetException
    {
        // The engine is created by class name through the engine manager, using the parsed mode,
        // store, properties file and sharing flags.
        AdminEngineConfig engConf = new AdminEngineConfig();
        engConf.setMode(getEngineMode());
        engConf.setPropertiesFileName(propsFileName);
        engConf.setStoreId(getStoreId());
        engConf.setCustomersShared(UpdateImages.isCustomersShared());
        engConf.setProductsShared(UpdateImages.isProductsShared());
        engConf.setCategoriesShared(UpdateImages.isCategoriesShared());

        if (log.isDebugEnabled())
            log.debug("\n" + engConf.toString());
        return new KKAdminEngineMgr().getKKAdminByName(adminEngineClassname, engConf);
    }

    /**
     * Processes the images of all products, a chunk of products at a time
     * 
     * @throws Exception
     */
    public static void convertImages() throws Exception
    {
        long startTime = System.currentTimeMillis();

        // The default language id is used for every product search in this run.
        int defLangId = getAdminLangMgr().getDefaultLanguage().getId();

        int offset = 0;
        int chunksize = 10;
        long elapsedTime = 0;

        AdminDataDescriptor dataDesc = new AdminDataDescriptor();
        dataDesc.setLimit(chunksize);
        dataDesc.setOffset(offset);
        AdminProductSearch prodSearch = new AdminProductSearch();

        int numProductsProcessed = 0;
        int numImagesProcessed = 0;

        /* 
         * Get the first chunk of products
         */
        AdminProducts prods = getAdminProdMgr().searchForProducts(dataDesc, prodSearch, defLangId);
        // Paging ends at the first empty or null chunk. Offsets advance 0, 10, 20, and so on, so
        // 25 products take chunks of 10, 10 and 5, and a fourth search returns nothing.
        while (prods.getProductArray() != null && prods.getProductArray().length > 0)
        {
            for (AdminProduct prod : prods.getProductArray())
            {
                /*
                 * Get each product again in its entirety
                 */
                AdminProduct adProd = getAdminProdMgr().getProduct(prod.getId());
                
                /*
                 * Move the images to the directory structure defined by the tree depth
                 */
                numImagesProcessed += processProductImages(adProd);

                numProductsProcessed++;
            }

            elapsedTime = System.currentTimeMillis() - startTime;
            // The chunk was non-empty, so at least one product has been counted and the
            // per-product division cannot be by zero here.
            if (log.isInfoEnabled())
                log.info("Processed " + numImagesProcessed + " images for " + numProductsProcessed
                        + " products in " + elapsedTime / 1000 + "secs ("
                        + elapsedTime / numProductsProcessed + "ms per Product) - " + getStoreId());

            offset += chunksize;
            dataDesc.setOffset(offset);

            /* 
             * Get next chunk of products
             */
            prods = getAdminProdMgr().searchForProducts(dataDesc, prodSearch, defLangId);
        }

        if (log.isInfoEnabled())
        {
            elapsedTime = System.currentTimeMillis() - startTime;
            log.info("Completed Processing " + numImagesProcessed + " images for " + numProductsProcessed
                    + " products in " + elapsedTime / 1000 + "secs ("
                    + (numProductsProcessed > 0 ? elapsedTime / numProductsProcessed : 0)
                    + "ms per Product) - " + getStoreId());
        }

    }
    
    /**
     * Moves and scales the Product images
     * 
     * @param adProd
     * @return the number of images processed for the product
     * @throws Exception
     */
    private static int processProductImages(AdminProduct adProd) throws Exception
    {
        int imagesProcessed = 0;
        
        /*
         * Give the product a UUID if it has none, in order to create the file name using the
         * correct directory scheme
         */
        if (Utils.isBlank(adProd.getUuid()))
        {
            adProd.setUuid(Utils.getUUID());
            adProd.setImageDir(Utils.constructProductImageDirName(adProd.getUuid(), getDirName(), getTreeDepth()));
        }

        // Slots 1 to 4 go into the file name, so each slot writes distinct files. Each call
        // returns 0 or 1, so a product contributes 0 to 4 to the total.
        imagesProcessed += processProductImage(adProd, adProd.getImage(), 1);
        imagesProcessed += processProductImage(adProd, adProd.getImage2(), 2);
        imagesProcessed += processProductImage(adProd, adProd.getImage3(), 3);
        imagesProcessed += processProductImage(adProd, adProd.getImage4(), 4);
       
        // This write happens once per product after all four slots, even when no image was
        // processed. It persists a newly assigned uuid and image directory as well as the main
        // image path set for slot 1.
        getAdminProdMgr().updateProductImageFields(adProd);
        
        return imagesProcessed;
    }
    
    /**
     * Moves and scales a single product image 
     * 
     * @param adProd
     * @param imageName
     * @param nextImageIdx
     * @return 1 if the image has been processed, otherwise returns 0
     * @throws Exception
     */
    private static int processProductImage(AdminProduct adProd, String imageName, 
                                            int nextImageIdx
                                            ) throws Exception
    {
        int imagesProcessed = 0;
        
        // A null, empty or whitespace-only name means the slot has no image and counts as 0.
        if (imageName == null || Utils.isBlank(imageName.trim()))
        {
            /*
             * There is no image
             */
            return imagesProcessed;
        }

        // The source is resolved against the -sid directory, or against IMG_BASE_PATH when -sid
        // was not given.
        String sourceImageName = getImageDirectoryName() + "/" + imageName;

        File sourceFile = new File(sourceImageName);

        log.info("Process Product Model " + adProd.getModel() + " imageName: " + imageName);

        // A missing source file is logged and counted as 0 without stopping the run.
        if (!sourceFile.exists())
        {
            log.warn("Unexpected problem: Product Model " + adProd.getModel() + " image not found: " 
                    + sourceImageName);
            return imagesProcessed;
        }

        /*
         * Iterate through the image sizes
         */

        AdminScaleOptions scaleOptions = new AdminScaleOptions();
        
        // Each space-separated entry is name;width;height, giving four target sizes. The first
        // entry is the one the main image field points to.
        String scaledCopiesStr = 
            "big;360;360 medium;150;150 small;80;80 tiny;60;60";

        KKImgDefn[] imgDefns = Utils.parseImageDefinitions(scaledCopiesStr);

        int numberImageSizes = imgDefns.length;

        String imgBasePath = getAdminConfigMgr().getConfigurationValue("IMG_BASE_PATH") + "/";
        
        // The directory is derived from the uuid, the first-level name and the tree depth, so the
        // same uuid always maps to the same directory.
        String imageDirName = Utils.constructProductImageDirName(adProd.getUuid(), 
                                            getDirName(), getTreeDepth());
        
        
        String directoryName = imgBasePath + "/" + imageDirName;
        
        
        // For example, uuid "u1" in slot 2 with a ".jpg" source gives "u1_2_big.jpg",
        // "u1_2_medium.jpg" and so on.
        String fileNameStub = adProd.getUuid() + "_" + (nextImageIdx) + "_";
        String targetExtension = "";
        if (isAddExtension())
        {
            // The target keeps the source file's extension. With addExtension false, the targets
            // have no extension at all.
            targetExtension = "." + Utils.getFileExtension(sourceImageName);
        }


        for (int I = 0; I < numberImageSizes; I++)
        {

            scaleOptions.setWidth(imgDefns[I].getWidth());
            scaleOptions.setHeight(imgDefns[I].getHeight());
            scaleOptions.setSourceFileName(sourceImageName);
            scaleOptions.setTargetFileName(directoryName + fileNameStub
                    + imgDefns[I].getName() + targetExtension);

                if (log.isDebugEnabled())
                    log.debug("Create " + scaleOptions.getTargetFileName());

            try
            {
                // One options object is reused across sizes. Width, height, source and target are
                // all reset on every pass, so no value carries over from the previous size.
                getAdminFileMgr().scaleImage(scaleOptions);
            } catch (Exception e)
            {
                log.warn("Problem scaling image for product id " + adProd.getId() + "\n"
                        + ExceptionUtils.exceptionToString(e));

                // Only failures whose message names an unsupported or unwritable image type are
                // tolerated, and those fall back to an unscaled copy. Any other exception is
                // rethrown, which ends the whole run part way through the products.
                if (e.getMessage() == null
                        || (e.getMessage().contains("Invalid argument to native writeImage") == false
                        && e.getMessage().contains("Unsupported Image Type") == false
                        && e.getMessage().contains("Image type '") == false))
                {
                    log.warn(I + ") Problem With Image: "
                            + scaleOptions.getSourceFileName());
                    throw e;
                }

                log.warn(I + ") Image " + scaleOptions.getSourceFileName()
                        + " not scaled for product id " + adProd.getId());
                
                /*
                 * If it's not possible to scale the image then it is copied unscaled
                 */
                FileUtils.copyFile(new File(scaleOptions.getSourceFileName()), 
                            new File(scaleOptions.getTargetFileName()));
            }
        }

        // Only slot 1 updates a product field. It is set to the directory-relative path of the
        // first scaled copy, without IMG_BASE_PATH, while slots 2 to 4 keep their stored names.
        if (nextImageIdx == 1)
        {
            adProd.setImage(imageDirName + fileNameStub + imgDefns[0].getName() + targetExtension);
        }

        // The image counts as processed even if some sizes were copied unscaled instead of scaled.
        imagesProcessed++;
        return imagesProcessed;
    }
    

    /**
     * Checks to see if we have multi store single DB mode
     * 
     * @return true if we are in multi store single DB mode
     */
    public static boolean isMultiStoreSingleDB()
    {
        // Only mode 2 counts as multi store single DB. Modes 0 and 1 return false.
        if (engineMode == 2)
        {
            return true;
        }

        return false;
    }

    /**
     * @return true if customers are shared
     */
    public static boolean isCustomersShared()
    {
        return customersShared;
    }

    /**
     * Set customers shared
     * 
     * @param customersShared
     */
    public static void setCustomersShared(boolean customersShared)
    {
        UpdateImages.customersShared = customersShared;
    }

    /**
     * @return true if products are shared
     */
    public static boolean isProductsShared()
    {
        return productsShared;
    }

    /**
     * Set products shared
     * 
     * @param productsShared
     */
    public static void setProductsShared(boolean productsShared)
    {
        UpdateImages.productsShared = productsShared;
    }

    /**
     * @return the current store id
     */
    public static String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId
     */
    public static void setStoreId(String storeId)
    {
        UpdateImages.storeId = storeId;
    }

    /**
     * @return the store login username
     */
    public static String getUsername()
    {
        return username;
    }

    /**
     * @param username
     */
    public static void setUsername(String username)
    {
        UpdateImages.username = username;
    }

    /**
     * @return the login password
     */
    public static String getPassword()
    {
        return password;
    }

    /**
     * @param password
     */
    public static void setPassword(String password)
    {
        UpdateImages.password = password;
    }

    /**
     * @return the engine mode
     */
    public static int getEngineMode()
    {
        return engineMode;
    }

    /**
     * @param engineMode
     */
    public static void setEngineMode(int engineMode)
    {
        UpdateImages.engineMode = engineMode;
    }

    /**
     * @return the classname of the Admin engine class
     */
    public static String getAdminEngineClassname()
    {
        return adminEngineClassname;
    }

    /**
     * @param adminEngineClassname
     */
    public static void setAdminEngineClassname(String adminEngineClassname)
    {
        UpdateImages.adminEngineClassname = adminEngineClassname;
    }

    /**
     * @return the engine
     */
    public static KKAdminIf getEng()
    {
        return eng;
    }

    /**
     * @param eng
     */
    public static void setEng(KKAdminIf eng)
    {
        UpdateImages.eng = eng;
    }

    /**
     * @return true if categories are shared
     */
    public static boolean isCategoriesShared()
    {
        return categoriesShared;
    }

    /**
     * Set categories shared
     * 
     * @param categoriesShared
     */
    public static void setCategoriesShared(boolean categoriesShared)
    {
        UpdateImages.categoriesShared = categoriesShared;
    }

    /**
     * @return the admin session
     */
    public static String getAdminSession()
    {
        return adminSession;
    }

    /**
     * @param adminSession
     */
    public static void setAdminSession(String adminSession)
    {
        UpdateImages.adminSession = adminSession;
    }

    /**
     * @return the root image directory name
     * @throws TorqueException
     * @throws DataSetException
     * @throws KKAdminException
     * @throws Exception
     */
    public static String getImageDirectoryName() throws TorqueException, DataSetException,
            KKAdminException, Exception
    {
        // When -sid is not given, the source directory defaults to IMG_BASE_PATH. The value is
        // read once and cached for later calls.
        if (imageDirectoryName == null)
        {
            imageDirectoryName = getAdminConfigMgr().getConfigurationValue("IMG_BASE_PATH");
        }
        return imageDirectoryName;
    }

    /**
     * Sets the root image directory name
     * 
     * @param imageDirectoryName
     */
    public static void setImageDirectoryName(String imageDirectoryName)
    {
        UpdateImages.imageDirectoryName = imageDirectoryName;
    }

    public static AdminMgrFactory getMgrFactory()
    {
        return mgrFactory;
    }

    public static void setMgrFactory(AdminMgrFactory mgrFactory)
    {
        UpdateImages.mgrFactory = mgrFactory;
    }

    public static AdminProductMgrIf getAdminProdMgr() throws Exception
    {
        // Each manager is created lazily on first use from the factory and then reused for the
        // rest of the run. A setter can preset it beforehand.
        if (adminProdMgr == null)
        {
            adminProdMgr = mgrFactory.getAdminProdMgr(false);
        }
        return adminProdMgr;
    }

    public static void setAdminProdMgr(AdminProductMgrIf adminProdMgr)
    {
        UpdateImages.adminProdMgr = adminProdMgr;
    }

    public static AdminLanguageMgrIf getAdminLangMgr() throws Exception
    {
        if (adminLangMgr == null)
        {
            adminLangMgr = mgrFactory.getAdminLanguageMgr(false);
        }
        return adminLangMgr;
    }

    public static void setAdminLangMgr(AdminLanguageMgrIf adminLangMgr)
    {
        UpdateImages.adminLangMgr = adminLangMgr;
    }

    public static AdminFileMgrIf getAdminFileMgr() throws Exception
    {
        if (adminFileMgr == null)
        {
            adminFileMgr = mgrFactory.getAdminFileMgr(false);
        }
        return adminFileMgr;
    }

    public static void setAdminFileMgr(AdminFileMgrIf adminFileMgr)
    {
        UpdateImages.adminFileMgr = adminFileMgr;
    }

    public static AdminConfigurationMgrIf getAdminConfigMgr() throws Exception
    {
        if (adminConfigMgr == null)
        {
            adminConfigMgr = mgrFactory.getAdminConfigMgr(false);
        }
        return adminConfigMgr;
    }

    public static void setAdminConfigMgr(AdminConfigurationMgrIf adminConfigMgr)
    {
        UpdateImages.adminConfigMgr = adminConfigMgr;
    }

    public static int getTreeDepth()
    {
        return treeDepth;
    }

    public static void setTreeDepth(int treeDepth)
    {
        UpdateImages.treeDepth = treeDepth;
    }

    public static String getDirName()
    {
        return dirName;
    }

    public static void setDirName(String dirName)
    {
        UpdateImages.dirName = dirName;
    }

    public static boolean isAddExtension()
    {
        return addExtension;
    }

    public static void setAddExtension(boolean addExtension)
    {
        UpdateImages.addExtension = addExtension;
    }

}
