/*
 * Stand-in for the Umeng share SDK (not served here): an image to share, from a bitmap, a local
 * file, a resource or a web address.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private Bitmap mBitmap;
    private File mFile;
    private int mResId;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** A web address (http...) or a local path. */
    public UMImage(Context context, String url) {
        super(url);
        if (url != null && !url.startsWith("http")) {
            mFile = new File(url);
        }
    }

    public UMImage(Context context, File file) {
        mFile = file;
        mUrl = file == null ? null : file.getAbsolutePath();
    }

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public Bitmap asBitmap() {
        return mBitmap;
    }

    public File asFileImage() {
        return mFile;
    }

    public int getResId() {
        return mResId;
    }

    public String asUrlImage() {
        return mUrl != null && mUrl.startsWith("http") ? mUrl : null;
    }
}
