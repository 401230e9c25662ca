package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.model.request.LiveOpenBean;
import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 开放直播间
 */
public interface LiveOpenInteractor<T> {

    /**
     * 添加直播
     */
    void addLive(RequestCallBack<T> callBack,LiveOpenBean liveOpenBean);
}
