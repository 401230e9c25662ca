package com.drariren.doctor.manager

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.drariren.doctor.view.NestedScrollWebView
import com.lib.utils.Logger
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class WebViewConfig {


    /**
     * 当前mWebView, held weakly so that the shared instance does not keep a closed screen
     */
    private lateinit var mWebView: WeakReference<NestedScrollWebView>;

    /**
     * 获取context, held weakly like the view
     */
    private lateinit var mContext : WeakReference<Context>;

    companion object{
        /**
         * One shared instance for the process. SYNCHRONIZED makes concurrent first accesses get
         * the same object.
         */
        val instance: WebViewConfig by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewConfig();
        }
    }


    /**
     * Each call overwrites the view and context on the shared instance, so the latest caller's
     * WebView wins. The "go" handler is registered on the view passed here.
     */
    fun initConfig(mWebView : NestedScrollWebView,context: Context){
        this.mWebView = WeakReference(mWebView)
        this.mContext = WeakReference(context);
        //webSetting配置
        mWebView.settings.apply {
            //TextZoom固定为100%
            textZoom = 100
            //js可以打开
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            //页面布局设置
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            //支持缩放
            setSupportZoom(true)
            //显示缩放按钮
            builtInZoomControls = true
            //支持宽viewport标签
            useWideViewPort = true
            //支持多窗口
            setSupportMultipleWindows(true)
            //开启app缓存
            setAppCacheEnabled(true)
            //开启地理位置定位
            setGeolocationEnabled(true)
            //设置应用缓存容量为Long最大值
            setAppCacheMaxSize(Long.MAX_VALUE)
            //插件按需加载
            pluginState = WebSettings.PluginState.ON_DEMAND
        }
        //5.0以后解决第三方Cookie问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView as WebView, true)
        }

        /**
         * webView 设置代理实现js跟Android交互
         *
         */
        registerH5Method()
    }

    /**
     * 注册H5与Android本地交互
     */
    private fun registerH5Method(){
        // Built once per registration and captured by the "go" lambda, so it keeps this view and
        // context for as long as the view lives; initConfig's caller holds both while this runs.
        val mWebView = this.mWebView.get()!!
        val mContext = this.mContext.get()!!
        val goHandler = GoHandler3(mWebView as WebView,"", null,mContext)
        mWebView.registedHandler.apply {
            //注册交互方法
            mWebView.registerHandler("go") { data, function ->
                Logger.e("WebViewConfig WebFragment handler line:123 go= $data")
                //交给go方法去处理
                goHandler.go(data,function);
            }
        }
    }



}
