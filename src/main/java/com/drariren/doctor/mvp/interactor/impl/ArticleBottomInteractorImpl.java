/*
 * Loads paged lists for one tab. getList posts a keyword search of articles in a column, and
 * getLiveList turns the tab id into a live status and posts a live list query. Both send pages of
 * 10 as JSON POSTs and report through the given RequestCallBack with their own tag, 2 for articles
 * and 1 for lives, so one callback can serve both. A null result ends the request with no callback
 * call.
 */
package com.drariren.doctor.mvp.interactor.impl;

import com.drariren.doctor.model.CircleArticleBean;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.ArticleBottomInteractor;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

/**
 * 知识局首页
 */
public class ArticleBottomInteractorImpl extends SimpleNetHandler implements ArticleBottomInteractor {


    @Override
    public void getList(final RequestCallBack callBack, String id, String title, int pageNum) {
        // The keyword goes into the body as given, and pageSize is fixed at 10.
        HttpParam httpParam = new HttpParam("/api/base/article/selectPage")
                .param("columnId", id)
                .param("pageNum", pageNum)
                .param("keyword", title)
                .param("pageSize", 10)
                .json(true).post();
        // The task is created with a per-column string, e.g. column id "12" gives "status12",
        // while getLiveList passes this object instead.
        HttpTask.with("status" + id)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CircleArticleBean>() {
                    @Override
                    public void onSuccess(CircleArticleBean result, Map<String, String> info) {
                        super.onSuccess(result, info);
                        // A null body ends here, and neither success nor error is called.
                        if (result == null) {
                            return;
                        }
                        callBack.success(2, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> info) {
                        super.onError(error, info);
                        // Network errors reach the callback with the same tag 2 as success,
                        // carrying only the error message.
                        callBack.error(2, error.getMessage());
                    }
                });
    }

    @Override
    public void getLiveList(final RequestCallBack callBack, String id, String title, int pageNum) {
        // tab id 转换为直播状态
        int status=1;
        // id must parse as an int, or Integer.valueOf throws NumberFormatException. "56" gives
        // status 0, "57" gives status 2, and any other id, e.g. "58", keeps the default 1.
        switch (Integer.valueOf(id)){
            case 56:
                status=0;
                break;
            case 57:
                status=2;
                break;
        }
        // The search text is sent under the key title here, not keyword as in getList.
        HttpParam httpParam = new HttpParam("/api/base/live/getList")
                .param("status", status)
                .param("pageNum", pageNum)
                .param("title", title)
                .param("pageSize", 10)
                .json(true).post();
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
                        // Tag 1 tells live results apart from article results, which use tag 2.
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
