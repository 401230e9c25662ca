/*
 * Stand-in for the effective JS-bridge web view library (not served here): the Tencent X5
 * WebView (com.tencent.smtt.sdk.WebView, a real jar) with the JS bridge (see
 * jsbridge.BridgeCore): handlers registered by name, callHandler from app to page. The bridge
 * script is given to each page when it finishes loading.
 */
package com.effective.android.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.effective.android.webview.jsbridge.BridgeCore;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.Map;

public class X5JsWebView extends WebView {

    private BridgeCore mBridge;

    public X5JsWebView(Context context) {
        super(context);
        init();
    }

    public X5JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5JsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        mBridge = new BridgeCore(script -> evaluateJavascript(script, null));
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(mBridge.javascriptInterface(), BridgeCore.JS_INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(mBridge.bridgeScript(), null);
            }
        });
    }

    public BridgeCore getBridge() {
        return mBridge;
    }

    /** The handlers registered so far, by name. */
    public Map<String, BridgeHandler> getRegistedHandler() {
        return mBridge.getHandlers();
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mBridge.registerHandler(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        mBridge.unregisterHandler(handlerName);
    }

    public void unregisterHandlers() {
        mBridge.unregisterHandlers();
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mBridge.setDefaultHandler(handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        mBridge.callHandler(handlerName, data, callBack);
    }

    public List<BridgeCore.CallRecord> getCallRecords() {
        return mBridge.getCallRecords();
    }

    /** What the page does when it calls handlerName with data (see BridgeCore). */
    public boolean dispatchFromPage(String handlerName, String data, CallBackFunction responder) {
        return mBridge.dispatchFromPage(handlerName, data, responder);
    }
}
