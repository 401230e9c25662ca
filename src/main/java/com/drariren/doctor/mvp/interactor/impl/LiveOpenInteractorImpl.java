/*
 * Creates a live after checking the form locally. A missing title, or for type 0 a missing date or
 * time, is reported through callBack.error with tag 1, and no request is sent. Otherwise the
 * fields are posted as JSON and the created entry goes to success with tag 1.
 */
package com.drariren.doctor.mvp.interactor.impl;

import android.text.TextUtils;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.model.request.LiveOpenBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveOpenInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

/**
 * 创建直播
 */
public class LiveOpenInteractorImpl extends SimpleNetHandler implements LiveOpenInteractor {

    @Override
    public void addLive(final RequestCallBack callBack, final LiveOpenBean liveOpenBean) {
        // The checks run in the order title, date, time, so only the first missing field's message
        // is shown.
        if (TextUtils.isEmpty(liveOpenBean.getTitle())) {
            callBack.error(1, "请先输入直播名称!");
            return;
        }
        // Only type 0 requires a date and time. Any other type skips both checks and goes straight
        // to the request.
        if (liveOpenBean.getType() == 0) {
            if (TextUtils.isEmpty(liveOpenBean.getAppointmentDate())) {
                callBack.error(1, "请先选择直播日期!");
                return;
            }
            if (TextUtils.isEmpty(liveOpenBean.getAppointmentTime())) {
                callBack.error(1, "请先选择直播时间!");
                return;
            }
        }
        // Date and time are sent as one value joined by a single space, e.g. date D and time T
        // give "D T".
        HttpParam httpParam = new HttpParam("/api/base/live/create")
                .param("appointmentDate", liveOpenBean.getAppointmentDate() + " " + liveOpenBean.getAppointmentTime())
                .param("isSave", liveOpenBean.isSave())
                .param("title", liveOpenBean.getTitle())
                .param("type", liveOpenBean.getType())
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<LiveListBean.ListBean>() {
                    @Override
                    public void onSuccess(LiveListBean.ListBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // A null entry ends here without any callback call.
                        if (result == null) {
                            return;
                        }
                        callBack.success(1, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        // Network failures share tag 1 with the local checks, so both kinds reach
                        // error under the same tag.
                        callBack.error(1, error.getMessage());
                    }
                });
    }
}
