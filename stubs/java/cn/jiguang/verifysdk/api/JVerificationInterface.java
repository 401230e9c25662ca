/*
 * Stand-in for the JVerification one-tap sign-in SDK (not served here). No operator service is
 * reachable, so the device's own line stands for it: one-tap sign-in is available when the
 * telephony service reports this device's phone number, and the "operator token" handed back
 * is "jverify:" followed by that number (the backend stand-in reads the number from it). The
 * stand-in shows no auth page; loginAuth answers as if its sign-in button were pressed.
 *
 * Codes: loginAuth 6000 = token obtained, 6001 = no token (one-tap not available), 2016 = no
 * network; preLogin 7000 = ready, 7001 = not available; auth page events: 1 = page closed.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class JVerificationInterface {

    private static final String TAG = "JVerification";
    public static final String TOKEN_PREFIX = "jverify:";

    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final int CODE_NO_NETWORK = 2016;
    public static final int CODE_PRELOGIN_SUCCESS = 7000;
    public static final int CODE_PRELOGIN_FAILED = 7001;
    public static final int EVENT_AUTH_PAGE_CLOSED = 1;


    private static boolean sInitSuccess;
    private static boolean sDebug;
    private static JVerifyUIConfig sUIConfig;
    /** The listener of the auth page that is "open" (a loginAuth with autoFinish off), or null. */
    private static AuthPageEventListener sOpenPageListener;
    private static boolean sPageOpen;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, RequestCallback<String> callback) {
        sInitSuccess = context != null;
        if (callback != null) {
            final boolean ok = sInitSuccess;
            mainHandler().post(() -> callback.onResult(ok ? 8000 : 8004, ok ? "init success" : "init failed"));
        }
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    public static JVerifyUIConfig getCustomUIConfig() {
        return sUIConfig;
    }

    /** Whether one-tap sign-in can work here: the device must know its own number. */
    public static boolean checkVerifyEnable(Context context) {
        return !TextUtils.isEmpty(localNumber(context));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        final boolean enabled = checkVerifyEnable(context);
        if (listener != null) {
            mainHandler().post(() -> listener.onResult(enabled ? CODE_PRELOGIN_SUCCESS : CODE_PRELOGIN_FAILED,
                    enabled ? "preLogin success" : "preLogin failed: no local number"));
        }
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        final LoginSettings s = settings == null ? new LoginSettings() : settings;
        final String number = localNumber(context);
        final String operator = operatorOf(context);
        final int code;
        final String content;
        if (!isNetworkConnected(context)) {
            code = CODE_NO_NETWORK;
            content = "network unavailable";
        } else if (TextUtils.isEmpty(number)) {
            code = CODE_LOGIN_FAILED;
            content = "fetch loginToken failed";
        } else {
            code = CODE_LOGIN_SUCCESS;
            content = TOKEN_PREFIX + number;
        }
        if (sDebug) {
            Log.d(TAG, "loginAuth -> " + code + " " + content + " " + operator);
        }
        mainHandler().post(() -> {
            if (code == CODE_LOGIN_SUCCESS && !s.isAutoFinish()) {
                sPageOpen = true;
                sOpenPageListener = s.getAuthPageEventListener();
            }
            if (listener != null) {
                listener.onResult(code, content, operator);
            }
            if (code == CODE_LOGIN_SUCCESS && s.isAutoFinish() && s.getAuthPageEventListener() != null) {
                s.getAuthPageEventListener().onEvent(EVENT_AUTH_PAGE_CLOSED, "login activity closed.");
            }
        });
    }

    public static void dismissLoginAuthActivity() {
        dismissLoginAuthActivity(true, null);
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        boolean wasOpen = sPageOpen;
        AuthPageEventListener listener = sOpenPageListener;
        sPageOpen = false;
        sOpenPageListener = null;
        if (wasOpen && listener != null) {
            listener.onEvent(EVENT_AUTH_PAGE_CLOSED, "login activity closed.");
        }
        if (callback != null) {
            callback.onResult(wasOpen ? 0 : 1, wasOpen ? "dismiss success" : "auth page not shown");
        }
    }

    private static String localNumber(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (RuntimeException e) {
            // no permission to read the number
            return null;
        }
    }

    private static String operatorOf(Context context) {
        String mccMnc = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mccMnc = tm == null ? null : tm.getSimOperator();
        } catch (RuntimeException ignored) {
            // unknown operator
        }
        if (mccMnc == null) {
            return "UNKNOWN";
        }
        switch (mccMnc) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return "UNKNOWN";
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
