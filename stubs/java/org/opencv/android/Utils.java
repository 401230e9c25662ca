/*
 * Stand-in for OpenCV's Android Utils (OpenCV's Android classes are native and not served here):
 * matToBitmap copies an RGBA Mat's pixels into an ARGB_8888 Bitmap of the same size.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

public class Utils {

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null || bmp == null) {
            throw new IllegalArgumentException("mat and bmp must not be null");
        }
        int w = mat.cols();
        int h = mat.rows();
        if (mat.empty() || bmp.getWidth() != w || bmp.getHeight() != h) {
            throw new IllegalArgumentException("Bitmap " + bmp.getWidth() + "x" + bmp.getHeight()
                    + " does not match " + mat);
        }
        if (mat.channels() != 4) {
            throw new IllegalArgumentException("Only 4-channel (RGBA) Mats are supported: " + mat);
        }
        byte[] row = new byte[w * 4];
        int[] pixels = new int[w * h];
        for (int r = 0; r < h; r++) {
            mat.get(r, 0, row);
            for (int c = 0; c < w; c++) {
                int i = c * 4;
                int red = row[i] & 0xff;
                int green = row[i + 1] & 0xff;
                int blue = row[i + 2] & 0xff;
                int alpha = row[i + 3] & 0xff;
                pixels[r * w + c] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
