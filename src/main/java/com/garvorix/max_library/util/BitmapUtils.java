package com.garvorix.max_library.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.garvorix.max_library.common.route.StartUtlis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures taken by the library's screens.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Saves bitmap as a JPEG named fileName in the app's cache ("garvorix_scan") and returns its
     * path; "" when it could not be written.
     */
    public static String saveFile(Bitmap bitmap, String fileName) {
        Application app = StartUtlis.getApplication();
        if (app == null || bitmap == null) {
            Log.e(TAG, "nothing to save or no application");
            return "";
        }
        File dir = new File(app.getCacheDir(), "garvorix_scan");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return "";
        }
        File file = new File(dir, new File(fileName).getName());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                Log.e(TAG, "compress failed for " + file);
                return "";
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return "";
        }
        return file.getAbsolutePath();
    }
}
