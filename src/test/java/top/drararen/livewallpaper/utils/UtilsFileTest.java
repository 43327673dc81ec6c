/*
 * Tests UtilsFile's helpers: copying a file or an input stream to a new file, reading an asset as
 * text, creating nested folders, and checking a file's size against a limit. The copy tests
 * compare the bytes, and the stream copy also checks that the input is closed afterwards.
 */
package top.drararen.livewallpaper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilsFileTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesAFileAndAStream() throws Exception {
        // 12 KiB of the repeating byte pattern 0 to 255, so a dropped or misplaced block shows up
        // in the comparison.
        byte[] video = new byte[12 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        File source = temp.newFile("source.mp4");
        Files.write(source.toPath(), video);

        File copy = new File(temp.getRoot(), "copy.mp4");
        UtilsFile.copyFileUsingFileChannels(source, copy);
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));

        FileInputStream in = new FileInputStream(source);
        File streamed = new File(temp.getRoot(), "streamed.mp4");
        UtilsFile.copyFileUsingFileChannels(in, streamed);
        assertArrayEquals(video, Files.readAllBytes(streamed.toPath()));
        // The stream overload closes the input it was given, so callers must not use that stream
        // again.
        assertFalse(in.getChannel().isOpen());
    }

    @Test(expected = IOException.class)
    public void aStreamCopyThatCannotWriteItsDestinationThrows() throws Exception {
        // The parent folder missing does not exist, so opening the destination fails with
        // IOException.
        UtilsFile.copyFileUsingFileChannels(new FileInputStream(temp.newFile()), new File(temp.getRoot(), "missing/streamed.mp4"));
    }

    @Test
    public void readsAnAssetAsText() {
        // hello.txt is a test asset, and the returned text keeps its trailing newline.
        assertEquals("Hello wallpaper\n", UtilsFile.readAssetsString(context, "hello.txt"));
    }

    @Test(expected = NullPointerException.class)
    public void missingAssetThrowsNullPointerException() {
        // A missing asset shows up as a NullPointerException, not an IOException.
        UtilsFile.readAssetsString(context, "missing.txt");
    }

    @Test
    public void makesNestedFolders() {
        File dir = new File(temp.getRoot(), "videos/2026/12");
        UtilsFile.mkdirs(dir);
        assertTrue(dir.isDirectory());
    }

    @Test
    public void allowsFilesWithinTheLimit() throws Exception {
        // A limit of 0 selects DEFAULT_MAX_SIZE. A size equal to the limit is allowed, one byte
        // more is not, as 100 against 101 shows.
        assertTrue(UtilsFile.isAllow(sized(UtilsFile.DEFAULT_MAX_SIZE), 0));
        assertFalse(UtilsFile.isAllow(sized(UtilsFile.DEFAULT_MAX_SIZE + 1), 0));
        assertTrue(UtilsFile.isAllow(sized(100), 100));
        assertFalse(UtilsFile.isAllow(sized(101), 100));
    }

    private File sized(long length) throws Exception {
        File file = temp.newFile();
        // setLength gives the file the wanted size without writing any data.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }
}
