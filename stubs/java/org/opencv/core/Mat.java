/*
 * Stand-in for OpenCV's Mat (OpenCV's Android classes are native and not served here): a matrix of
 * 8-bit pixels held in a Java byte array, row by row. A Mat made from another Mat and a Rect is a
 * view on the same pixels (as in OpenCV: writing through one shows in the other); copyTo makes an
 * independent copy.
 */
package org.opencv.core;

public class Mat {

    /** Pixel bytes; shared between a Mat and the region views made from it. */
    byte[] data;
    /** Index in data of the first byte of row 0, column 0. */
    int offset;
    /** Bytes from one row to the next. */
    int step;
    int rows;
    int cols;
    int type;

    public Mat() {
    }

    public Mat(int rows, int cols, int type) {
        create(rows, cols, type);
    }

    /** A view on the region roi of m, sharing its pixels. */
    public Mat(Mat m, Rect roi) {
        if (roi.x < 0 || roi.y < 0 || roi.width < 0 || roi.height < 0
                || roi.x + roi.width > m.cols || roi.y + roi.height > m.rows) {
            throw new IllegalArgumentException("Rect " + roi + " is outside the " + m.cols + "x" + m.rows + " Mat");
        }
        data = m.data;
        type = m.type;
        step = m.step;
        rows = roi.height;
        cols = roi.width;
        offset = m.offset + roi.y * m.step + roi.x * m.channels();
    }

    /** Gives this Mat the size and type asked for; its pixels are kept only if they already match. */
    public void create(int rows, int cols, int type) {
        if (data != null && this.rows == rows && this.cols == cols && this.type == type) {
            return;
        }
        this.rows = rows;
        this.cols = cols;
        this.type = type;
        this.step = cols * CvType.channels(type);
        this.offset = 0;
        this.data = new byte[rows * step];
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int width() {
        return cols;
    }

    public int height() {
        return rows;
    }

    public int type() {
        return type;
    }

    public int channels() {
        return data == null ? 0 : CvType.channels(type);
    }

    public boolean empty() {
        return data == null || rows == 0 || cols == 0;
    }

    /** Copies the pixels into dst, which gets this Mat's size and type. */
    public void copyTo(Mat dst) {
        if (dst == this) {
            return;
        }
        if (empty()) {
            dst.create(0, 0, type);
            return;
        }
        dst.create(rows, cols, type);
        int rowBytes = cols * channels();
        for (int r = 0; r < rows; r++) {
            System.arraycopy(data, offset + r * step, dst.data, dst.offset + r * dst.step, rowBytes);
        }
    }

    /**
     * Reads buff.length bytes starting at (row, col), going on along the row and then into the
     * next rows. Returns the number of bytes read.
     */
    public int get(int row, int col, byte[] buff) {
        return copy(row, col, buff, false);
    }

    /** Writes buff starting at (row, col), in the same order as get. Returns the bytes written. */
    public int put(int row, int col, byte[] buff) {
        return copy(row, col, buff, true);
    }

    private int copy(int row, int col, byte[] buff, boolean write) {
        if (empty() || row < 0 || row >= rows || col < 0 || col >= cols) {
            throw new IndexOutOfBoundsException("(" + row + ", " + col + ") is outside the " + cols + "x" + rows + " Mat");
        }
        int channels = channels();
        int done = 0;
        int r = row;
        int c = col;
        while (done < buff.length && r < rows) {
            int n = Math.min((cols - c) * channels, buff.length - done);
            int at = offset + r * step + c * channels;
            if (write) {
                System.arraycopy(buff, done, data, at, n);
            } else {
                System.arraycopy(data, at, buff, done, n);
            }
            done += n;
            r++;
            c = 0;
        }
        return done;
    }

    @Override
    public String toString() {
        return "Mat [ " + rows + "*" + cols + "*CV_8UC" + (data == null ? 0 : channels()) + " ]";
    }
}
