/*
 * Stand-in for the Baidu OCR SDK (not served here). No recognition service can be reached:
 * initAccessToken hands back a locally made token (valid 30 days), and recognition calls check
 * their image and then report OCRError.ERROR_NO_SERVICE. Callbacks come on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class OCR {

    private static OCR sInstance;

    private Context mContext;
    private AccessToken mAccessToken;

    private OCR(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** The context may be null; a later call that gives one fills it in. */
    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR(context);
        } else if (sInstance.mContext == null && context != null) {
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /** Token from the licence file packed with the app. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        if (context != null && mContext == null) {
            mContext = context.getApplicationContext();
        }
        issueToken(listener);
    }

    /** Token from an API key and secret key. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context,
                                        String ak, String sk) {
        if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
            post(() -> listener.onError(new OCRError(110, "Access token invalid: empty key")));
            return;
        }
        initAccessToken(listener, context);
    }

    private void issueToken(OnResultListener<AccessToken> listener) {
        synchronized (this) {
            if (mAccessToken == null || mAccessToken.hasExpired()) {
                mAccessToken = new AccessToken("local." + UUID.randomUUID(),
                        System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
            }
        }
        final AccessToken token = mAccessToken;
        if (listener != null) {
            post(() -> listener.onResult(token));
        }
    }

    public synchronized AccessToken getAccessToken() {
        return mAccessToken;
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        File file = params == null ? null : params.getImageFile();
        final OCRError error;
        if (getAccessToken() == null) {
            error = new OCRError(110, "Access token invalid: call initAccessToken first");
        } else if (file == null || !file.isFile() || file.length() == 0) {
            error = new OCRError(OCRError.ERROR_IMAGE_FILE, "图片文件不存在");
        } else {
            error = new OCRError(OCRError.ERROR_NO_SERVICE, "无法连接识别服务");
        }
        if (listener != null) {
            post(() -> listener.onError(error));
        }
    }

    public synchronized void release() {
        mAccessToken = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
