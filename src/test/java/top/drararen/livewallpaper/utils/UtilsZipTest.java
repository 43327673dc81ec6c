/*
 * Tests UtilsZip.release, which unpacks a zip file into a target folder and reports success as a
 * boolean.
 */
package top.drararen.livewallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UtilsZipTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void releasesEntriesUnderTheTargetOnly() throws Exception {
        // Three entries: a directory, a file inside folders that do not exist yet, and a path that
        // climbs out of the target with "..".
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("covers/"));
            out.putNextEntry(new ZipEntry("videos/sea/clip.txt"));
            out.write("clip".getBytes());
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("escape".getBytes());
        }
        File target = new File(temp.getRoot(), "out");

        assertTrue(UtilsZip.release(zip.getPath(), target.getPath()));
        assertTrue(new File(target, "covers").isDirectory());
        assertEquals("clip", new String(Files.readAllBytes(new File(target, "videos/sea/clip.txt").toPath())));
        // The ".." entry must not be written beside the target, and release still returns true
        // with it present.
        assertFalse(new File(temp.getRoot(), "outside.txt").exists());
    }

    @Test
    public void targetThatIsAFileFails() throws Exception {
        File zip = temp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
        }
        // The target path is an existing regular file, so release returns false instead of
        // throwing.
        assertFalse(UtilsZip.release(zip.getPath(), temp.newFile("taken").getPath()));
    }
}
