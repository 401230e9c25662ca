/*
 * Lays out a tip text and four RoundButton children in a FrameLayout, and each button draws its
 * own icon. Clicks are passed to three listeners: the shutter calls CaptureListener.takePictures,
 * cancel and confirm call TypeListener, and back calls ClickListener. Which buttons show is kept
 * only in each view's visibility, alpha, translation and enabled flag. showCaptureState sets all
 * of these for the shutter state, and the two animation methods move to the after-shot state. The
 * shutter's enabled flag also marks which state the fade should end in.
 */
package com.lib.cameralibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lib.cameralibrary.listener.CaptureListener;
import com.lib.cameralibrary.listener.ClickListener;
import com.lib.cameralibrary.listener.TypeListener;

/**
 * The bottom bar of the camera screen. Before a shot: the round shutter button in the middle and a
 * back button on the left. After a shot (startAlphaAnimation + startTypeBtnAnimator): the shutter
 * and back button fade out and a cancel (left) and a confirm (right) button slide out of the
 * middle. resetCaptureLayout() brings back the first state.
 */
public class CaptureLayout extends FrameLayout {

    /**
     * These codes choose the icon RoundButton draws, and any other value draws as back.
     */
    private static final int BUTTON_CAPTURE = 0;
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_CONFIRM = 2;
    private static final int BUTTON_BACK = 3;

    private final RoundButton mBtnCapture;
    private final RoundButton mBtnCancel;
    private final RoundButton mBtnConfirm;
    private final RoundButton mBtnBack;
    private final TextView mTip;
    /**
     * The shutter's size, which onMeasure also uses for the default bar height.
     */
    private final int mButtonSize;

    private CaptureListener mCaptureListener;
    private TypeListener mTypeListener;
    private ClickListener mLeftClickListener;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before addButton and onMeasure use it.
        mButtonSize = dp(72);

        mTip = new TextView(context);
        mTip.setText("轻触拍照");
        mTip.setTextColor(Color.WHITE);
        mTip.setGravity(Gravity.CENTER);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        addView(mTip, tipParams);

        // The shutter, cancel and confirm buttons are all centred, so cancel and confirm start
        // stacked in the middle. They are added after the shutter and are drawn over it when
        // shown.
        mBtnCapture = addButton(context, BUTTON_CAPTURE, "拍照", Gravity.CENTER, mButtonSize);
        mBtnCancel = addButton(context, BUTTON_CANCEL, "重拍", Gravity.CENTER, dp(60));
        mBtnConfirm = addButton(context, BUTTON_CONFIRM, "确定", Gravity.CENTER, dp(60));
        mBtnBack = addButton(context, BUTTON_BACK, "返回", Gravity.CENTER_VERTICAL | Gravity.START, dp(40));
        ((LayoutParams) mBtnBack.getLayoutParams()).leftMargin = dp(40);

        mBtnCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener is null-checked, so taps made before a setter is called do
                // nothing.
                if (mCaptureListener != null) {
                    mCaptureListener.takePictures();
                }
            }
        });
        mBtnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeListener != null) {
                    mTypeListener.cancel();
                }
            }
        });
        mBtnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeListener != null) {
                    mTypeListener.confirm();
                }
            }
        });
        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick();
                }
            }
        });
        // The constructor leaves the bar in the shutter state with cancel and confirm gone.
        showCaptureState();
    }

    public void setCaptureListener(CaptureListener captureListener) {
        mCaptureListener = captureListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        mTypeListener = typeListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        mLeftClickListener = leftClickListener;
    }

    /** Back to the shutter state: shutter, back button and tip shown, cancel and confirm hidden. */
    public void resetCaptureLayout() {
        showCaptureState();
    }

    /** Fades the shutter, the back button and the tip out after a shot. */
    public void startAlphaAnimation() {
        // Disabling first blocks repeat taps during the fade, and this flag is what the end
        // callback checks.
        mBtnCapture.setEnabled(false);
        mBtnBack.setEnabled(false);
        ObjectAnimator capture = ObjectAnimator.ofFloat(mBtnCapture, "alpha", 1f, 0f);
        ObjectAnimator back = ObjectAnimator.ofFloat(mBtnBack, "alpha", 1f, 0f);
        ObjectAnimator tip = ObjectAnimator.ofFloat(mTip, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(capture, back, tip);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If resetCaptureLayout ran during the 200 ms fade, it re-enabled the shutter, so
                // the views are not hidden at the end.
                if (!mBtnCapture.isEnabled()) {
                    mBtnCapture.setVisibility(GONE);
                    mBtnBack.setVisibility(GONE);
                    mTip.setVisibility(GONE);
                }
            }
        });
        set.start();
    }

    /** Slides cancel to the left and confirm to the right, out of the middle. */
    public void startTypeBtnAnimator() {
        // Both buttons start at translation 0, set by showCaptureState, so they slide out from the
        // centre.
        mBtnCancel.setVisibility(VISIBLE);
        mBtnConfirm.setVisibility(VISIBLE);
        mBtnCancel.setEnabled(true);
        mBtnConfirm.setEnabled(true);
        // Each button moves at least 80dp, or a quarter of the bar width if that is more. With a
        // width of 1080px at density 3, dp(80) is 240 and 1080 / 4 is 270, so each moves 270px.
        // Before layout, getWidth() is 0 and 80dp is used.
        float distance = Math.max(dp(80), getWidth() / 4f);
        ObjectAnimator cancel = ObjectAnimator.ofFloat(mBtnCancel, "translationX", 0f, -distance);
        ObjectAnimator confirm = ObjectAnimator.ofFloat(mBtnConfirm, "translationX", 0f, distance);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(cancel, confirm);
        set.setDuration(200);
        set.start();
    }

    private void showCaptureState() {
        mBtnCancel.setVisibility(GONE);
        mBtnConfirm.setVisibility(GONE);
        // Translation is reset so the next slide starts from the middle again, and alpha is reset
        // because the fade left it at 0.
        mBtnCancel.setTranslationX(0);
        mBtnConfirm.setTranslationX(0);
        mBtnCapture.setVisibility(VISIBLE);
        mBtnBack.setVisibility(VISIBLE);
        mTip.setVisibility(VISIBLE);
        mBtnCapture.setAlpha(1f);
        mBtnBack.setAlpha(1f);
        mTip.setAlpha(1f);
        mBtnCapture.setEnabled(true);
        mBtnBack.setEnabled(true);
    }

    private RoundButton addButton(Context context, int type, String description, int gravity, int size) {
        RoundButton button = new RoundButton(context, type);
        button.setContentDescription(description);
        // Buttons are square, size × size pixels.
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept. Otherwise the bar is forced to the shutter size
        // plus 80dp, which is 152dp by default. Width passes through unchanged.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(mButtonSize + dp(80), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A round button drawn for its role: the shutter (white ring around a white disc), cancel (a
     * cross), confirm (a tick) or back (a downward chevron).
     */
    private static class RoundButton extends View {

        private final int mType;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        RoundButton(Context context, int type) {
            super(context);
            mType = type;
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = w / 2f;
            float cy = h / 2f;
            // r is half of the smaller side, so the circle fits inside the view.
            float r = Math.min(w, h) / 2f;
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            switch (mType) {
                case BUTTON_CAPTURE:
                    // Shutter: a full disc in #DDDDDD, then a white disc at three quarters of the
                    // radius.
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.parseColor("#DDDDDD"));
                    canvas.drawCircle(cx, cy, r, mPaint);
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(cx, cy, r * 0.75f, mPaint);
                    break;
                case BUTTON_CANCEL:
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.parseColor("#EEFFFFFF"));
                    canvas.drawCircle(cx, cy, r, mPaint);
                    mPaint.setStyle(Paint.Style.STROKE);
                    // Stroke widths scale with r, so the icons keep their look at any button size.
                    mPaint.setStrokeWidth(r * 0.12f);
                    mPaint.setColor(Color.parseColor("#333333"));
                    // Two diagonals through the centre, each reaching 0.35r along both axes, form
                    // the cross.
                    canvas.drawLine(cx - r * 0.35f, cy - r * 0.35f, cx + r * 0.35f, cy + r * 0.35f, mPaint);
                    canvas.drawLine(cx + r * 0.35f, cy - r * 0.35f, cx - r * 0.35f, cy + r * 0.35f, mPaint);
                    break;
                case BUTTON_CONFIRM:
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(cx, cy, r, mPaint);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(r * 0.12f);
                    mPaint.setColor(Color.parseColor("#00A870"));
                    // The shared path is reset on every draw so old segments are not drawn again.
                    mPath.reset();
                    mPath.moveTo(cx - r * 0.45f, cy);
                    mPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
                    mPath.lineTo(cx + r * 0.45f, cy - r * 0.3f);
                    canvas.drawPath(mPath, mPaint);
                    break;
                case BUTTON_BACK:
                // Back and any unknown type draw a white chevron with no disc.
                default:
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(r * 0.15f);
                    mPaint.setColor(Color.WHITE);
                    mPath.reset();
                    mPath.moveTo(cx - r * 0.6f, cy - r * 0.25f);
                    mPath.lineTo(cx, cy + r * 0.3f);
                    mPath.lineTo(cx + r * 0.6f, cy - r * 0.25f);
                    canvas.drawPath(mPath, mPaint);
                    break;
            }
        }
    }
}
