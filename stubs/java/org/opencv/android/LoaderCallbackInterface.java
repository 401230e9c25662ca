/*
 * Stand-in for OpenCV's LoaderCallbackInterface (OpenCV's Android classes are native and not
 * served here): told when the library has been loaded.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {

    /** The library is loaded and ready. */
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
