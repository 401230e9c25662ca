/*
 * Stand-in for the effective JS-bridge web view library (not served here): the usual settings
 * of a page view (JavaScript, DOM storage, file access, overview layout, UTF-8, 100% text).
 */
package com.effective.android.webview;

import com.tencent.smtt.sdk.WebSettings;

public class Utils {

    private Utils() {
    }

    public static void initWebview(X5JsWebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
