/*
 * Thin wrappers over android.util.Log that write at info, verbose, debug or error level only while
 * BaseUrlConfig.DEBUG is true. Each one-argument form delegates to its two-argument form with a
 * fixed default tag.
 */
package com.lib.cameralibrary.util;

import android.util.Log;

import com.lib.config.BaseUrlConfig;

/**
 * Logging helpers that only write to logcat in debug builds.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "CJT";

    public static void i(String tag, String msg){
        // DEBUG is not final, so it is read on every call and a change to it affects later calls.
        if(BaseUrlConfig.DEBUG){
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg){
        if(BaseUrlConfig.DEBUG){
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg){
        if(BaseUrlConfig.DEBUG){
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg){
        if(BaseUrlConfig.DEBUG){
            Log.e(tag, msg);
        }
    }

    public static void i(String msg){
        i(DEFAULT_TAG, msg);
    }

    public static void v(String msg){
        v(DEFAULT_TAG, msg);
    }

    public static void d(String msg){
        d(DEFAULT_TAG, msg);
    }

    public static void e(String msg){
        e(DEFAULT_TAG, msg);
    }
}
