/*
 * Stand-in for the RongCloud IMKit SDK (not served here): RongContext, the kit's application
 * context. It exists once RongIM.init ran; before that getInstance() is null.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    protected RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
