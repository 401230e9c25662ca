/*
 * Checks failed responses whose data is JSON carrying a code field. Codes 10009 and 10006 show the
 * error message as a toast, post a LOGIN_KILL RefreshDataEvent on the default EventBus and return
 * true.
 */
package com.drariren.doctor.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.event.RefreshDataEvent;
import com.lib.net.response.IResponseInterceptor;
import com.lib.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ResponseIntercept implements IResponseInterceptor {
    @Override
    public boolean shouldIntercept(Map<String, String> headers, com.lib.net.error.Error error) {
        // HTTP status errors, and errors whose data is null or empty text, skip parsing and return
        // false.
        if (error != null && !error.isHttpCodeError() && error.getData() != null && !TextUtils.isEmpty(error.getData().toString())) {
            JSONObject jsonObject = JSON.parseObject(error.getData().toString());
            // A body without a code key keeps 0, which matches neither branch, so it returns
            // false.
            int errorCode = 0;
            if (jsonObject.containsKey("code")) {
                errorCode = jsonObject.getIntValue("code");
            }

            if (errorCode == 10009 ) {
                ToastUtils.showToast(error.getMessage());
                EventBus.getDefault().post(new RefreshDataEvent("LOGIN_KILL"));
                return true;
            }else if (errorCode == 10006){
                ToastUtils.showToast(error.getMessage());
                EventBus.getDefault().post(new RefreshDataEvent("LOGIN_KILL"));
                return true;
            }
        }
        return false;
    }
}
