/*
 * Sends paged-list and cancel requests through a LiveInInteractorImpl, calling the base before()
 * first and registering itself as the callback. Success code 1 delivers a LiveListBean to
 * getListSucc, and code 2 calls cancelLive with no payload. Failures are routed too: error code 1
 * calls getListErr so the view can react to a failed list load. Other error codes go only to the
 * base error handler.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.LiveInInteractor;
import com.drariren.doctor.mvp.interactor.impl.LiveInInteractorImpl;
import com.drariren.doctor.mvp.presenter.LiveInPresenter;
import com.drariren.doctor.mvp.view.LiveInView;

public class LiveInPresenterImpl<T> extends BasePresenterImpl<LiveInView, T> implements LiveInPresenter, RequestCallBack<T> {

    private LiveInInteractor interactor;

    public LiveInPresenterImpl() {
        interactor = new LiveInInteractorImpl();
    }

    @Override
    public void getList(int pageNum, int pageSize) {
        super.before();
        interactor.getList(this, pageNum, pageSize);
    }

    @Override
    public void cancelLive(String liveId) {
        super.before();
        interactor.cancelLive(this, liveId);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        switch (type) {
            case 1:
                mView.getListSucc((LiveListBean) obj);
                break;
            case 2:
                // The result object is not read for a successful cancel.
                mView.cancelLive();
                break;
        }
    }

    @Override
    public void error(int type, String msg) {
        super.error(type, msg);
        switch (type) {
            case 1:
                mView.getListErr();
                break;
        }
    }
}
