/*
 * Stand-in for OpenCV's OpenCVLoader (OpenCV's Android classes are native and not served here).
 * The stand-in classes are plain Java and need no native library, so loading always succeeds:
 * initDebug answers true and initAsync reports SUCCESS to its callback.
 */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    public static boolean initDebug() {
        return true;
    }

    public static boolean initAsync(String Version, Context AppContext, LoaderCallbackInterface Callback) {
        if (Callback != null) {
            Callback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
        return true;
    }
}
