/*
 * Extracts a zip archive into a directory, streaming entries one at a time. The destination is
 * created if absent and rejected if it is a regular file, then each entry becomes a directory or a
 * written file with its parents created as needed. Any exception ends extraction with false,
 * leaving already written files in place, and the streams are closed in the finally block.
 */
package top.drararen.livewallpaper.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UtilsZip {

    /**
     * 释放.zip文件
     *
     * @param zipPath      需要解压的文件路径 path
     * @param releasePath 指定要解压到的位置
     * @return 返回true则成功，返回false则失败
     */
    public static boolean release(String zipPath, String releasePath) {
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;


        try {
            File releasePathFile = new File(releasePath);
            if (releasePathFile.exists()) {
                if (releasePathFile.isFile()) {
                    throw new RuntimeException("outPath is a file!");
                }
            } else {
                releasePathFile.mkdirs();
            }
            // The trailing separator makes the prefix check match whole directory names: with
            // destination /data/out, an entry resolving to /data/outside/x would match "/data/out"
            // but not "/data/out/".
            String releaseCanonicalPath = releasePathFile.getCanonicalPath() + File.separator;

            zipInputStream = new ZipInputStream(new FileInputStream(zipPath));


            /**
             * 说明:安全隐患:
             * 如果恶意构造一个".../../input.zip",那么可能会将文件释放到目标目录之外
             * 解决方案:释放前校验目标路径必须位于releasePath之内,否则跳过该条目
             */
            /*还有:如果构造的zip文件其中有目录文件,zip本身没问题,但是解压的时候却出现问题:
             * 即:<1>如果zipEntry出现了目录文件,而如果是用单个文件zipEntry的处理方法
             * new FileOutputStream(outputFile)的话,就会出现IOException
             * <2>如果zipEntry出现了目录文件,且这个目录为空,直接也不会出现任何事情*/
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                // The entry name is joined to releasePath as given; canonicalizing it below
                // resolves any "../" segments before the comparison.
                File outputFile = new File(releasePath + File.separator + zipEntry.getName());
                // Entries resolving outside the destination are skipped silently, and the method
                // can still return true.
                if (!outputFile.getCanonicalPath().startsWith(releaseCanonicalPath)) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    outputFile.mkdirs();
                } else {
                    // Parents are created here because an archive may list a file before, or
                    // without, its directory entry.
                    if (!outputFile.getParentFile().exists()) {
                        outputFile.getParentFile().mkdirs();
                    }
                    outputFile.createNewFile();
                    byte[] buf = new byte[1024 * 5];
                    fileOutputStream = new FileOutputStream(outputFile);
                    int realLen = -1;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry.
                    while ((realLen = zipInputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, realLen);
                    }
                    fileOutputStream.flush();
                    // Each output file is closed right after its entry; if writing throws midway,
                    // the finally block closes the one still open.
                    CloseUtils.close(fileOutputStream);
                }
                zipEntry = zipInputStream.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.close(zipInputStream, fileOutputStream);
        }
        return true;
    }

}
