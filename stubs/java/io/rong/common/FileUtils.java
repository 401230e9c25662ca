/* Stand-in for the RongCloud SDK (not served here): FileUtils, the SDK's small file helper. */
package io.rong.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Copies the file at srcPath into the folder dstDir under the name dstName, creating the folder
     * when it is missing. Returns the new file, or null when the source is missing or the copy
     * fails.
     */
    public static File copyFile(String srcPath, String dstDir, String dstName) {
        if (srcPath == null || dstDir == null || dstName == null) {
            return null;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            RLog.e(TAG, "copyFile: source not found " + srcPath);
            return null;
        }
        File dir = new File(dstDir);
        if (!dir.exists() && !dir.mkdirs()) {
            RLog.e(TAG, "copyFile: cannot create " + dstDir);
            return null;
        }
        File dst = new File(dir, dstName);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return dst;
        } catch (IOException e) {
            RLog.e(TAG, "copyFile failed", e);
            return null;
        }
    }

    /**
     * Reads a whole file, or returns null when it cannot be read.
     */
    public static byte[] file2byte(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            RLog.e(TAG, "file2byte failed", e);
            return null;
        }
    }
}
