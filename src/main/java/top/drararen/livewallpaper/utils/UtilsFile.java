/*
 * File helpers: copying a file to a file over channels, copying a stream to a file, reading an
 * asset as text, creating directories and checking a size limit. Each copy and read closes its
 * streams through CloseUtils in a finally block, including the stream a caller passes in.
 */
package top.drararen.livewallpaper.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class UtilsFile {

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, the limit isAllow applies when given size 0.
     */
    public static final long DEFAULT_MAX_SIZE = 30 * 1024 * 1024;

    public static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // A single transferFrom call requests the full source size starting at position 0 of
            // the destination.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            CloseUtils.close(inputChannel, outputChannel);
        }
    }
    
    /**
     * Copies in 5 KB chunks until read returns -1; the caller's stream is closed here, so it
     * cannot be reused afterwards.
     */
    public static void copyFileUsingFileChannels(InputStream is, File destination) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destination);
            byte[] buffer = new byte[1024 * 5];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } finally {
            CloseUtils.close(is, fos);
        }
    }
    
    
    public static String readAssetsString(Context context, String assetsPath) {
        InputStream inputStream = null;

        try {
            inputStream = context.getAssets().open(assetsPath);
            // The buffer is sized by available() and filled by a single read, then decoded with
            // the platform default charset.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            // A missing or unreadable asset reaches callers as a NullPointerException with no
            // message, not as a checked exception.
            throw new NullPointerException();
        } finally {
            CloseUtils.close(inputStream);
        }
    }

    /**
     * Does nothing when dir exists; the mkdirs result is ignored.
     */
    public static void mkdirs(File dir) {
        if (!dir.exists())
            dir.mkdirs();
    }

    /**
     * True when the file is no larger than the limit; a size of 0 selects DEFAULT_MAX_SIZE.
     */
    public static boolean isAllow(File file, long size) {
        // Example: a 40 MB file (41,943,040 bytes) with size 0 is compared to 31,457,280 and
        // returns false.
        if (size == 0) {
            return file.length() <= DEFAULT_MAX_SIZE;
        } else {
            return file.length() <= size;
        }
    }

}
