/*
 * Handles navigation requests from a web page. go parses data as JSON and reads its TYPE string
 * and desJson object. For TYPE newWeb it opens another web screen through AppManager, using the
 * url in desJson and an empty title; other types do nothing. webClose posts web_close and, only
 * for one flag value, a second event. A settable JsWebCallBack listener is held for title-bar
 * control.
 */
package com.drariren.doctor.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.lib.event.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:  . 诊所前端调用返回(前端用js组件跳转   该方法只适用于返回跳转的时候处理)
 */
public class GoHandler2  {
    private X5JsWebView bridgeWebView;
    /**
     * Compared in webClose with SFAddActivity_refresh to decide whether the second event is
     * posted.
     */
    private String mFlag = "";
    private Context mContext = null;

    public GoHandler2(X5JsWebView bridgeWebView, String flag, Context context) {
        this.bridgeWebView = bridgeWebView;
        this.mFlag = flag;
        this.mContext = context;
    }


    public void go(String data, CallBackFunction function) {
        // Null or empty data returns before any parsing.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject jsonObject1 = JSON.parseObject(data);
        JSONObject jsonObject2 = null;
        // Stays empty when TYPE is absent, which matches no case, so nothing happens.
        String TYPE = "";
        if (jsonObject1.containsKey("TYPE")) {
            TYPE = jsonObject1.getString("TYPE");
        }
        if (jsonObject1.containsKey("desJson")){
            jsonObject2 = jsonObject1.getJSONObject("desJson");
        }
        switch (TYPE) {
            case "newWeb":
                String url = jsonObject2.getString("url");
                // Three-argument goWeb: no hospital flag, title bar shown.
                AppManager.getInstance().goWeb(mContext,url,"");
                break;
        }

    }

    /**
     * 回调前一个页面
     */
    private void webClose() {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(new RefreshDataEvent("web_close"));
        // web_close is always posted first; the extra event follows only for this exact flag.
        if (mFlag.equals("SFAddActivity_refresh"))
            eventBus.post(new RefreshDataEvent("SFAddActivity_add"));

    }





    /*JS组件*/
    public JsWebCallBack mJsWebCallBackListener;
    /**
     * 处理JS组件的回调
     */
    public interface JsWebCallBack {
        /**
         * Title-bar settings arrive as strings, including isClose.
         */
        void controllTopTitle(String title,String rightButton,String rightText,String isClose);
        void hideTopTitle();
    }

    public JsWebCallBack getmJsWebCallBackListener() {
        return mJsWebCallBackListener;
    }

    public void setmJsWebCallBackListener(JsWebCallBack mJsWebCallBackListener) {
        this.mJsWebCallBackListener = mJsWebCallBackListener;
    }
}
