package com.garvorix.max_library.autosize;

import android.app.Activity;

/**
 * Told before and after AutoSizeConfig adapts the density of a screen (an Activity, or a Fragment
 * when custom fragments are adapted).
 */
public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
