/*
 * Shows short toasts on the application context held by ApplicationHolder, posting to the main
 * looper when called from another thread. With no context set, it logs the message instead of
 * showing it.
 */
package com.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context, from any thread (shown on the main thread). Empty
 * text shows nothing.
 */
public class ToastUtils {

    /**
     * Created lazily on the first toast from a background thread and then reused; all access goes
     * through the synchronized handler().
     */
    private static Handler sHandler;

    public static void showToast(final CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context context = ApplicationHolder.getContext();
        if (context == null) {
            Logger.e("toast without a context: " + msg);
            return;
        }
        // On the main thread the toast is shown directly; from any other thread the runnable is
        // posted and runs later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        Context context = ApplicationHolder.getContext();
        if (context != null) {
            // The resolved string still goes through the empty check, so an empty resource shows
            // nothing.
            showToast(context.getString(resId));
        }
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
