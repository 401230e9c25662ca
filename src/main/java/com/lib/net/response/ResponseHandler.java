package com.lib.net.response;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lib.net.HttpTask;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;
import com.lib.net.request.Params;
import com.lib.other.UserUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a request's outcome to its screen and its callback on the main thread: the progress is
 * stopped, then an error goes through the registered interceptors (unless the request disabled
 * them), the screen's handler and the callback's onBusiError/onError; a success goes to the
 * handler's handleSuccess and the callback's onSuccess. When the request was made for an
 * Activity or Fragment that is gone by then (and it auto-cancels), nothing but the progress stop
 * is delivered; nor is an error of a request made in a session that has ended since (its
 * Authorization header no longer the stored token): once the first answer of a kick-out has
 * signed the user out, the other answers of the requests asked before it end nothing again.
 */
public class ResponseHandler {

    private static final List<IResponseInterceptor> sInterceptors = new CopyOnWriteArrayList<>();
    private static Handler sMainHandler;

    public static void registerResponseInterceptor(IResponseInterceptor interceptor) {
        if (interceptor != null && !sInterceptors.contains(interceptor)) {
            sInterceptors.add(interceptor);
        }
    }

    public static void unregisterResponseInterceptor(IResponseInterceptor interceptor) {
        sInterceptors.remove(interceptor);
    }

    /** Runs r on the main thread: now when already there, else posted to the main looper. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler().post(r);
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static <T> void deliverSuccess(final Object tag, final Params params, final INetHandler netHandler,
                                          final SimpleCallback<T> callback, final Object data,
                                          final Map<String, String> headers) {
        mainHandler().post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (netHandler != null) {
                    netHandler.stopProgress();
                }
                if (isGone(tag, params)) {
                    return;
                }
                if (netHandler != null) {
                    netHandler.handleSuccess(headers);
                }
                if (callback != null) {
                    callback.onSuccess((T) data, headers);
                }
            }
        });
    }

    public static <T> void deliverError(final Object tag, final Params params, final INetHandler netHandler,
                                        final SimpleCallback<T> callback, final Error error,
                                        final Map<String, String> headers) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (netHandler != null) {
                    netHandler.stopProgress();
                }
                String session = params == null ? null : params.headers().get("Authorization");
                if (isGone(tag, params) || (session != null && !session.isEmpty()
                        && !session.equals(UserUtil.getInstance().getToken()))) {
                    return;
                }
                boolean intercept = params == null
                        || !"true".equals(params.extras().get(HttpTask.EXTRA_DISABLE_INTERCEPT));
                if (intercept) {
                    for (IResponseInterceptor interceptor : sInterceptors) {
                        if (interceptor.shouldIntercept(headers, error)) {
                            return;
                        }
                    }
                }
                if (netHandler != null) {
                    netHandler.handleError(error, headers);
                }
                if (callback != null) {
                    if (error instanceof BusinessError) {
                        callback.onBusiError((BusinessError) error, headers);
                    } else {
                        callback.onError(error, headers);
                    }
                }
            }
        });
    }

    /** True when the request auto-cancels and the Activity or Fragment it was made for is gone. */
    private static boolean isGone(Object tag, Params params) {
        if (params != null && !params.autoCancel()) {
            return false;
        }
        if (tag instanceof Activity) {
            return ((Activity) tag).isDestroyed();
        }
        if (tag instanceof Fragment) {
            Fragment fragment = (Fragment) tag;
            return !fragment.isAdded() || fragment.getActivity() == null;
        }
        return false;
    }
}
