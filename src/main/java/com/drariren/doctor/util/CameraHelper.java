package com.drariren.doctor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The back camera behind the masked photo screen (MaskSurfaceView + PhotoFrameActivity). The view
 * opens it on its surface and tells it where the mask window is; {@link #tackPicture} takes a
 * JPEG, turns it upright, cuts out the part under the mask window, saves it in the image cache and
 * reports the file path through {@link OnCaptureCallback} on the main thread. After a picture the
 * preview is stopped; {@link #startPreview()} resumes it.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {

    private static final String TAG = "CameraHelper";
    /** longer side of the picture asked from the camera, to keep decoding within memory */
    private static final int MAX_PICTURE_SIDE = 2560;

    private static volatile CameraHelper sInstance;

    private Camera mCamera;
    private int mRotation = 90;
    private boolean mPreviewing = false;
    private boolean mTaking = false;
    /** the mask window in surface coordinates, and the surface size */
    private Rect mMaskRect;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public interface OnCaptureCallback {
        /**
         * @param success whether a picture was saved
         * @param result  the saved file's path, or "" when nothing was saved
         */
        void onCapture(boolean success, String result);
    }

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        if (sInstance == null) {
            synchronized (CameraHelper.class) {
                if (sInstance == null) {
                    sInstance = new CameraHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Opens the back camera (if not open yet) on the given surface and starts the preview. Returns
     * false when there is no camera or it cannot be opened (e.g. no permission).
     */
    public synchronized boolean openCamera(Context context, SurfaceHolder holder, int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        try {
            if (mCamera == null) {
                int cameraId = findBackCamera();
                if (cameraId < 0) {
                    return false;
                }
                mCamera = Camera.open(cameraId);
                mRotation = displayOrientation(context, cameraId);
            }
            mCamera.stopPreview();
            configure(surfaceWidth, surfaceHeight);
            mCamera.setDisplayOrientation(mRotation);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mPreviewing = true;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            releaseCamera();
            return false;
        }
    }

    /**
     * The window of the mask, in the coordinates of a surface of the given size.
     */
    public synchronized void setMaskRect(Rect maskRect, int surfaceWidth, int surfaceHeight) {
        mMaskRect = maskRect == null ? null : new Rect(maskRect);
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            try {
                mCamera.startPreview();
                mPreviewing = true;
            } catch (RuntimeException e) {
                Log.e(TAG, "start preview failed", e);
            }
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
        mTaking = false;
    }

    /**
     * Takes a picture (the name keeps the callers' spelling). Without an open camera, or while a
     * picture is being taken, the callback gets failure.
     */
    public synchronized void tackPicture(final OnCaptureCallback callback) {
        if (mCamera == null || !mPreviewing || mTaking) {
            deliver(callback, false, "");
            return;
        }
        mTaking = true;
        final int rotation = mRotation;
        final Rect mask = mMaskRect == null ? null : new Rect(mMaskRect);
        final int surfaceWidth = mSurfaceWidth;
        final int surfaceHeight = mSurfaceHeight;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    synchronized (CameraHelper.this) {
                        mTaking = false;
                        mPreviewing = false;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = save(data, rotation, mask, surfaceWidth, surfaceHeight);
                            deliver(callback, path != null, path == null ? "" : path);
                        }
                    }, "CameraHelper-save").start();
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "take picture failed", e);
            mTaking = false;
            deliver(callback, false, "");
        }
    }

    private static void deliver(final OnCaptureCallback callback, final boolean success, final String result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCapture(success, result);
            }
        });
    }

    /**
     * Decodes the JPEG, rotates it upright and cuts out the mask window mapped proportionally from
     * the surface onto the picture. Returns the saved file's path, or null.
     */
    private static String save(byte[] data, int rotation, Rect mask, int surfaceWidth, int surfaceHeight) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            return null;
        }
        Bitmap upright = source;
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (upright != source) {
                source.recycle();
            }
        }
        Bitmap result = upright;
        if (mask != null && surfaceWidth > 0 && surfaceHeight > 0) {
            float sx = upright.getWidth() / (float) surfaceWidth;
            float sy = upright.getHeight() / (float) surfaceHeight;
            int left = clamp(Math.round(mask.left * sx), 0, upright.getWidth() - 1);
            int top = clamp(Math.round(mask.top * sy), 0, upright.getHeight() - 1);
            int width = clamp(Math.round(mask.width() * sx), 1, upright.getWidth() - left);
            int height = clamp(Math.round(mask.height() * sy), 1, upright.getHeight() - top);
            result = Bitmap.createBitmap(upright, left, top, width, height);
            if (result != upright) {
                upright.recycle();
            }
        }
        File file = new File(FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save picture failed", e);
            file.delete();
            return null;
        } finally {
            result.recycle();
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int findBackCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * Degrees the camera image must turn to look upright on the current display.
     */
    private static int displayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * JPEG output, continuous focus where offered, and the preview and picture sizes whose shape
     * is closest to the surface (the picture no larger than MAX_PICTURE_SIDE where possible).
     */
    private void configure(int surfaceWidth, int surfaceHeight) {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // camera sizes are given landscape; compare with the surface turned the same way
        boolean turned = mRotation % 180 != 0;
        int w = turned ? surfaceHeight : surfaceWidth;
        int h = turned ? surfaceWidth : surfaceHeight;
        if (w > 0 && h > 0) {
            Camera.Size preview = closest(parameters.getSupportedPreviewSizes(), w, h, Integer.MAX_VALUE);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            Camera.Size picture = closest(parameters.getSupportedPictureSizes(), w, h, MAX_PICTURE_SIDE);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
        }
        mCamera.setParameters(parameters);
    }

    private static Camera.Size closest(List<Camera.Size> sizes, int width, int height, int maxSide) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float ratio = width / (float) height;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.max(size.width, size.height) > maxSide) {
                continue;
            }
            float diff = Math.abs(size.width / (float) size.height - ratio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best != null ? best : sizes.get(0);
    }
}
