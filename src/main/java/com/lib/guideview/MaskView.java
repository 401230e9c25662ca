/*
 * Draws a tinted layer over its whole area, with a hole over the target rectangle that is widened
 * by mPadding and rounded by mCorner. Each child is placed around that same widened rectangle
 * according to its LayoutParams. Until setTargetRect is called the target is empty at (0,0), so
 * the mask covers everything and children are placed around the origin. The other setters only
 * store a value and redraw, and only setTargetRect also requests a new layout.
 */
package com.lib.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-size dimming layer with a clear (rounded) window over the target, and the guide's
 * component views placed around that window as their LayoutParams say.
 */
public class MaskView extends ViewGroup {

    private final RectF mTargetRect = new RectF();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mCorner;
    private int mPadding;

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        mMaskPaint.setColor(Color.parseColor("#B3000000"));
        // Being clickable makes the mask take touches, so they don't reach the views under it.
        setClickable(true);
    }

    /** The target's rectangle in this view's coordinates. */
    public void setTargetRect(Rect rect) {
        mTargetRect.set(rect);
        requestLayout();
        invalidate();
    }

    public void setFullingAlpha(int alpha) {
        // Paint.setColor also sets alpha, so a later setFullingColor replaces the alpha set here.
        mMaskPaint.setAlpha(alpha);
        invalidate();
    }

    public void setFullingColor(int color) {
        mMaskPaint.setColor(color);
        invalidate();
    }

    public void setHighTargetCorner(int corner) {
        mCorner = corner;
        invalidate();
    }

    /**
     * This is a one-argument overload and is separate from View's four-argument padding. It only
     * widens the hole and the box that children are placed around.
     */
    public void setPadding(int padding) {
        mPadding = padding;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are taken whatever the measure mode is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST lets each child wrap its content but stay within this view's size.
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed against the widened rectangle, so they sit outside the hole's edge.
        RectF target = paddedTarget();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float left;
            float top;
            switch (lp.targetAnchor) {
                case LayoutParams.ANCHOR_LEFT:
                    // The child's right edge touches the target's left edge.
                    left = target.left - w;
                    top = alignVertical(lp.targetParentPosition, target, h);
                    break;
                case LayoutParams.ANCHOR_RIGHT:
                    left = target.right;
                    top = alignVertical(lp.targetParentPosition, target, h);
                    break;
                case LayoutParams.ANCHOR_TOP:
                    top = target.top - h;
                    left = alignHorizontal(lp.targetParentPosition, target, w);
                    break;
                case LayoutParams.ANCHOR_OVER:
                    // An over anchor centres the child on the target and ignores the fit position.
                    left = target.centerX() - w / 2f;
                    top = target.centerY() - h / 2f;
                    break;
                case LayoutParams.ANCHOR_BOTTOM:
                // Unknown anchors are placed as bottom.
                default:
                    top = target.bottom;
                    left = alignHorizontal(lp.targetParentPosition, target, w);
                    break;
            }
            // Offsets are added after alignment, and the result is truncated to whole pixels.
            int x = (int) (left + lp.offsetX);
            int y = (int) (top + lp.offsetY);
            child.layout(x, y, x + w, y + h);
        }
    }

    /**
     * Start aligns left edges, end aligns right edges and centre centres; unknown values act as
     * start. For a target from 100 to 300 and w = 50, end gives 250 and centre gives 175.
     */
    private static float alignHorizontal(int position, RectF target, int w) {
        switch (position) {
            case LayoutParams.PARENT_END:
                return target.right - w;
            case LayoutParams.PARENT_CENTER:
                return target.centerX() - w / 2f;
            case LayoutParams.PARENT_START:
            default:
                return target.left;
        }
    }

    private static float alignVertical(int position, RectF target, int h) {
        switch (position) {
            case LayoutParams.PARENT_END:
                return target.bottom - h;
            case LayoutParams.PARENT_CENTER:
                return target.centerY() - h / 2f;
            case LayoutParams.PARENT_START:
            default:
                return target.top;
        }
    }

    private RectF paddedTarget() {
        RectF rect = new RectF(mTargetRect);
        // A negative inset grows every side: 100..300 with a padding of 10 becomes 90..310.
        rect.inset(-mPadding, -mPadding);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // With even-odd filling, the area inside both the full rectangle and the rounded one stays
        // unpainted, which leaves the clear hole.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // With no target, the whole view is masked.
        if (!mTargetRect.isEmpty()) {
            mPath.addRoundRect(paddedTarget(), mCorner, mCorner, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mMaskPaint);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other type fails this check, so addView converts it with generateLayoutParams below.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height are kept, so a converted child gets the defaults: anchor bottom,
        // centred, no offset.
        return new LayoutParams(p.width, p.height);
    }

    /**
     * Where a component goes relative to the target: the side (targetAnchor), the alignment along
     * it (targetParentPosition) and an extra offset.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public static final int ANCHOR_LEFT = 0x01;
        public static final int ANCHOR_TOP = 0x02;
        public static final int ANCHOR_RIGHT = 0x03;
        public static final int ANCHOR_BOTTOM = 0x04;
        public static final int ANCHOR_OVER = 0x05;

        public static final int PARENT_START = 0x10;
        public static final int PARENT_CENTER = 0x20;
        public static final int PARENT_END = 0x30;

        public int targetAnchor = ANCHOR_BOTTOM;
        public int targetParentPosition = PARENT_CENTER;
        public int offsetX;
        public int offsetY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
