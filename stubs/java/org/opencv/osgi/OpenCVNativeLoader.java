/*
 * Stand-in for OpenCV's OpenCVNativeLoader (OpenCV's Android classes are native and not served
 * here): the stand-in classes need no native library, so init only notes that it was called.
 */
package org.opencv.osgi;

import android.util.Log;

public class OpenCVNativeLoader {

    public void init() {
        Log.i("OpenCVNativeLoader", "OpenCV stand-in ready (no native library needed)");
    }
}
