package com.drariren.doctor.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Gets one picture from the camera or the gallery for an upload (avatar, clinic logo, H5 pages).
 * The screen starts the pick through this object and hands its onActivityResult back to
 * {@link #onActivityResult}; the listener then gets the picture's Uri, or onPhotoCancel.
 * <ul>
 * <li>{@link #takePicture}: camera into a file of the app's picture folder, request code 2;</li>
 * <li>{@link #selectPicture}: gallery, request code 3;</li>
 * <li>{@link #buildUri} + {@link #takePictureWithQ}: camera into a MediaStore entry (Android 10+,
 * scoped storage), request code 4; the screen keeps the Uri and passes it back.</li>
 * </ul>
 * A picture whose longer side exceeds the size given to the constructor is scaled down into the
 * image cache first, and that copy is reported.
 */
public class PhotoUtils {

    public static final int REQUEST_TAKE_PHOTO = 2;
    public static final int REQUEST_SELECT_PICTURE = 3;
    public static final int REQUEST_TAKE_PHOTO_Q = 4;

    private final OnPhotoResultListener mListener;
    private final int mMaxSide;
    /** the file the camera writes to after {@link #takePicture} */
    private File mCameraFile;

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }

    /**
     * @param maxSide the longest side, in pixels, a reported picture may have (0 or less: any)
     */
    public PhotoUtils(OnPhotoResultListener listener, int maxSide) {
        this.mListener = listener;
        this.mMaxSide = maxSide;
    }

    // ----- camera into a file (before Android 10) -----

    public void takePicture(Activity activity) {
        Intent intent = buildCameraIntent(activity);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void takePicture(Fragment fragment) {
        Intent intent = buildCameraIntent(fragment.requireContext());
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private Intent buildCameraIntent(Context context) {
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        mCameraFile = new File(FileSDCardUtil.getInstance().getPublickDiskImagePicDir(), fileName);
        Uri output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + context.getResources().getString(R.string.rc_authorities_fileprovider);
            output = FileProvider.getUriForFile(context, authority, mCameraFile);
        } else {
            output = Uri.fromFile(mCameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    // ----- camera into MediaStore (Android 10+) -----

    public Uri buildUri(Activity activity) {
        return insertImage(activity);
    }

    public Uri buildUri(Fragment fragment) {
        return insertImage(fragment.requireContext());
    }

    private Uri insertImage(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME,
                "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri collection = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        return resolver.insert(collection, values);
    }

    public void takePictureWithQ(Activity activity, Uri uri) {
        activity.startActivityForResult(buildCameraIntent(uri), REQUEST_TAKE_PHOTO_Q);
    }

    public void takePictureWithQ(Fragment fragment, Uri uri) {
        fragment.startActivityForResult(buildCameraIntent(uri), REQUEST_TAKE_PHOTO_Q);
    }

    private static Intent buildCameraIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    // ----- gallery -----

    public void selectPicture(Activity activity) {
        activity.startActivityForResult(buildPickIntent(), REQUEST_SELECT_PICTURE);
    }

    public void selectPicture(Fragment fragment) {
        fragment.startActivityForResult(buildPickIntent(), REQUEST_SELECT_PICTURE);
    }

    private static Intent buildPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    // ----- result -----

    /**
     * Hands a result of one of the three requests to the listener. Other request codes are
     * ignored. imgUri is the Uri from {@link #buildUri} for request code 4 (may be null
     * otherwise).
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Uri imgUri) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PICTURE
                && requestCode != REQUEST_TAKE_PHOTO_Q) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO && mCameraFile != null) {
                mCameraFile.delete();
            } else if (requestCode == REQUEST_TAKE_PHOTO_Q && imgUri != null && activity != null) {
                // the empty MediaStore entry made by buildUri
                try {
                    activity.getContentResolver().delete(imgUri, null, null);
                } catch (Exception ignored) {
                }
            }
            cancel();
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (mCameraFile != null && mCameraFile.exists() && mCameraFile.length() > 0) {
                uri = Uri.fromFile(mCameraFile);
            }
        } else if (requestCode == REQUEST_SELECT_PICTURE) {
            uri = data == null ? null : data.getData();
        } else {
            uri = imgUri != null ? imgUri : (data == null ? null : data.getData());
        }
        if (uri == null) {
            cancel();
            return;
        }
        if (activity != null) {
            uri = limitSize(activity, uri);
        }
        if (mListener != null) {
            mListener.onPhotoResult(uri);
        }
    }

    private void cancel() {
        if (mListener != null) {
            mListener.onPhotoCancel();
        }
    }

    /**
     * Returns uri itself when the picture fits mMaxSide (or cannot be read), otherwise a JPEG copy
     * scaled down by a power of two until it fits, in the image cache.
     */
    private Uri limitSize(Context context, Uri uri) {
        if (mMaxSide <= 0) {
            return uri;
        }
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return uri;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            return uri;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= mMaxSide) {
            return uri;
        }
        int sample = 1;
        while (longer / sample > mMaxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return uri;
        }
        if (bitmap == null) {
            return uri;
        }
        File out = new File(FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir(),
                "scaled_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return uri;
        } finally {
            bitmap.recycle();
        }
        return Uri.fromFile(out);
    }
}
