/*
 * Fetches live info by room id and ends a live by id through a LiveRouteInteractorImpl, passing
 * itself as the callback; only endLive calls the base before() first. Success codes run in the
 * opposite order to the methods. Code 1 means the end request succeeded and calls the view's
 * endLive with no payload, while code 2 carries a LiveInfoBean for getRoomInfo.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveRouteInteractor;
import com.drariren.doctor.mvp.interactor.impl.LiveRouteInteractorImpl;
import com.drariren.doctor.mvp.presenter.LiveRoutePresenter;
import com.drariren.doctor.mvp.view.LiveRouteView;

public class LiveRoutePresenterImpl<T> extends BasePresenterImpl<LiveRouteView, T> implements LiveRoutePresenter, RequestCallBack<T> {

    private LiveRouteInteractor interactor;

    public LiveRoutePresenterImpl() {
        interactor = new LiveRouteInteractorImpl();
    }

    @Override
    public void getLiveInfo(String roomId) {
        interactor.getLiveInfo(this, roomId);
    }

    @Override
    public void endLive(String liveId) {
        super.before();
        interactor.endLive(this, liveId);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        switch (type) {
            case 1:
                mView.endLive();
                break;
            case 2:
                mView.getRoomInfo((LiveInfoBean) obj);
                break;
        }
    }
}
