/*
 * Stand-in for the Luban image compression library (not served here). For each loaded file:
 * files the filter rejects, or not larger than ignoreBy (KB), are handed back unchanged; others
 * are decoded scaled down (longest side at most 1280 px, EXIF rotation applied), written as
 * JPEG (quality 60; PNG when the image has transparency) into the target directory, and the
 * smaller of copy and original is handed back. Work runs on a background thread; the listener is
 * called on the main thread (onStart, then onSuccess or onError, once per file).
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban-compress");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicLong SEQ = new AtomicLong();

    private final Builder mBuilder;

    private Luban(Builder builder) {
        mBuilder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder load(File file) {
            mPaths.add(file == null ? null : file.getAbsolutePath());
            return this;
        }

        public Builder load(List<String> paths) {
            mPaths.addAll(paths);
            return this;
        }

        /** Files up to this size (KB) are not compressed. */
        public Builder ignoreBy(int size) {
            mIgnoreKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** Starts compressing on a background thread. */
        public void launch() {
            new Luban(this).launch();
        }

        /** Compresses on the calling thread; returns the file for each path. */
        public List<File> get() throws IOException {
            Luban luban = new Luban(this);
            List<File> files = new ArrayList<>();
            for (String path : mPaths) {
                files.add(luban.compress(path));
            }
            return files;
        }
    }

    private void launch() {
        final OnCompressListener listener = mBuilder.mListener;
        final Handler main = new Handler(Looper.getMainLooper());
        for (final String path : mBuilder.mPaths) {
            if (listener != null) {
                main.post(listener::onStart);
            }
            EXECUTOR.execute(() -> {
                try {
                    final File result = compress(path);
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(result));
                    }
                } catch (final Exception e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(e));
                    }
                }
            });
        }
    }

    File compress(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("empty image path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("image file not found: " + path);
        }
        if ((mBuilder.mPredicate != null && !mBuilder.mPredicate.apply(path))
                || source.length() <= mBuilder.mIgnoreKb * 1024L) {
            return source;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }
        bitmap = rotate(bitmap, path);

        // The output format follows the decoded bitmap's alpha in this stub, unlike Luban, which
        // writes JPEG unless setFocusAlpha asked for PNG.
        boolean png = bitmap.hasAlpha();
        File target = targetFile(png ? ".png" : ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    png ? 100 : JPEG_QUALITY, out)) {
                throw new IOException("cannot encode image: " + path);
            }
        } finally {
            bitmap.recycle();
        }
        if (target.length() == 0 || target.length() >= source.length()) {
            target.delete();
            return source;
        }
        return target;
    }

    /**
     * This stub only doubles the sample size until the longest side is at most 1280 px. For
     * example, 4000 px gives 4, since 4000/2 = 2000 is still above 1280 and 4000/4 = 1000 is not.
     * Luban instead picks the sample size from the ratio of the short side to the long side and
     * from fixed long-side thresholds.
     */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        int longest = Math.max(width, height);
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap rotate(Bitmap bitmap, String path) {
        int degrees;
        try {
            ExifInterface exif = new ExifInterface(path);
            degrees = exif.getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private File targetFile(String suffix) throws IOException {
        File dir;
        if (!TextUtils.isEmpty(mBuilder.mTargetDir)) {
            dir = new File(mBuilder.mTargetDir);
        } else if (mBuilder.mContext != null) {
            dir = new File(mBuilder.mContext.getCacheDir(), "luban_disk_cache");
        } else {
            throw new IOException("no target directory");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
        return new File(dir, System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + suffix);
    }
}
