package com.lib.cameralibrary.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Files of the camera screen.
 */
public class FileUtil {

    /** Deletes the file at path; false when there is none or it can't be deleted. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
