/*
 * Holds one shared manager that prepares a NestedScrollWebView and opens a page in it. gotoWeb
 * copies cookies for the URL into the web view, sets JavaScript, zoom, layout, storage, cache and
 * cookie options, installs a bridge client, routes the page's "go" bridge messages to a
 * GoHandler3, and loads the URL last. The manager keeps no state beyond its single instance, so
 * each call configures the given web view afresh.
 */
package com.drariren.doctor.manager;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.effective.android.webview.jsbridge.BridgeWebViewClient2;
import com.effective.android.webview.jsbridge.BridgeWebViewKotlin2;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.view.NestedScrollWebView;
import com.lib.utils.Logger;
import com.lib.utils.WebUtil;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

public class WebViewManager {

    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static WebViewManager uniqueInstance;

    /**
     * Double-checked: the unlocked test skips the lock once the instance exists, and the second
     * test inside the lock stops two threads that both saw null from each creating one.
     */
    public static WebViewManager getInstance() {
        if (uniqueInstance == null) {
            synchronized (WebViewManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new WebViewManager();
                }
            }
        }
        return uniqueInstance;
    }

    public void gotoWeb(String url, NestedScrollWebView webView, Context context) {
        // Runs before loadUrl so the first request for url already carries the synced cookies.
        WebUtil.syncWebCookie(context, url);

        WebSettings mSettings = webView.getSettings();
        mSettings.setTextZoom(100);//文本显示正常大小
        mSettings.setJavaScriptEnabled(true);//设置WebView是否使用JavaScript脚本
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);

        // TEXT_AUTOSIZING is used on KITKAT and later, NORMAL on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mSettings.setSupportZoom(false);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        mSettings.setBuiltInZoomControls(false);
        // 不使用宽视口
        mSettings.setUseWideViewPort(false);
        //是否可以多窗口
        mSettings.setSupportMultipleWindows(true);
        //缓存
        mSettings.setAppCacheEnabled(true);
        //开启Dom storage
        mSettings.setDomStorageEnabled(true);
        //开启地理定位
        mSettings.setGeolocationEnabled(true);
        //设置Application Cache
        mSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //插件按需加载
        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //默认缓存模式
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setAcceptThirdPartyCookies exists only from API 21, so older releases skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            //设置是否允许第三方cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // 打开网页时不调用系统浏览器,而是在本WebView中显示
        webView.setWebViewClient(new MyWebViewClient(webView));

        // One GoHandler3 per call, shared by every "go" message the page sends; its fragment is
        // the screen's page that shows the web view (HomeFragment for the knowledge tab).
        BaseFragment page = context instanceof QMUIFragmentActivity
                && ((QMUIFragmentActivity) context).getCurrentFragment() instanceof BaseFragment
                ? (BaseFragment) ((QMUIFragmentActivity) context).getCurrentFragment() : null;
        // page is null unless context is a QMUIFragmentActivity whose current fragment is a
        // BaseFragment; GoHandler3 is built either way.
        final GoHandler3 mGoHandler = new GoHandler3(webView, "flag", page, context);
        // Registered before loadUrl so the handler is in place before the page starts running.
        webView.registerHandler("go", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Logs every incoming payload at error level before handing it on.
                Logger.e("ArticleCon WebFragment handler line:123 go= " + data);
                // The callback is passed on unchanged, so GoHandler3 alone decides whether and
                // what to answer the page.
                mGoHandler.go(data, function);
            }

        });
        webView.loadUrl(url);
    }

    /**
     * Adds nothing to BridgeWebViewClient2; gotoWeb passes it the NestedScrollWebView as a
     * BridgeWebViewKotlin2. As a non-static inner class, each instance keeps a reference to the
     * manager.
     */
    public class MyWebViewClient extends BridgeWebViewClient2 {

        public MyWebViewClient(BridgeWebViewKotlin2 webView) {
            super(webView);
        }
    }
}
