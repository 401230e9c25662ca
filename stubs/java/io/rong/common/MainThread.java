/*
 * Stand-in for the RongCloud SDK (not served here): how the stand-in hands results back. A callback
 * asked for on the main thread runs at once; one asked for from another thread is posted to the main
 * looper, as the SDK delivers its callbacks there.
 */
package io.rong.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private static Handler handler;

    private MainThread() {
    }

    public static boolean isMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void run(Runnable r) {
        if (r == null) {
            return;
        }
        if (isMain()) {
            r.run();
        } else {
            post(r);
        }
    }

    /** Always posts, even from the main thread (for work that must not run inside the caller). */
    public static synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }
}
