package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 直播结束
 */
public interface LiveOverInteractor<T> {


    /**
     * 获取直播信息
     */
    void getList(RequestCallBack<T> callBack, String romNo);

}
