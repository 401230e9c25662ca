/*
 * Sends the screen adaptation's debug messages to the Android log, all under one fixed tag.
 */
package com.garvorix.max_library.autosize.utils;

import android.util.Log;

/**
 * Log of the screen adaptation.
 */
public class AutoSizeLog {

    private static final String TAG = "AndroidAutoSize";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
