package com.garvorix.max_library.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation of the library's screens: each screen's density is set so that the design
 * width (360dp) fills the screen's width, whatever the device. The listener is told before and
 * after each adaptation; with custom fragments on, the fragments of the library's screens are
 * adapted too.
 */
public class AutoSizeConfig {

    private static final int DESIGN_WIDTH_IN_DP = 360;

    private static volatile AutoSizeConfig sInstance;

    private boolean isCustomFragment;
    private onAdaptListener mOnAdaptListener;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        isCustomFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return isCustomFragment;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }

    public void setOnAdaptListener(onAdaptListener onAdaptListener) {
        mOnAdaptListener = onAdaptListener;
    }

    /**
     * Sets the density of activity's resources from the design width. target is the screen being
     * adapted (the activity itself, or one of its fragments).
     */
    public void autoConvertDensity(Object target, Activity activity) {
        onAdaptListener listener = mOnAdaptListener;
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (metrics.widthPixels > 0 && system.density > 0) {
            float density = metrics.widthPixels / (float) DESIGN_WIDTH_IN_DP;
            // The user's font scale is kept: scaledDensity keeps its ratio to density.
            float scaledDensity = density * (system.scaledDensity / system.density);
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }
}
