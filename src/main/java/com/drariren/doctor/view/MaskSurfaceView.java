package com.drariren.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.drariren.doctor.util.CameraHelper;

/**
 * Camera preview with a mask: the screen is dimmed except for a centred window with a white
 * frame, the part that ends up in the picture. The preview lives as long as the surface: the
 * back camera is opened (through CameraHelper) when the surface appears, e.g. when the view becomes
 * visible again, and released when it goes.
 */
public class MaskSurfaceView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView mSurfaceView;
    private final MaskView mMaskView;
    private int mMaskWidth;
    private int mMaskHeight;

    public MaskSurfaceView(Context context) {
        this(context, null);
    }

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskView = new MaskView(context);
        addView(mMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Size of the window in pixels; it is centred in the view (and never larger than the view).
     */
    public void setMaskSize(int width, int height) {
        mMaskWidth = width;
        mMaskHeight = height;
        updateMask(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMask(w, h);
    }

    private void updateMask(int viewWidth, int viewHeight) {
        Rect rect = null;
        if (viewWidth > 0 && viewHeight > 0 && mMaskWidth > 0 && mMaskHeight > 0) {
            int w = Math.min(mMaskWidth, viewWidth);
            int h = Math.min(mMaskHeight, viewHeight);
            int left = (viewWidth - w) / 2;
            int top = (viewHeight - h) / 2;
            rect = new Rect(left, top, left + w, top + h);
        }
        mMaskView.setWindow(rect);
        CameraHelper.getInstance().setMaskRect(rect, viewWidth, viewHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CameraHelper.getInstance().openCamera(getContext(), holder, width, height);
        updateMask(getWidth(), getHeight());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraHelper.getInstance().releaseCamera();
    }

    /**
     * The dim overlay with its clear window and frame.
     */
    private static class MaskView extends View {
        private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private Rect mWindow;

        MaskView(Context context) {
            super(context);
            mDimPaint.setColor(Color.argb(0x99, 0, 0, 0));
            mDimPaint.setStyle(Paint.Style.FILL);
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        void setWindow(Rect window) {
            mWindow = window;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mWindow == null) {
                return;
            }
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRect(mWindow.left, mWindow.top, mWindow.right, mWindow.bottom, Path.Direction.CW);
            canvas.drawPath(mPath, mDimPaint);
            canvas.drawRect(mWindow, mFramePaint);
        }
    }
}
