/*
 * Stand-in for OpenCV's Core (OpenCV's Android classes are native and not served here): rotate,
 * turning a Mat's pixels by a quarter turn clockwise into another Mat.
 */
package org.opencv.core;

public class Core {

    public static final int ROTATE_90_CLOCKWISE = 0;

    /** dst becomes src turned by rotateCode (dst may be src itself). */
    public static void rotate(Mat src, Mat dst, int rotateCode) {
        if (rotateCode != ROTATE_90_CLOCKWISE) {
            throw new IllegalArgumentException("Unsupported rotate code " + rotateCode);
        }
        int channels = src.channels();
        int srcRows = src.rows;
        int srcCols = src.cols;
        byte[] out = new byte[srcRows * srcCols * channels];
        // Turned clockwise: the source's bottom row becomes the first column, so the pixel at
        // (r, c) of the result comes from source row (srcRows - 1 - c), column r.
        int outStep = srcRows * channels;
        for (int r = 0; r < srcCols; r++) {
            for (int c = 0; c < srcRows; c++) {
                int from = src.offset + (srcRows - 1 - c) * src.step + r * channels;
                System.arraycopy(src.data, from, out, r * outStep + c * channels, channels);
            }
        }
        dst.rows = srcCols;
        dst.cols = srcRows;
        dst.type = src.type;
        dst.step = outStep;
        dst.offset = 0;
        dst.data = out;
    }
}
