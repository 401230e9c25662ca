package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 知识局首页
 */
public interface ArticleBottomInteractor<T> {

    /**
     * 获取每个tab的列表数据
     */
    void getList(RequestCallBack<T> callBack, String id, String title, int pageNum);

    /**
     * 获取每个tab的列表数据
     */
    void getLiveList(RequestCallBack<T> callBack, String id, String title, int pageNum);
}
