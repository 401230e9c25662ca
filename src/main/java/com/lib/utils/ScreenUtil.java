/*
 * Static helpers that read the display metrics of the given context's resources, convert between
 * dp and pixels, and measure the system bars. Nothing is cached, so each call reflects the current
 * configuration.
 */
package com.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes and unit conversion, in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 10 dp at
        // density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of the status bar, 0 when the system has none. */
    public static int getStatusHeight(Context context) {
        // Looks the framework dimension up by name; getIdentifier returns 0 when no such resource
        // exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar: the real display height less the usable one. */
    public static int getVirtualBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // The real metrics include the bar area and getMetrics leaves it out; the result is
        // clamped so it is never negative.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
