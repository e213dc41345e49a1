package com.norronix.blif;

import com.norronix.app.AdminFile;
import com.norronix.app.AdminImageOptions;
import com.norronix.app.AdminScaleOptions;
import com.norronix.app.KKAdminException;
import com.norronix.appif.KKAdminIf;

import java.util.Set;

/**
 * File operations for the admin application. Paths given to checkFileAccess use '/' as the
 * separator even under Windows, and an allowedFiles set, when passed, takes precedence over the
 * other configuration rules. copyFiles and renameFiles take two parallel arrays paired by index,
 * so sourceFiles[1] goes to targetFiles[1]. They return true if any file was handled, so true does
 * not mean that every pair succeeded. deleteFile, copyFile and renameFile return true only when
 * that one file was deleted, copied or renamed. getFiles accepts a null filter and then lists
 * every file and subdirectory. getFileContents with maxBytes caps how much of the file is read.
 * removeImage can delete more than one image. rsyncDirectory returns the number of files and
 * directories synchronized between a source and a target engine and store.
 */
public interface AdminFileMgrIf
{
    /**
     * Checks that access to the file is allowed according to the Admin properties file.
     * 
     * @param fileName
     *            The path should be specified using the unix separator '/' even when running under Windows.
     * @throws KKAdminException
     */
    public void checkFileAccess(String fileName) throws KKAdminException;

    /**
     * Checks that access to the file is allowed according to the same rules used by the
     * {@link #checkFileAccess(String)} method.
     * 
     * @param fileName
     *            The path should be specified using the unix separator '/' even when running under Windows.
     * @param allowedFiles
     *            set of allowed file paths that take precedence over other configuration rules
     * @throws KKAdminException
     */
    public void checkFileAccess(String fileName, Set<String> allowedFiles) throws KKAdminException;

    /**
     * Fetches the contents of a file
     * 
     * @param fileName
     *            the name of the file including the path
     * @return Returns a string containing the contents of the file
     * @throws KKAdminException
     */
    public String getFileContents(String fileName) throws KKAdminException;

    /**
     * Fetches the contents of a file
     * 
     * @param fileName
     *            the name of the file including the path
     * @param maxBytes
     *            the maximum number of bytes that you want to read from the file
     * @return Returns a string containing the contents of the file
     * @throws KKAdminException
     */
    public String getFileContents(String fileName, int maxBytes) throws KKAdminException;

    /**
     * Fetches the contents of a file into a byte array
     * 
     * @param fileName
     *            the name of the file including the path
     * @return Returns a byte array containing the contents of the file
     * @throws KKAdminException
     */
    public byte[] getFileContentsAsByteArray(String fileName) throws KKAdminException;

    /**
     * Saves the file contents
     * 
     * @param fileName
     *            the name of the file including the path
     * @param contents
     *            the contents of the file
     * @throws KKAdminException
     */
    public void saveFileContents(String fileName, String contents) throws KKAdminException;

    /**
     * Deletes a file.
     * 
     * @param targetFile
     * @return true if a file has been deleted
     * @throws KKAdminException
     */
    public boolean deleteFile(String targetFile) throws KKAdminException;

    /**
     * Copies a set of files.
     * 
     * @param sourceFiles
     * @param targetFiles
     * @return true if any file has been copied
     * @throws KKAdminException
     */
    public boolean copyFiles(String[] sourceFiles, String[] targetFiles)
            throws KKAdminException;

    /**
     * Copies a file.
     * 
     * @param sourceFile
     * @param targetFile
     * @return true if the file has been copied
     * @throws KKAdminException
     */
    public boolean copyFile(String sourceFile, String targetFile) throws KKAdminException;

    /**
     * Renames a file.
     * 
     * @param oldName
     *            the old name
     * @param newName
     *            the new name
     * @return true if the file has been renamed
     * @throws KKAdminException
     */
    public boolean renameFile(String oldName, String newName) throws KKAdminException;

    /**
     * Renames a set of files.
     * 
     * @param oldNames
     * @param newNames
     * 
     * @return true if any file has been renamed
     * @throws KKAdminException
     */
    public boolean renameFiles(String[] oldNames, String[] newNames)
            throws KKAdminException;

    /**
     * Get the list of property files to edit
     * 
     * @return array of configuration data
     * @throws KKAdminException
     */
    public AdminFile[] getConfigFiles() throws KKAdminException;

    /**
     * Creates a list of the files and subdirectories in the given directory
     * 
     * @param directoryPath
     *            the directory from which to list the files
     * @param filter
     *            a filter on the file names. This can also be set to null in
     *            which case the files are not filtered.
     * @return Returns an array of files in the directory
     * @throws KKAdminException
     */
    public AdminFile[] getFiles(String directoryPath, String filter) throws KKAdminException;

    /**
     * Scales or copies an image from a source to a target directory and optionally renames it
     * 
     * @param options
     * @return Returns true if the image was scaled or copied, false otherwise.
     * @throws KKAdminException
     */
    public boolean scaleImage(AdminScaleOptions options) throws KKAdminException;

    /**
     * Adds an image to the appropriate directory and inserts meta data into the database
     * 
     * @param options
     * @throws KKAdminException
     */
    public void addImage(AdminImageOptions options) throws KKAdminException;

    /**
     * Removes an image and its meta data from the database. Note that this
     * operation can delete more than one image.
     * 
     * @param options
     * @throws KKAdminException
     */
    public void removeImage(AdminImageOptions options) throws KKAdminException;

    /**
     * Refreshes the state of any static variables associated with file management
     * 
     * @throws Exception
     */
    public void refreshConfigs() throws Exception;

    /**
     * @param sourceDirectory
     * @param sourceKKAdminEng
     * @param sourceStoreId
     * @param targetKKAdminEng
     * @param targetDirectory
     * @param targetStoreId
     * @return Returns the number of files/directories synchronized
     * @throws KKAdminException
     */
    public int rsyncDirectory(String sourceDirectory, KKAdminIf sourceKKAdminEng, String sourceStoreId, KKAdminIf targetKKAdminEng,
            String targetDirectory, String targetStoreId) throws KKAdminException;
}
