/*
 * Loads one page of the live list for a tab. The tab id is turned into a live status, then a JSON
 * POST asks for 10 entries matching the title. The result or the error message goes back to the
 * callback under tag 1, and a null result produces no call.
 */
package com.drariren.doctor.mvp.interactor.impl;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.ArticleLiveInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

/**
 * 直播列表
 */
public class ArticleLiveInteractorImpl extends SimpleNetHandler implements ArticleLiveInteractor {

    @Override
    public void getList(final RequestCallBack callBack, String id, String title, int pageNum) {
        // tab id 转换为直播状态
        int status = 1;
        // id must be an integer string, or Integer.valueOf throws NumberFormatException. "56" maps
        // to status 0, "57" to 2, and every other value stays 1, the same mapping as
        // ArticleBottomInteractorImpl.getLiveList.
        switch (Integer.valueOf(id)) {
            case 56:
                status = 0;
                break;
            case 57:
                status = 2;
                break;
        }
        HttpParam httpParam = new HttpParam("/api/base/live/getList")
                .param("status", status)
                .param("pageNum", pageNum)
                .param("title", title)
                .param("pageSize", 10)
                .json(true).post();
        // This object names the task, but a fresh SimpleNetHandler handles the response.
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<LiveListBean>() {
                    @Override
                    public void onSuccess(LiveListBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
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
