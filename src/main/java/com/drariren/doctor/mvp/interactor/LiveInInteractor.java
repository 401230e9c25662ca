package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 主播间列表
 */
public interface LiveInInteractor<T> {

    /**
     * 获取直播列表
     */
    void getList(RequestCallBack<T> callBack, int pageNum,int status);


    /**
     * 取消直播
     */
    void cancelLive(RequestCallBack<T> callBack, String romNo);
}
