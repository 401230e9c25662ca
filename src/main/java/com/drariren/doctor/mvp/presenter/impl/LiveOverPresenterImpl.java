/*
 * Requests info for a channel id through a LiveOverInteractorImpl after calling the base before(),
 * registering itself as the callback. A success with code 1 is cast to LiveInfoBean and passed to
 * the view's getInfo. Any other code reaches only the base success handler.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveOverInteractor;
import com.drariren.doctor.mvp.interactor.impl.LiveOverInteractorImpl;
import com.drariren.doctor.mvp.presenter.LiveOverPresenter;
import com.drariren.doctor.mvp.view.LiveOverView;

public class LiveOverPresenterImpl<T> extends BasePresenterImpl<LiveOverView, T> implements LiveOverPresenter, RequestCallBack<T> {

    private LiveOverInteractor interactor;

    public LiveOverPresenterImpl() {
        interactor = new LiveOverInteractorImpl();
    }

    @Override
    public void getList(String channelId) {
        super.before();
        interactor.getList(this, channelId);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        switch (type) {
            case 1:
                mView.getInfo((LiveInfoBean) obj);
                break;
        }
    }
}
