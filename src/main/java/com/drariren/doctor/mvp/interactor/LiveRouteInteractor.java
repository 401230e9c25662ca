package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 直播间
 */
public interface LiveRouteInteractor<T> {

    /**
     * 结束播放
     */
    void endLive(RequestCallBack<T> callBack, String romNo);

    /**
     * 获取直播信息
     */
    void getLiveInfo(RequestCallBack<T> callBack, String romNo);
}
