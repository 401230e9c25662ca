/*
 * Stand-in for OpenCV's Rect (OpenCV's Android classes are native and not served here): a region
 * given by its top-left corner and its size, in pixels.
 */
package org.opencv.core;

public class Rect {

    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "{" + x + ", " + y + ", " + width + "x" + height + "}";
    }
}
