/*
 * Stand-in for the QMUI arch library (not served here): the activity base with the hooks the
 * app's activities override. Back presses go through doOnBackPressed(); translucentFull() lays
 * the content under a translucent status bar. The swipe-back hooks (canDragBack,
 * backViewInitOffset) are kept for subclasses; this stand-in has no drag gesture.
 */
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class QMUIActivity extends InnerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (translucentFull()) {
            QMUIStatusBarHelper.translucent(this);
        }
    }

    /** True to draw the content under a translucent status bar. */
    protected boolean translucentFull() {
        return false;
    }

    /** Whether a swipe from the edge may close this activity. */
    protected boolean canDragBack() {
        return true;
    }

    /** Same question with the gesture's context, edge and direction. */
    protected boolean canDragBack(Context context, int dragDirection, int moveEdge) {
        return canDragBack();
    }

    /** Start offset in pixels of the page shown behind while dragging back. */
    protected int backViewInitOffset() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** What a back press does; by default the normal back handling (which finishes). */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
