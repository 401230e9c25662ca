package com.drariren.doctor.mvp.interactor;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 知识局首页
 */
public interface ArticleInteractor<T> {

    /**
     * 获取tab
     */
    void getTab(RequestCallBack<T> callBack);

    /**
     * 获取医生首页信息
     */
    void getDoc(RequestCallBack<T> callBack);

    /**
     * 获取红点
     */
    void getRedPoint(RequestCallBack<T> callBack);

    /**
     * 获取顶部轮播文字
     */
    void getTextBanner(RequestCallBack<T> callBack);
}
