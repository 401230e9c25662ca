package com.lib.other;

import android.content.Context;
import android.text.TextUtils;

import com.lib.utils.SPManager;

import io.rong.imkit.RongIM;

/**
 * The signed-in doctor's session, kept in the "UserUtil" preference store: the service token
 * (sent as the Authorization header), the IM user id (rid) and the IM token. login() marks the
 * session as signed in once those are stored; outLogin() and loginKill() end it.
 */
public class UserUtil {

    private static final String SP_NAME = "UserUtil";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_RID = "rid";
    private static final String KEY_RTOKEN = "rToken";
    private static final String KEY_LOGIN = "isLogin";

    private static UserUtil sInstance;

    private UserUtil() {
    }

    public static synchronized UserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtil();
        }
        return sInstance;
    }

    private SPManager sp() {
        return SPManager.get(SP_NAME);
    }

    /** Signed in: login() was called and a token is stored. */
    public boolean isLogin() {
        return sp().getBoolean(KEY_LOGIN) && !TextUtils.isEmpty(getToken());
    }

    public void login() {
        sp().putBoolean(KEY_LOGIN, true);
    }

    public String getToken() {
        return sp().getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        sp().putString(KEY_TOKEN, token);
    }

    /** The IM user id. */
    public String getRid() {
        return sp().getString(KEY_RID);
    }

    public void setRid(String rid) {
        sp().putString(KEY_RID, rid);
    }

    /** The IM token. */
    public String getRToken() {
        return sp().getString(KEY_RTOKEN);
    }

    public void setRToken(String rToken) {
        sp().putString(KEY_RTOKEN, rToken);
    }

    /** The doctor signs out: the session is cleared and the IM account logged out. */
    public void outLogin(Context context) {
        clear();
        RongIM.getInstance().logout();
    }

    /**
     * The session was ended by the server (signed in elsewhere): the session is cleared and the
     * IM connection dropped.
     */
    public void loginKill(Context context) {
        clear();
        RongIM.getInstance().disconnect();
    }

    private void clear() {
        sp().clear();
    }
}
