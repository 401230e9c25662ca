/*
 * Stand-in for the effective JS-bridge web view library (not served here): the bridge logic
 * shared by X5JsWebView and BridgeWebViewKotlin2.
 *
 * Page to app: the page script calls AndroidJsBridge.send(handlerName, data, callbackId) (the
 * JavaScript interface added under JS_INTERFACE_NAME); the handler registered under that name
 * runs on the main thread, and its answer goes back to the page's callback. The same dispatch is
 * reachable from Java through dispatchFromPage. App to page: callHandler records the call (see
 * getCallRecords), keeps the callback, and asks the page (through the injected script) to run
 * its handler; the page's answer (AndroidJsBridge.respond) or CallRecord.respond reaches the
 * callback once.
 */
package com.effective.android.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BridgeCore {

    public static final String JS_INTERFACE_NAME = "AndroidJsBridge";
    private static final String TAG = "JsBridge";

    /** Runs script in the page. */
    public interface ScriptRunner {
        void runScript(String script);
    }

    /** One app-to-page call. */
    public final class CallRecord {
        private final String mHandlerName;
        private final String mData;
        private final String mCallbackId;

        CallRecord(String handlerName, String data, String callbackId) {
            mHandlerName = handlerName;
            mData = data;
            mCallbackId = callbackId;
        }

        public String getHandlerName() {
            return mHandlerName;
        }

        public String getData() {
            return mData;
        }

        /** The page's answer to this call; reaches the app's callback once. */
        public void respond(String responseData) {
            deliverResponse(mCallbackId, responseData);
        }
    }

    private final ScriptRunner mRunner;
    private final Map<String, BridgeHandler> mHandlers = new LinkedHashMap<>();
    private final Map<String, CallBackFunction> mPendingCallbacks = new LinkedHashMap<>();
    private final List<CallRecord> mCallRecords = new ArrayList<>();
    private BridgeHandler mDefaultHandler;
    private long mNextCallbackId;

    public BridgeCore(ScriptRunner runner) {
        mRunner = runner;
    }

    public Map<String, BridgeHandler> getHandlers() {
        return mHandlers;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (name != null && handler != null) {
            mHandlers.put(name, handler);
        }
    }

    public void unregisterHandler(String name) {
        mHandlers.remove(name);
    }

    public void unregisterHandlers() {
        mHandlers.clear();
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public List<CallRecord> getCallRecords() {
        return Collections.unmodifiableList(mCallRecords);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = "java_cb_" + (++mNextCallbackId);
            mPendingCallbacks.put(callbackId, callback);
        }
        mCallRecords.add(new CallRecord(handlerName, data, callbackId));
        mRunner.runScript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + (callbackId == null ? "null" : JSONObject.quote(callbackId)) + ");");
    }

    /**
     * What the page does when it calls an app handler: runs the handler registered under the
     * name (or the default one) with the data; its answer goes to responder. Returns false when
     * no handler takes the name.
     */
    public boolean dispatchFromPage(String handlerName, String data, CallBackFunction responder) {
        BridgeHandler handler = handlerName == null ? null : mHandlers.get(handlerName);
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + handlerName);
            return false;
        }
        handler.handler(data, responder == null ? ignored -> { } : responder);
        return true;
    }

    void deliverResponse(String callbackId, String responseData) {
        if (callbackId == null) {
            return;
        }
        CallBackFunction callback = mPendingCallbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(responseData);
        }
    }

    /** The script that gives the page its WebViewJavascriptBridge object. */
    public String bridgeScript() {
        return "(function(){if(window.WebViewJavascriptBridge){return;}"
                + "var handlers={},callbacks={},seq=0;"
                + "window.WebViewJavascriptBridge={"
                + "registerHandler:function(n,f){handlers[n]=f;},"
                + "callHandler:function(n,d,cb){var id=null;if(cb){id='js_cb_'+(++seq);callbacks[id]=cb;}"
                + JS_INTERFACE_NAME + ".send(n,typeof d==='string'?d:JSON.stringify(d),id);},"
                + "_handleMessageFromNative:function(n,d,id){var f=handlers[n];if(!f){return;}"
                + "f(d,function(r){if(id){" + JS_INTERFACE_NAME
                + ".respond(id,typeof r==='string'?r:JSON.stringify(r));}});},"
                + "_handleResponseFromNative:function(id,r){var cb=callbacks[id];if(cb){delete callbacks[id];cb(r);}}"
                + "};"
                + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";
    }

    /** The object added to the page under JS_INTERFACE_NAME; its calls come on another thread. */
    public Object javascriptInterface() {
        return new JsInterface();
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public final class JsInterface {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            onMain(() -> dispatchFromPage(handlerName, data, responseData -> {
                if (callbackId != null) {
                    mRunner.runScript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleResponseFromNative("
                            + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(responseData == null ? "" : responseData) + ");");
                }
            }));
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            onMain(() -> deliverResponse(callbackId, data));
        }
    }
}
