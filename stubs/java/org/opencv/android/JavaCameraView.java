/*
 * Stand-in for OpenCV's JavaCameraView (OpenCV's Android classes are native and not served here),
 * with a plain camera of its own in place of the device camera: once started it delivers about
 * 15 frames a second on the main thread, each an RGBA picture the size of the view turned to the
 * sensor's landscape position (like a back camera held upright). What the camera "sees" is a
 * fixed scene: a light document with dark lines of text on a dark desk, in the centre.
 * Frames stop when the view is disabled or detached, or its Activity is destroyed.
 */
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class JavaCameraView extends CameraBridgeViewBase {

    private static final long FRAME_INTERVAL_MS = 66;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private byte[] mScene;
    private Mat mFrame;
    private boolean mRunning;

    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            Context context = getContext();
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                mRunning = false;
                return;
            }
            // The frame buffer is refilled each time, as a camera reuses its preview buffers.
            mFrame.put(0, 0, mScene);
            deliverAndDrawFrame(new CvCameraViewFrame() {
                @Override
                public Mat rgba() {
                    return mFrame;
                }
            });
            if (mRunning) {
                mHandler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public JavaCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean connectCamera(int width, int height) {
        // The sensor is landscape: its long side runs along the frame's width.
        mFrameWidth = Math.max(width, height);
        mFrameHeight = Math.min(width, height);
        mScene = shootScene(mFrameWidth, mFrameHeight);
        mFrame = new Mat(mFrameHeight, mFrameWidth, CvType.CV_8UC4);
        mRunning = true;
        mHandler.postDelayed(mFrameTask, FRAME_INTERVAL_MS);
        return true;
    }

    @Override
    protected void disconnectCamera() {
        mRunning = false;
        mHandler.removeCallbacks(mFrameTask);
    }

    /** The scene in front of the lens, as RGBA bytes row by row. */
    private static byte[] shootScene(int w, int h) {
        byte[] px = new byte[w * h * 4];
        int docLeft = w / 6;
        int docRight = w - w / 6;
        int docTop = h / 6;
        int docBottom = h - h / 6;
        int lineGap = Math.max(4, (docBottom - docTop) / 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r;
                int g;
                int b;
                boolean onDoc = x >= docLeft && x < docRight && y >= docTop && y < docBottom;
                if (!onDoc) {
                    r = 46;
                    g = 40;
                    b = 36;
                } else {
                    int inDocY = y - docTop;
                    boolean textLine = inDocY > lineGap / 2 && inDocY % lineGap < Math.max(2, lineGap / 3)
                            && x > docLeft + (docRight - docLeft) / 10 && x < docRight - (docRight - docLeft) / 10;
                    if (textLine) {
                        r = 30;
                        g = 30;
                        b = 40;
                    } else {
                        r = 236;
                        g = 234;
                        b = 226;
                    }
                }
                int i = (y * w + x) * 4;
                px[i] = (byte) r;
                px[i + 1] = (byte) g;
                px[i + 2] = (byte) b;
                px[i + 3] = (byte) 255;
            }
        }
        return px;
    }
}
