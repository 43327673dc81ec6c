package top.drararen.livewallpaper.utils;

import java.io.Closeable;

public class CloseUtils {

    /**
     * Closes each argument that is not null; a failure to close one is printed and the rest are
     * still closed.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null)
                continue;
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
