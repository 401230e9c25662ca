/*
 * Stand-in for OpenCV's CameraBridgeViewBase (OpenCV's Android classes are native and not served
 * here): a SurfaceView that runs a camera while it is enabled, the camera permission has been
 * granted and the view has a size. Each frame goes to the CvCameraViewListener2; the Mat the
 * listener returns is turned into a Bitmap and drawn on the surface when one is available.
 * The camera itself is supplied by the subclass (connectCamera / disconnectCamera).
 */
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {

    private static final String TAG = "CameraBridge";

    protected int mFrameWidth;
    protected int mFrameHeight;
    protected int mCameraIndex;

    private CvCameraViewListener2 mListener;
    private boolean mEnabled;
    private boolean mCameraPermissionGranted;
    private boolean mStarted;
    private Bitmap mCacheBitmap;

    public CameraBridgeViewBase(Context context, int cameraId) {
        super(context);
        mCameraIndex = cameraId;
    }

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CvCameraViewListener2 {
        /** The camera has started; frames will be width x height. */
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        /** One camera frame; the returned Mat is what the preview shows. */
        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface CvCameraViewFrame {
        /** The frame as a 4-channel RGBA Mat. */
        Mat rgba();
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    /** Must be called once the app holds the camera permission; no frame comes before. */
    public void setCameraPermissionGranted() {
        mCameraPermissionGranted = true;
        checkCurrentState();
    }

    public void enableView() {
        mEnabled = true;
        checkCurrentState();
    }

    public void disableView() {
        mEnabled = false;
        checkCurrentState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mStarted) {
            stopCamera();
        }
        checkCurrentState();
    }

    @Override
    protected void onDetachedFromWindow() {
        mEnabled = false;
        checkCurrentState();
        super.onDetachedFromWindow();
    }

    private void checkCurrentState() {
        boolean shouldRun = mEnabled && mCameraPermissionGranted && getWidth() > 0 && getHeight() > 0;
        if (shouldRun && !mStarted) {
            if (connectCamera(getWidth(), getHeight())) {
                mStarted = true;
                if (mListener != null) {
                    mListener.onCameraViewStarted(mFrameWidth, mFrameHeight);
                }
            } else {
                Log.e(TAG, "Camera could not be opened");
            }
        } else if (!shouldRun && mStarted) {
            stopCamera();
        }
    }

    private void stopCamera() {
        disconnectCamera();
        mStarted = false;
        if (mListener != null) {
            mListener.onCameraViewStopped();
        }
    }

    /** Called by the subclass for each frame the camera delivers. */
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        Mat shown = mListener != null ? mListener.onCameraFrame(frame) : frame.rgba();
        if (shown == null || shown.empty()) {
            return;
        }
        if (mCacheBitmap == null || mCacheBitmap.getWidth() != shown.cols() || mCacheBitmap.getHeight() != shown.rows()) {
            mCacheBitmap = Bitmap.createBitmap(shown.cols(), shown.rows(), Bitmap.Config.ARGB_8888);
        }
        Utils.matToBitmap(shown, mCacheBitmap);
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        // Scaled to fit the view, keeping the frame's proportions, centred.
        float scale = Math.min(canvas.getWidth() / (float) mCacheBitmap.getWidth(),
                canvas.getHeight() / (float) mCacheBitmap.getHeight());
        int dw = (int) (mCacheBitmap.getWidth() * scale);
        int dh = (int) (mCacheBitmap.getHeight() * scale);
        int left = (canvas.getWidth() - dw) / 2;
        int top = (canvas.getHeight() - dh) / 2;
        canvas.drawBitmap(mCacheBitmap, new Rect(0, 0, mCacheBitmap.getWidth(), mCacheBitmap.getHeight()),
                new Rect(left, top, left + dw, top + dh), null);
        holder.unlockCanvasAndPost(canvas);
    }

    /** Opens the camera for a view of width x height and sets mFrameWidth / mFrameHeight. */
    protected abstract boolean connectCamera(int width, int height);

    protected abstract void disconnectCamera();
}
