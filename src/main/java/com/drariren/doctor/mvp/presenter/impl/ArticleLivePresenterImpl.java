/*
 * Passes a live-list request to an ArticleLiveInteractorImpl with itself as the callback. On
 * success with type code 1, it hands the LiveListBean to the view's getList. Any other success
 * code stops after the base class handler.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.ArticleLiveInteractor;
import com.drariren.doctor.mvp.interactor.impl.ArticleLiveInteractorImpl;
import com.drariren.doctor.mvp.presenter.ArticleLivePresenter;
import com.drariren.doctor.mvp.view.ArticleLiveView;

public class ArticleLivePresenterImpl<T> extends BasePresenterImpl<ArticleLiveView, T> implements
        ArticleLivePresenter, RequestCallBack<T> {

    private ArticleLiveInteractor interactor;

    public ArticleLivePresenterImpl() {
        interactor = new ArticleLiveInteractorImpl();
    }

    @Override
    public void getList(String todayTime, String nextWeekTime, int pageNum) {
        interactor.getList(this, todayTime, nextWeekTime, pageNum);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        // Only code 1 is handled, and the unchecked cast assumes the interactor sends a
        // LiveListBean with it.
        if (type == 1) {
            mView.getList((LiveListBean) obj);
        }
    }
}
