package com.norronix.utils;

import com.konakart.app.KKException;
import com.konakart.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.apache.commons.io.filefilter.WildcardFileFilter;

/**
 * Command-line tool that rewrites the encoding of matching files in place under a directory tree.
 * Options are held in static fields, so values set by one run stay set for later calls in the same
 * JVM.
 */
public class ConvertFileEncoding {
    static final String usage = "Usage: ConvertFileEncoding\n" +
            "     -b  base-directory         - Base Directory to start searching for files \n" +
            "     -p  file-pattern           - File pattern to change                      \n" +
            "     -ef encoding-from          - original encoding (default is ISO8859-1)    \n" +
            "     -et encoding-to            - target encoding (default is UTF-8           \n" +
            "    [-?]                        - shows this usage information                \n";
    
    /**
     * Used for holding the beginning directory for starting the search
     */
    private static String baseDirectory = null;

    /**
     * File pattern to be searched for
     */
    private static String filePattern = null;

    /**
     * The original encoding
     */
    private static String encodingFrom = "ISO8859-1";
    
    /**
     * The encoding to change to
     */
    private static String encodingTo = "UTF-8";

    /**
     * @param args
     */
    public static void main(String[] args) {
        // A leading "-?" shows usage only; anywhere else it is also handled in the loop below.
        if (args == null || args.length < 1) {
            println("Insufficient arguments:\n\n" + usage);
            return;
        }
        if (args != null && args[0].equals("-?")) {
            println("\n" + usage);
            return;
        }

        // Process all arguments
        for (int i = 0; i < args.length; i++) {
            // Each flag that takes a value consumes the next argument, hence the extra i++. If a
            // flag is repeated, the last value wins.
            boolean takesValue = args[i].equals("-p") || args[i].equals("-b")
                    || args[i].equals("-ef") || args[i].equals("-et");
            if (takesValue && i + 1 >= args.length) {
                println("Missing value for argument: " + args[i] + "\n" + usage);
                return;
            }
            if (args[i].equals("-p")) {
                setFilePattern(args[i + 1]);
                i++;
            } else if (args[i].equals("-b")) {
                setBaseDirectory(args[i + 1]);
                i++;
            } else if (args[i].equals("-ef")) {
                setEncodingFrom(args[i + 1]);
                i++;
            } else if (args[i].equals("-et")) {
                setEncodingTo(args[i + 1]);
                i++;
            } else if (args[i].equals("-?")) {
                // Show usage statement
                println("\n" + usage);
                return;
            } else {
                // Show usage statement because unknown parameter
                println("Unknown argument: " + args[i] + "\n" + usage);
                return;
            }
        }


        if (getBaseDirectory() == null || getFilePattern() == null) {
            println("Insufficient arguments:\n\n" + usage);
            return;
        }

        // Start processing the files
        try {
            // The base directory has no default and comes only from -b.
            convertFilesFromBase(new File(getBaseDirectory()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KKException kke) {
            kke.printStackTrace();
        }
    }

    /**
     * Converts the files underneath the directory provided
     * 
     * @param baseDir
     * @throws IOException
     * @throws KKException
     */
    public static void convertFilesFromBase(File baseDir) throws IOException, KKException {
        
        println("Find the files to process under " + baseDir + 
                " that match the pattern: " + getFilePattern());
        println("Then change the encoding from '" + getEncodingFrom() + 
                "' to '" + getEncodingTo() + "'");
        
        // Subdirectories are converted depth first, before the matching files in this directory.
        // Directories named ".svn" are skipped along with everything under them.
        File[] dirs = baseDir.listFiles();
        if (dirs == null) {
            throw new IOException("Cannot list directory " + baseDir);
        }
        for (int index = 0; index < dirs.length; index++) {
            File dir = dirs[index];
            if (dir.isDirectory() && !dir.getName().equals(".svn")) {
                convertFilesFromBase(dir);
            }
        }
    
        // Wildcards apply to the file name only, not the path. For example, "*_en.properties"
        // matches messages_en.properties in every visited directory.
        FileFilter fileFilter = new WildcardFileFilter(getFilePattern());
        File[] files = baseDir.listFiles(fileFilter);
        
        for (int index = 0; index < files.length; index++) {
            convertEncoding(getEncodingFrom(), getEncodingTo(), files[index].getCanonicalPath());
        }
    }
    
    /**
     * Converts the encoding of a file in place from one encoding to another
     * 
     * @param from
     * @param to
     * @param fileIn
     * @throws IOException
     * @throws KKException
     */
    public static void convertEncoding(String from, String to, String fileIn) 
    throws IOException, KKException {
        // Read the input file
        println(fileIn);
        // The whole file is decoded with the source encoding and written back to the same path, so
        // the original bytes are replaced. A second run is not harmless: UTF-8 "é" (C3 A9) read
        // again as ISO8859-1 becomes "Ã©" and is written back as four bytes.
        String aFileContents = FileUtils.readFileContentsFromFilename(fileIn, from);
        
        // Write the file contents out to a file in a different encoding
        FileUtils.writeStringToFile(fileIn, aFileContents, to);
    }

    /**
     * @param str
     */
    private static void println(String str) {
        System.out.println(str);
    }

    
    /**
     * This is the file pattern to search for e.g. *_en.properties
     * 
     * @return The file pattern to search for
     */
    public static String getFilePattern() {
        return filePattern;
    }

    /**
     * @param filePattern
     */
    public static void setFilePattern(String filePattern) {
        ConvertFileEncoding.filePattern = filePattern;
    }

    /**
     * @return The beginning directory for starting the search
     */
    public static String getBaseDirectory() {
        return baseDirectory;
    }

    /**
     * @param baseDirectory
     */
    public static void setBaseDirectory(String baseDirectory) {
        ConvertFileEncoding.baseDirectory = baseDirectory;
    }

    /**
     * @return encodingFrom
     */
    public static String getEncodingFrom() {
        return encodingFrom;
    }

    /**
     * @param encodingFrom
     */
    public static void setEncodingFrom(String encodingFrom) {
        ConvertFileEncoding.encodingFrom = encodingFrom;
    }

    /**
     * @return encodingTo
     */
    public static String getEncodingTo() {
        return encodingTo;
    }

    /**
     * @param encodingTo
     */
    public static void setEncodingTo(String encodingTo) {
        ConvertFileEncoding.encodingTo = encodingTo;
    }

}
