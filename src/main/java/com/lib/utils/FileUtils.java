package com.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies and names.
 */
public class FileUtils {

    /**
     * Copies the file at srcPath into destDir (made if missing) as fileName, replacing what was
     * there. False when the source is missing or the copy fails.
     */
    public static boolean copyFile(String srcPath, String destDir, String fileName) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File dest = new File(dir, fileName);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.e("FileUtils: copy " + srcPath + " failed: " + e);
            return false;
        }
    }

    /** The last part of a path with its suffix, e.g. "/a/b/c.png" gives "c.png". */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
