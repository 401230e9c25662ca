/*
 * Stand-in for OpenCV's CvType (OpenCV's Android classes are native and not served here): the one
 * element type the callers use, 8-bit unsigned with four channels (RGBA camera frames).
 */
package org.opencv.core;

public class CvType {

    /** 8 bits per channel, 4 channels (R, G, B, A). */
    public static final int CV_8UC4 = 24;

    static int channels(int type) {
        return (type >> 3) + 1;
    }
}
