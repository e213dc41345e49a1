/*
 * Exercises server file management through eng on files made for each test under target/norronix,
 * inside the allowed directories. Reads, saves, copies, renames and deletes succeed there. Paths
 * elsewhere, including ones that climb out with "..", are refused with "is not allowed". Missing
 * sources give false rather than an exception, except when reading. Clearing the cached allowed
 * directories of store1 refuses access until updateCachedConfigurations reloads them.
 */
package com.norronix.bl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norronix.EngineTestBase;
import com.norronix.app.AdminFile;
import com.norronix.app.KKAdminException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Server file management and updateCachedConfigurations, through KKAdmin on files under
 * the allowed directory target/norronix.
 */
public class FileJobsTest extends EngineTestBase
{
    /**
     * Directory of the current test, relative to the working directory and replaced before every
     * test.
     */
    private String dir;

    @BeforeEach
    void makeFiles() throws Exception
    {
        // The nanosecond suffix gives each test its own directory, so the counts and name lists
        // asserted below see only that test's files.
        dir = "target/norronix/filejobs-" + System.nanoTime();
        new File(dir).mkdirs();
        // a.txt is 12 characters, "alpha\n" plus "line2\n", which the byte-length and tail checks
        // rely on.
        Files.writeString(new File(dir, "a.txt").toPath(), "alpha\nline2\n");
        Files.writeString(new File(dir, "b.txt").toPath(), "beta\n");
        Files.writeString(new File(dir, "c.log").toPath(), "gamma\n");
    }

    private String[] names(AdminFile[] files)
    {
        // Keeps the order the engine lists files in, and the array assertions compare that order
        // directly.
        return Arrays.stream(files).map(AdminFile::getDisplayName).toArray(String[]::new);
    }

    @Test
    public void browseReadEditCopyRenameDelete() throws Exception
    {
        // The ".txt" filter drops c.log, while with no filter all three files are listed.
        assertArrayEquals(new String[] { "a.txt", "b.txt" }, names(eng.getFiles(sessionId, dir, ".txt")));
        assertEquals(3, eng.getFiles(sessionId, dir, null).length);
        assertEquals("alpha\nline2\n", eng.getFileContents(sessionId, dir + "/a.txt"));
        assertEquals(12, eng.getFileContentsAsByteArray(sessionId, dir + "/a.txt").length);
        // The last 6 of the 12 characters are exactly the second line.
        assertEquals("line2\n", eng.tailFile(sessionId, dir + "/a.txt", 6));

        eng.saveFileContents(sessionId, dir + "/b.txt", "beta2\n");
        assertEquals("beta2\n", eng.getFileContents(sessionId, dir + "/b.txt"));

        assertTrue(eng.copyFile(sessionId, dir + "/a.txt", dir + "/a2.txt"));
        assertTrue(eng.copyFiles(sessionId, new String[] { dir + "/a.txt", dir + "/b.txt" },
                new String[] { dir + "/a3.txt", dir + "/b3.txt" }));
        assertEquals("beta2\n", eng.getFileContents(sessionId, dir + "/b3.txt"));
        assertTrue(eng.renameFile(sessionId, dir + "/a2.txt", dir + "/a2r.txt"));
        assertTrue(eng.renameFiles(sessionId, new String[] { dir + "/a3.txt", dir + "/b3.txt" },
                new String[] { dir + "/a3r.txt", dir + "/b3r.txt" }));
        assertTrue(eng.deleteFile(sessionId, dir + "/c.log"));
        // a2.txt, a3.txt, b3.txt and c.log are gone, and the renamed names sit beside the two
        // originals.
        assertArrayEquals(new String[] { "a.txt", "a2r.txt", "a3r.txt", "b.txt", "b3r.txt" },
                names(eng.getFiles(sessionId, dir, null)));
    }

    @Test
    public void configFilesAreListedAndReadableOutsideTheAllowedDirectories() throws Exception
    {
        AdminFile[] files = eng.getConfigFiles(sessionId);
        assertEquals(1, files.length);
        assertEquals("Admin properties", files[0].getDisplayName());
        // The config file is read by its listed file name although it lies outside the allowed
        // directories, and it holds the key that sets those directories.
        assertTrue(eng.getFileContents(sessionId, files[0].getFileName()).contains(
                "konakart.fileAccess.allowedDirectories"));
    }

    @Test
    public void accessOutsideTheAllowedDirectoriesIsRefused() throws Exception
    {
        String a = dir + "/a.txt";
        // Each path leaves the allowed directory: the working directory, a "../" escape, a sibling
        // whose name only starts with target/norronix, or plain target, and an inside source
        // paired with an outside destination fails as well.
        for (Executable call : new Executable[] { () -> eng.getFileContents(sessionId, "pom.xml"),
                () -> eng.getFileContents(sessionId, dir + "/../../../pom.xml"),
                () -> eng.getFiles(sessionId, "src", null),
                () -> eng.getFiles(sessionId, "target/norronix-other", null),
                () -> eng.tailFile(sessionId, "README.md", 10),
                () -> eng.saveFileContents(sessionId, "target/x.txt", "x"),
                () -> eng.copyFile(sessionId, a, "target/x.txt"),
                () -> eng.renameFile(sessionId, a, "target/x.txt"),
                () -> eng.deleteFile(sessionId, "README.md") })
        {
            KKAdminException e = assertThrows(KKAdminException.class, call);
            assertTrue(e.getMessage().contains("is not allowed"), e.getMessage());
        }
        // The refused copy, rename and delete left the source in place and wrote no target.
        assertTrue(new File(a).exists());
        assertFalse(new File("target/x.txt").exists());
    }

    @Test
    public void missingFilesAndUnpairedArrays() throws Exception
    {
        String none = dir + "/none.txt";
        assertFalse(eng.deleteFile(sessionId, none));
        assertFalse(eng.copyFile(sessionId, none, dir + "/n2.txt"));
        assertFalse(eng.renameFile(sessionId, none, dir + "/n2.txt"));
        assertFalse(eng.renameFiles(sessionId, new String[] { none }, new String[] { dir + "/n2.txt" }));
        assertThrows(KKAdminException.class, () -> eng.getFileContents(sessionId, none));
        // true when any pair was copied
        assertTrue(eng.copyFiles(sessionId, new String[] { none, dir + "/a.txt" },
                new String[] { dir + "/n2.txt", dir + "/a4.txt" }));
        // Arrays of unequal length throw rather than copying the first pair.
        assertThrows(KKAdminException.class, () -> eng.copyFiles(sessionId,
                new String[] { dir + "/a.txt" }, new String[0]));
    }

    @Test
    public void updateCachedConfigurationsRereadsTheAllowedDirectories() throws Exception
    {
        String a = dir + "/a.txt";
        // Empties store1's cached allowed-directory list in the static map, so every path is
        // refused until the cache is reloaded.
        AdminFileMgr.staticDataHM.get("store1").setAllowedDirectories(new ArrayList<String>());
        try
        {
            assertThrows(KKAdminException.class, () -> eng.getFileContents(sessionId, a));
        } finally
        {
            // Reloading in finally restores the list even when the assertion fails, so later tests
            // keep file access.
            eng.updateCachedConfigurations(sessionId);
        }
        assertEquals("alpha\nline2\n", eng.getFileContents(sessionId, a));
    }
}
