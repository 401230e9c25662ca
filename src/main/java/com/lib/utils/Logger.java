/*
 * Sends error, info and debug messages to logcat, all under the tag "Logger".
 */
package com.lib.utils;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
