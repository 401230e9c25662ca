package com.lib.utils;

import android.content.Context;

/**
 * Holds the application context for the library parts (preferences, toasts, files). The
 * application sets it first thing in onCreate; setting it also reads the app's version into
 * AppInfo.
 */
public class ApplicationHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppInfo.init(sContext);
    }

    public static Context getContext() {
        return sContext;
    }
}
