/*
 * Talks to the server for one room. endLive posts the room number to end the live, and getLiveInfo
 * posts it to read the room's info. Both share one callback and are told apart by tag, 1 for
 * ending and 2 for the info, on success and on error alike.
 */
package com.drariren.doctor.mvp.interactor.impl;

import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveRouteInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

/**
 * 直播间
 */
public class LiveRouteInteractorImpl extends SimpleNetHandler implements LiveRouteInteractor {

    @Override
    public void endLive(final RequestCallBack callBack, String romNo) {
        // Both methods send the same single romNo field and use this object as task name and net
        // handler.
        HttpParam httpParam = new HttpParam("/api/base/live/endLive")
                .param("romNo", romNo)
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // The raw response string is forwarded without a check, null included.
                        callBack.success(1, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(1, error.getMessage());
                    }
                });
    }

    @Override
    public void getLiveInfo(final RequestCallBack callBack, String romNo) {
        HttpParam httpParam = new HttpParam("/api/base/live/getRoomInfo")
                .param("romNo", romNo)
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<LiveInfoBean>() {
                    @Override
                    public void onSuccess(LiveInfoBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // Unlike endLive, a null info result produces no callback.
                        if (result == null) {
                            return;
                        }
                        callBack.success(2, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        // The error also uses tag 2, so a failed info load is not mistaken for a
                        // failed end.
                        callBack.error(2, error.getMessage());
                    }
                });
    }
}
