/*
 * Asks a remote service whether a user is online and reports the answer through a listener. The
 * constructor keeps the application context. onLineCheck builds a POST request with headers chosen
 * by a debug flag, sends it through HttpTask, and parses the reply in the business-error callback.
 * The listener gets "1" when the reply's code is "200" and its status is "1", and an empty string
 * for any other parsed reply.
 */
package com.drariren.doctor.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.AppConfig;
import com.lib.config.BaseUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;

import java.util.Map;

import org.json.JSONObject;

public class OnLineManager {
    MutableLiveData<String> result = new MutableLiveData<>();
    private Context context;

    public OnLineManager(Context context) {
        // Keeping only the application context means this manager does not hold on to an activity
        // passed in by the caller.
        this.context = context.getApplicationContext();
    }

    public void onLineCheck(String userId, OnLineCheckListener onLineCheckListener) {
        HttpParam param;
        // Both branches use the same host, path and userId parameter; only the Nonce, Timestamp
        // and signature header values differ.
        if (BaseUrlConfig.DEBUG) {
            param = new HttpParam("/user/checkOnline.json")
                    .host("https://api-cn.ronghub.com")
                    .head("App-Key", AppConfig.RONGYUN_KEY)
                    .head("Nonce", "159584024284111111")
                    .head("Timestamp", "1595840242841")
                    .head("signature", "DEBUG_SIGNATURE_PLACEHOLDER")
                    .param("userId", userId)
                    .post();
        } else {
            param = new HttpParam("/user/checkOnline.json")
                    .host("https://api-cn.ronghub.com")
                    .head("App-Key", AppConfig.RONGYUN_KEY)
                    .head("Nonce", "159584029821711111")
                    .head("Timestamp", "1595840298217")
                    .head("signature", "RELEASE_SIGNATURE_PLACEHOLDER")
                    .param("userId", userId)
                    .post();
        }
        HttpTask.with(context)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    // The service's raw response arrives here as the business error's data
                    @Override
                    public void onBusiError(BusinessError e, Map<String, String> map) {
                        super.onBusiError(e, map);
                        try {
                            // If the data is not a String or not valid JSON, the cast or parse
                            // throws, the exception is only printed, and the listener is never
                            // called.
                            String data = (String) e.getData();
                            JSONObject object = new JSONObject(data);
                            // optString also turns numbers into text, so {"code":200,"status":1}
                            // yields "1" just as the quoted form does, while a missing code gives
                            // "" and takes the else branch.
                            if (object.optString("code").equals("200")) {
                                if (object.optString("status").equals("1")) {
                                    onLineCheckListener.result("1");
                                } else {
                                    onLineCheckListener.result("");
                                }
                            } else {
                                onLineCheckListener.result("");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
    }

    public interface OnLineCheckListener {
        void result(String status);
    }

    public MutableLiveData<String> getResult() {
        return result;
    }

}
