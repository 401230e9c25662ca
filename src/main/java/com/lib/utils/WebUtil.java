package com.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lib.other.UserUtil;

/**
 * Web page helpers.
 */
public class WebUtil {

    /**
     * Puts the signed-in user's token into the web view's cookies for url (cookie "token"), so
     * the page's own requests carry the session. Signed out, the cookie is set empty.
     */
    public static void syncWebCookie(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String token = UserUtil.getInstance().isLogin() ? UserUtil.getInstance().getToken() : "";
            cookieManager.setCookie(url, "token=" + (token == null ? "" : token));
            cookieManager.flush();
        } catch (RuntimeException e) {
            Logger.e("WebUtil: cookies not synced for " + url + ": " + e);
        }
    }
}
