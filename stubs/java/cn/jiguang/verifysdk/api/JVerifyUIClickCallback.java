/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). Click on a custom view added to the auth page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
