package com.drariren.doctor.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helpers for the home pages, which draw under a translucent status bar.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Height of the system status bar in pixels, or 25dp when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        if (height <= 0) {
            height = (int) (25 * resources.getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    /**
     * Makes each given top bar start below the status bar: its top padding becomes the status bar
     * height, and a fixed height grows by the same amount. Calling it again on the same view changes
     * nothing more.
     */
    public static void setStatusBarView(Context context, View... views) {
        if (context == null || views == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        for (View view : views) {
            if (view == null || view.getPaddingTop() == statusBarHeight) {
                continue;
            }
            int oldTop = view.getPaddingTop();
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += statusBarHeight - oldTop;
                view.setLayoutParams(params);
            }
        }
    }
}
