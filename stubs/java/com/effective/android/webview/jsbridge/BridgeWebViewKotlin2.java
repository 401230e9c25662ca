/*
 * Stand-in for the effective JS-bridge web view library (not served here): a system WebView with
 * the JS bridge (see BridgeCore): handlers registered by name, callHandler from app to page.
 */
package com.effective.android.webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;

import java.util.List;
import java.util.Map;

public class BridgeWebViewKotlin2 extends WebView {

    private BridgeCore mBridge;

    public BridgeWebViewKotlin2(Context context) {
        super(context);
        init();
    }

    public BridgeWebViewKotlin2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebViewKotlin2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        mBridge = new BridgeCore(script -> evaluateJavascript(script, null));
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(mBridge.javascriptInterface(), BridgeCore.JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient2(this));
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

    void injectBridgeScript() {
        evaluateJavascript(mBridge.bridgeScript(), null);
    }
}
