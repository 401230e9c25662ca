package com.lib.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.lib.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as a JPEG into the app's picture folder and tells the media scanner about it.
 * Runs on the thread that runs it (DefaultThreadExecutor); the callback is called there too.
 */
public class SaveImageTask implements Runnable {

    public interface SaveImageCallback {
        void onStart();

        void onSuccess(File file);

        default void onFail(Throwable error) {
        }
    }

    private final Context mContext;
    private final Bitmap mBitmap;
    private final SaveImageCallback mCallback;

    public SaveImageTask(Context context, Bitmap bitmap, SaveImageCallback callback) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mBitmap = bitmap;
        mCallback = callback;
    }

    @Override
    public void run() {
        if (mCallback != null) {
            mCallback.onStart();
        }
        if (mBitmap == null) {
            fail(new IllegalArgumentException("no bitmap to save"));
            return;
        }
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            fail(new IOException("cannot create " + dir));
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("bitmap not written");
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
        if (mCallback != null) {
            mCallback.onSuccess(file);
        }
    }

    private void fail(Throwable error) {
        Logger.e("SaveImageTask: " + error);
        if (mCallback != null) {
            mCallback.onFail(error);
        }
    }
}
