/*
 * Stand-in for the effective JS-bridge web view library (not served here): the WebViewClient of
 * a BridgeWebViewKotlin2; it gives each loaded page its bridge script and keeps navigation
 * inside the web view.
 */
package com.effective.android.webview.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient2 extends WebViewClient {

    private final BridgeWebViewKotlin2 mWebView;

    public BridgeWebViewClient2(BridgeWebViewKotlin2 webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebView != null) {
            mWebView.injectBridgeScript();
        }
    }
}
