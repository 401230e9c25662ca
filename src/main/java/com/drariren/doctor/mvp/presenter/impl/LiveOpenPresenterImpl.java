/*
 * Submits a LiveOpenBean through a LiveOpenInteractorImpl after the base before() call, with
 * itself as the callback. On success code 1, the result is cast to LiveListBean.ListBean, a single
 * list entry rather than the whole list, and handed to the view's addLive. Other codes are seen
 * only by the base handler.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.model.request.LiveOpenBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveOpenInteractor;
import com.drariren.doctor.mvp.interactor.impl.LiveOpenInteractorImpl;
import com.drariren.doctor.mvp.presenter.LiveOpenPresenter;
import com.drariren.doctor.mvp.view.LiveOpenView;

public class LiveOpenPresenterImpl<T> extends BasePresenterImpl<LiveOpenView, T> implements LiveOpenPresenter, RequestCallBack<T> {

    private LiveOpenInteractor interactor;

    public LiveOpenPresenterImpl() {
        interactor = new LiveOpenInteractorImpl();
    }

    @Override
    public void addLive(LiveOpenBean uploadBean) {
        super.before();
        interactor.addLive(this, uploadBean);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        switch (type) {
            case 1:
                mView.addLive((LiveListBean.ListBean) obj);
                break;
        }
    }
}
