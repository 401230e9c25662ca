/*
 * Static copy of the app's package name, version name and version code, filled once init runs with
 * a non-null context; until then they stay "" and 0.
 */
package com.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, read from the package when ApplicationHolder gets the context.
 */
public class AppInfo {

    public static String versionName = "";
    public static int versionCode;
    public static String packageName = "";

    static void init(Context context) {
        if (context == null) {
            return;
        }
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.e("AppInfo: no package info for " + packageName);
        }
    }
}
