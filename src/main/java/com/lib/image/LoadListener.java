package com.lib.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Outcome of an image load.
 */
public interface LoadListener {

    /**
     * @param bitmap   the image as a bitmap (the first frame of a GIF), or null when the drawable
     *                 is of another kind
     * @param drawable the loaded drawable
     */
    void onLoadSuccess(Bitmap bitmap, Drawable drawable);

    /** @param errorDrawable the drawable shown for the failure */
    void onLoadFailed(Drawable errorDrawable);
}
