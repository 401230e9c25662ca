/*
 * Stand-in for the effective JS-bridge web view library (not served here): the answer channel
 * of one bridge call.
 */
package com.effective.android.webview.interfaces;

public interface CallBackFunction {
    void onCallBack(String data);
}
