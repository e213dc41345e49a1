/*
 * Runs each file tool's main on a JUnit temporary directory, writing fixture files with write()
 * and comparing bytes or text afterwards. Each test writes files that match the pattern, including
 * one in a subdirectory, and files that must be left alone, so both the recursion and the
 * filtering are checked.
 */
package com.norronix.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ConvertFileEncoding and ReplaceTextInFile on a directory tree: matching files in every
 * directory but .svn ones.
 */
public class FileToolJobsTest
{
    @TempDir
    File dir;

    @Test
    public void convertFileEncodingReencodesMatchingFiles() throws Exception
    {
        // The accented characters are one byte each in ISO-8859-1 and two in UTF-8, so a
        // re-encoding changes the bytes and can be seen.
        byte[] latin = "caf\u00e9 gr\u00fc\u00dfe".getBytes(StandardCharsets.ISO_8859_1);
        File a = write("a_en.properties", latin);
        File b = write("sub/b_en.properties", latin);
        File other = write("c.txt", latin);
        // This file matches the pattern but sits in a .svn directory, so it must be skipped.
        File svn = write(".svn/d_en.properties", latin);

        ConvertFileEncoding.main(new String[] { "-b", dir.getPath(), "-p", "*_en.properties", "-ef",
                "ISO8859-1", "-et", "UTF-8" });

        byte[] utf8 = "caf\u00e9 gr\u00fc\u00dfe".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(utf8, Files.readAllBytes(a.toPath()));
        assertArrayEquals(utf8, Files.readAllBytes(b.toPath()));
        // A name outside the *_en.properties pattern and the .svn copy both keep their Latin-1
        // bytes.
        assertArrayEquals(latin, Files.readAllBytes(other.toPath()));
        assertArrayEquals(latin, Files.readAllBytes(svn.toPath()));
    }

    @Test
    public void replaceTextInFileReplacesEachPair() throws Exception
    {
        byte[] text = "host=localhost:8080 same\n".getBytes(StandardCharsets.UTF_8);
        File a = write("a.properties", text);
        File b = write("sub/b.properties", text);
        File other = write("c.txt", text);

        // The -f and -t lists, split on ^, are paired by position: localhost becomes shop.example,
        // 8080 becomes 9090, and same stays same.
        ReplaceTextInFile.main(new String[] { "-b", dir.getPath(), "-p", "*.properties", "-f",
                "localhost^8080^same", "-t", "shop.example^9090^same" });

        assertEquals("host=shop.example:9090 same\n", Files.readString(a.toPath()));
        assertEquals("host=shop.example:9090 same\n", Files.readString(b.toPath()));
        assertEquals("host=localhost:8080 same\n", Files.readString(other.toPath()));
    }

    @Test
    public void replaceTextInFileTakesTextLiterally() throws Exception
    {
        // Read as a regex, "1.50" would also match "1x50", and "$2.00" would be taken as a group
        // reference. The test checks that both are taken literally.
        File a = write("price.properties", "price=1.50 1x50\n".getBytes(StandardCharsets.UTF_8));

        ReplaceTextInFile.main(new String[] { "-b", dir.getPath(), "-p", "*.properties", "-f", "1.50",
                "-t", "$2.00" });

        assertEquals("price=$2.00 1x50\n", Files.readString(a.toPath()));
    }

    private File write(String name, byte[] bytes) throws Exception
    {
        File f = new File(dir, name);
        // Parent directories such as sub/ and .svn/ are created so nested names can be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }
}
