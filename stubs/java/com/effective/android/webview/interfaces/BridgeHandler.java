/*
 * Stand-in for the effective JS-bridge web view library (not served here): an app-side handler
 * that a page calls by name with data; it answers through the function.
 */
package com.effective.android.webview.interfaces;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
