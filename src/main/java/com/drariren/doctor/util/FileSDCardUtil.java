package com.drariren.doctor.util;

import android.content.Context;
import android.os.Environment;

import com.lib.utils.ApplicationHolder;

import java.io.File;

/**
 * Where the app keeps pictures on the device. Both folders belong to the app (no storage
 * permission needed from Android 4.4 on, removed with the app): pictures taken or saved go to the
 * app's external "Pictures" folder, working copies (compressed, copied before upload) to its
 * external cache. Without external storage the internal files/cache folders are used. The folders
 * are created when asked for.
 */
public class FileSDCardUtil {

    private static final String IMAGE_CACHE = "image";

    private static volatile FileSDCardUtil sInstance;

    private FileSDCardUtil() {
    }

    public static FileSDCardUtil getInstance() {
        if (sInstance == null) {
            synchronized (FileSDCardUtil.class) {
                if (sInstance == null) {
                    sInstance = new FileSDCardUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Folder for pictures kept by the app, e.g. camera shots: .../Android/data/&lt;package&gt;/files/Pictures.
     */
    public String getPublickDiskImagePicDir() {
        Context context = ApplicationHolder.getContext();
        File dir = null;
        if (isMounted()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return ensure(dir);
    }

    /**
     * Folder for temporary picture files: .../Android/data/&lt;package&gt;/cache/image.
     */
    public String getPublickDiskImagePicCacheDir() {
        Context context = ApplicationHolder.getContext();
        File cache = null;
        if (isMounted()) {
            cache = context.getExternalCacheDir();
        }
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return ensure(new File(cache, IMAGE_CACHE));
    }

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
