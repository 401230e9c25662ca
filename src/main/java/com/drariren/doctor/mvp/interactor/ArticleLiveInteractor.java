package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 直播列表
 */
public interface ArticleLiveInteractor<T> {


    /**
     * 获取直播列表
     */
    void getList(RequestCallBack<T> callBack, String status, String title, int pageNum);

}
