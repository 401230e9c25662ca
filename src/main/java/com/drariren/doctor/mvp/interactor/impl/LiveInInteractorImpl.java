/*
 * Serves the host's own live list. getList posts a paged query filtered by status, and cancelLive
 * posts a room number to cancel that live. Both use this object as task name and net handler and
 * answer one shared callback, with tag 1 for the list and tag 2 for the cancel, on success and on
 * error alike.
 */
package com.drariren.doctor.mvp.interactor.impl;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveInInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

/**
 * 主播直播列表
 */
public class LiveInInteractorImpl extends SimpleNetHandler implements LiveInInteractor {

    @Override
    public void getList(final RequestCallBack callBack, int pageNum, int status) {
        // Unlike the tab-based list calls, status comes straight from the caller as an int, and
        // pageSize is fixed at 10.
        HttpParam httpParam = new HttpParam("/api/base/live/getLiveListByDoctor")
                .param("pageNum", pageNum)
                .param("pageSize", 10)
                .param("status", status)
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<LiveListBean>() {
                    @Override
                    public void onSuccess(LiveListBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // The list is passed on without a null check, so the callback may receive
                        // null.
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
    public void cancelLive(final RequestCallBack callBack, String romNo) {
        // Only the room number is sent, as the single pair in the JSON body.
        HttpParam httpParam = new HttpParam("/api/base/live/cancleLive")
                .param("romNo", romNo)
                .json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // The raw response text is forwarded under tag 2 so the presenter can tell
                        // it from a list page.
                        callBack.success(2, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        callBack.error(2, error.getMessage());
                    }
                });
    }
}
