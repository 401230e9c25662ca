/*
 * Stand-in for the RongCloud SDK's photo viewer (not served here): PhotoView, an image view that
 * reports taps on its picture (no zooming here; the picture fills the view). A click (a tap, or
 * performClick) is a tap on the picture at the touched point, or its middle.
 */
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private float lastX = 0.5f;
    private float lastY = 0.5f;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        setClickable(true);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getWidth() > 0 && getHeight() > 0) {
            lastX = event.getX() / getWidth();
            lastY = event.getY() / getHeight();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = lastX;
        float y = lastY;
        lastX = 0.5f;
        lastY = 0.5f;
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
            handled = true;
        }
        if (photoTapListener != null) {
            photoTapListener.onPhotoTap(this, x, y);
            handled = true;
        }
        return handled;
    }
}
