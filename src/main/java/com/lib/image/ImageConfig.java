package com.lib.image;

/**
 * Options of one image load. A 0 leaves the default: placeholder and error image fall back to
 * the library's, a 0 width or height keeps the loaded size, and corner 0 means square corners
 * (above 180 the image is cropped to a circle).
 */
public class ImageConfig {

    public int placeholderImage;
    public int errorImage;
    public int width;
    public int height;
    public int corner;
    public LoadListener listener;

    public ImageConfig placeholder(int resId) {
        placeholderImage = resId;
        return this;
    }

    public ImageConfig error(int resId) {
        errorImage = resId;
        return this;
    }

    public ImageConfig size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageConfig corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ImageConfig listener(LoadListener listener) {
        this.listener = listener;
        return this;
    }
}
