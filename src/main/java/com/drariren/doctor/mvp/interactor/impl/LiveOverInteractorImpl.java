/*
 * Fetches the details of one live by its room number with a single JSON POST. It hands the parsed
 * LiveInfoBean to the callback's success with tag 1, or the error message to error with the same
 * tag.
 */
package com.drariren.doctor.mvp.interactor.impl;

import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveOverInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

/**
 * 直播结束
 */
public class LiveOverInteractorImpl extends SimpleNetHandler implements LiveOverInteractor {

    @Override
    public void getList(final RequestCallBack callBack, String id) {
        // The parameter named id is sent under the key romNo, so callers pass a room number here.
        HttpParam httpParam = new HttpParam("/api/base/live/getLiveDetailByRomNo")
                .param("romNo", id)
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<LiveInfoBean>() {
                    @Override
                    public void onSuccess(LiveInfoBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // A null detail ends the request silently, and neither success nor error
                        // runs.
                        if (result == null) {
                            return;
                        }
                        callBack.success(1, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(1, error.getMessage());
                    }
                });
    }
}
