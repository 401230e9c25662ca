/*
 * Creates the WeChat API object and passes each intent it gets, on launch or through onNewIntent,
 * to handleIntent, which calls back onReq or onResp. The activity finishes after either callback,
 * or at once if the intent is not handled. For a successful sign-in, requestOpenId makes an
 * asynchronous HTTP exchange, and onMain brings its result back to the main thread. Both methods
 * are static and use no activity state, so the exchange can complete after the screen has closed.
 */
package com.drariren.doctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.config.AppConfig;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * WeChat calls this screen (${applicationId}.wxapi.WXEntryActivity) with the answer to a request
 * the app sent, here the sign-in the H5 page asks for through "getWechatOpenId". On consent the
 * authorisation code is exchanged with WeChat for the user's openid, which goes back to the web
 * page as RefreshDataEvent("openId", openid) (WebExplorerFragment hands it to the page as
 * "wechatOpenId"). A refusal, cancel or failed exchange shows a toast and sends nothing. The
 * screen has no view and closes itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matched to the intent being handled when this instance is
        // reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        // An exception from handleIntent is logged and counts as not handled, so the screen still
        // closes.
        try {
            handled = mApi.handleIntent(intent, this);
        } catch (Exception e) {
            Log.e(TAG, "handleIntent failed", e);
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type get no toast and no event; they only finish the screen.
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    requestOpenId(((SendAuth.Resp) resp).code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast("已取消微信授权");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showToast("微信授权被拒绝");
                    break;
                default:
                    ToastUtils.showToast("微信授权失败");
                    break;
            }
        }
        finish();
    }

    /**
     * Exchanges the code for the openid (sns/oauth2/access_token) off the main thread and posts
     * the result on it.
     */
    private static void requestOpenId(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("微信授权失败");
            return;
        }
        // HttpUrl adds and encodes the query parameters, with grant_type fixed to
        // authorization_code.
        HttpUrl url = HttpUrl.get(ACCESS_TOKEN_URL).newBuilder()
                .addQueryParameter("appid", AppConfig.APP_ID)
                .addQueryParameter("secret", AppConfig.APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        // The connect and read timeouts of 15 seconds make a stalled exchange end in onFailure
        // rather than wait forever.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // enqueue runs both callbacks on an OkHttp background thread, which is why each one passes
        // its result through onMain.
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "access_token request failed", e);
                // A network failure or timeout reaches the main thread as a null openid, which
                // shows the failure toast.
                onMain(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String openId = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // A non-2xx status, a missing body, an unparsable body or JSON with no
                        // openid each leave openId null; the try-with-resources closes the body on
                        // every path.
                        JSONObject json = JSON.parseObject(body.string());
                        if (json != null) {
                            openId = json.getString("openid");
                            if (TextUtils.isEmpty(openId)) {
                                // When the reply has no openid, its errcode and errmsg are only
                                // logged, and the user sees the generic failure toast.
                                Log.e(TAG, "access_token error: " + json.getString("errcode") + " " + json.getString("errmsg"));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "access_token response unreadable", e);
                }
                onMain(openId);
            }
        });
    }

    private static void onMain(final String openId) {
        // The result is posted through a Handler on the main looper, so the toast and the EventBus
        // post happen on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty openid counts as a failure, so it is never posted as an event.
                if (TextUtils.isEmpty(openId)) {
                    ToastUtils.showToast("获取微信信息失败");
                } else {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.OPENID, openId));
                }
            }
        });
    }
}
