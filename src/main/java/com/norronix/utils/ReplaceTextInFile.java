package com.norronix.utils;

import com.konakart.app.KKException;
import com.konakart.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.apache.commons.io.filefilter.WildcardFileFilter;

/**
 * Changes the text in a file from one set of strings to another. The strings to
 * search for and their replacements are passed on the command line
 */
public class ReplaceTextInFile {

    static final String usage = "Usage: ReplaceTextInFile\n" 
        + "     -b  base-directory         - Base Directory to start searching for files \n"
        + "     -p  file-pattern           - File pattern to change                      \n" 
        + "     -f  from-text              - from text (^ separated list)                \n"
        + "     -t  to-text                - to text (^ separated list                   \n"
        + "    [-e  encoding]              - encoding (default is UTF-8)                 \n"
        + "    [-?]                        - shows this usage information                \n";

    // The base directory from where the search begins
    private static String baseDirectory = null;

    // The file pattern
    private static String filePattern = null;

    // The text to replace
    private static String fromText = null;

    // The replacement text
    private static String toText = null;

    // The encoding
    private static String encoding = "UTF-8";

    /**
     * This static state is shared by every replaceAll call in the run. The pattern summary is
     * printed only once.
     */
    private static boolean havePrintedTokens = false;

    /**
     * This is the number of from/to pairs that differ. When it is zero, replaceAll neither reads
     * nor writes any file.
     */
    private static int replacePatterns = 0;

    /**
     * This static method is invoked from the command line
     * 
     * @param args
     */
    public static void main(String[] args) {
        // An empty argument list shows usage with an error; a leading -? shows usage alone.
        if (args == null || args.length < 1) {
            println("Insufficient arguments:\n\n" + usage);
            return;
        } else if (args != null && args[0].equals("-?")) {
            println("\n" + usage);
            return;
        }

        /*
         * Read Command-line Options
         */
        for (int i = 0; i < args.length; i++) {
            if (args[i].matches("-[pbfte]") && i + 1 >= args.length) {
                println("Missing value for argument: " + args[i] + "\n" + usage);
                return;
            }
            if (args[i].equals("-p")) {
                // Each option consumes the following argument, so the index steps past it. Options
                // may come in any order, and a repeated option keeps its last value.
                setFilePattern(args[i + 1]);
                i++;
            } else if (args[i].equals("-b")) {
                setBaseDirectory(args[i + 1]);
                i++;
            } else if (args[i].equals("-f")) {
                setFromText(args[i + 1]);
                i++;
            } else if (args[i].equals("-t")) {
                setToText(args[i + 1]);
                i++;
            } else if (args[i].equals("-e")) {
                setEncoding(args[i + 1]);
                i++;
            } else if (args[i].equals("-?")) {
                println("\n" + usage);
                return;
            } else {
                // Any unrecognised token stops the run before any file is touched.
                println("Unknown argument: " + args[i] + "\n" + usage);
                return;
            }
        }
        if (getBaseDirectory() == null || getFilePattern() == null) {
            println("Insufficient arguments:\n\n" + usage);
            return;
        }
        try {
            replaceInFilesFromBase(new File(getBaseDirectory()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KKException kke) {
            kke.printStackTrace();
        }
    }

    /**
     * Traverse the directories and find files that match the search string.
     * Replace the text in these files.
     * 
     * @param baseDir
     * @throws IOException
     * @throws KKException
     */
    public static void replaceInFilesFromBase(File baseDir) throws IOException,
            KKException {
        
        // These lines print again on every recursive call, once per directory visited.
        println("Find the files to process under " + baseDir + " that match the pattern: " + getFilePattern());
        println("Then replace '" + getFromText() + "' with '" + getToText() + "' in all files using " + encoding + " encoding");
        
        /*
         * Process Directories first
         */
        File[] fdirs = baseDir.listFiles();
        if (fdirs == null) {
            println("Cannot read directory " + baseDir);
            return;
        }
        // Subdirectories are processed before the files of this directory, so files deeper in the
        // tree are changed first.
        for (int i = 0; i < fdirs.length; i++) {
            File file = fdirs[i];
            if (file.isDirectory()) {
                // Don't look in .svn directories
                if (!file.getName().equals(".svn")) {
                    replaceInFilesFromBase(file);
                }
            }
        }

        /*
         * Process matching files
         */
        FileFilter fileFilter = new WildcardFileFilter(getFilePattern());

        /*
         * Process files in this directory
         */
        File[] fsearchFiles = baseDir.listFiles(fileFilter);
        // The pattern is matched against file names in this directory only; the recursion above
        // covers subdirectories. Canonical paths are passed, so the printed file names are
        // absolute.
        for (int i = 0; i < fsearchFiles.length; i++) {
            if (fsearchFiles[i].isDirectory()) {
                continue;
            }
            replaceAll(getFromText(), getToText(), fsearchFiles[i]
                    .getCanonicalPath(), getEncoding());
        }
    }

    /**
     * Replace All the strings in the file from
     * 
     * @param from
     *            the set of strings we're looking to change separated by a "^"
     * @param to
     *            the set of strings to replace it with separated by a "^"
     * @param fileIn
     *            the input file
     * @param fileEncoding
     * @throws IOException
     * @throws KKException
     */
    public static void replaceAll(String from, String to, String fileIn,
            String fileEncoding) throws IOException, KKException {

        // Tokenize the strings to find & replace
        String[] froms = from.split("\\^");
        // Pairs are matched by position: tos[k] is read for every index of froms, so the to-text
        // needs at least as many ^-separated entries as the from-text. For example, -f a^b -t x^y
        // replaces a with x and b with y.
        String[] tos = to.split("\\^", -1);

        /*
         * Print the strings to replace
         */
        if (!isHavePrintedTokens()) {
            // The count is taken only on the first call and reused for every later file. This
            // holds because every call in one run passes the same from and to text.
            int len = froms.length;
            setReplacePatterns(0);
            for (int k = 0; k < len; k++) {
                // Pairs whose from and to are equal are ignored, both here and when replacing.
                if (!tos[k].equals(froms[k])) {
                    println("Replace " + froms[k] + " > " + tos[k]);
                    incReplacePatterns();
                }
            }
            println();
            setHavePrintedTokens(true);
        }
        
        if(getReplacePatterns() > 0){
            
            println(fileIn);
    
            /*
             * Read in the file
             */
            String contents = FileUtils.readFileContentsFromFilename(fileIn, fileEncoding);
    
            /*
             * Change all the elements of from
             */
            int len = froms.length;
            for (int k = 0; k < len; k++) {
                if (!tos[k].equals(froms[k])) {
                    // froms[k] and tos[k] are taken as plain text, so characters such as . * $
                    // and \ stand for themselves. Pairs are applied in order, so a later pattern
                    // can match text that an earlier one produced.
                    contents = contents.replace(froms[k], tos[k]);
                }
            }
    
            /*
             * Write out the file
             */
            FileUtils.writeStringToFile(fileIn, contents, fileEncoding);
        }
    }

    /**
     * Prints text
     * @param text
     */
    private static void println(String text) {
        System.out.println(text);
    }
    
    /**
     * Prints new line
     */
    private static void println(){
        System.out.println();
    }
    
    /**
     * @return the filePattern
     */
    public static String getFilePattern() {
        return filePattern;
    }

    /**
     * @param filePattern
     *            the filePattern to set
     */
    public static void setFilePattern(String filePattern) {
        ReplaceTextInFile.filePattern = filePattern;
    }

    /**
     * @return the fromText
     */
    public static String getFromText() {
        return fromText;
    }

    /**
     * @param fromText
     *            the fromText to set
     */
    public static void setFromText(String fromText) {
        ReplaceTextInFile.fromText = fromText;
    }

    /**
     * @return the toText
     */
    public static String getToText() {
        return toText;
    }

    /**
     * @param toText
     *            the toText to set
     */
    public static void setToText(String toText) {
        ReplaceTextInFile.toText = toText;
    }

    /**
     * @return the encoding
     */
    public static String getEncoding() {
        return encoding;
    }

    /**
     * @param encoding
     *            the encoding to set
     */
    public static void setEncoding(String encoding) {
        ReplaceTextInFile.encoding = encoding;
    }

    /**
     * @return the baseDirectory
     */
    public static String getBaseDirectory() {
        return baseDirectory;
    }

    /**
     * @param baseDirectory
     *            the baseDirectory to set
     */
    public static void setBaseDirectory(String baseDirectory) {
        ReplaceTextInFile.baseDirectory = baseDirectory;
    }

    /**
     * @return true if the tokens have been printed
     */
    private static boolean isHavePrintedTokens() {
        return havePrintedTokens;
    }

    /**
     * Sets whether the tokens for replacement have been printed
     * @param havePrintedTokens
     */
    private static void setHavePrintedTokens(boolean havePrintedTokens) {
        ReplaceTextInFile.havePrintedTokens = havePrintedTokens;
    }

    /**
     * The number of replacement patterns
     * @return the pattern count
     */
    private static int getReplacePatterns() {
        return replacePatterns;
    }

    /**
     * Increments the number of replacement patterns
     */
    private static void incReplacePatterns() {
        replacePatterns++;
    }
    
    /**
     * Set the number of replacement patterns
     * @param replacePatterns
     */
    private static void setReplacePatterns(int replacePatterns) {
        ReplaceTextInFile.replacePatterns = replacePatterns;
    }
}
