/*
 * Connects interactor callbacks to a view. onAttach stores the view, before shows progress, every
 * finished request stops it, and both failure kinds also show the message.
 */
package com.drariren.doctor.mvp.base;

import com.drariren.doctor.mvp.callback.RequestCallBack;

/**
 * 基类实现
 */
public class BasePresenterImpl<T extends BaseView, E> implements BasePresenter, RequestCallBack<E> {

    protected T mView;

    @Override
    public void onAttach(BaseView view) {
        // Every callback below dereferences mView, so onAttach must run first.
        mView = (T)view;
    }

    @Override
    public void before() {
        mView.showProgress();
    }

    @Override
    public void success(int tag, E obj) {
        mView.stopProgress();
    }

    @Override
    public void error(int tag, String errorMessage) {
        mView.stopProgress();
        mView.showMsg(errorMessage);
    }

    @Override
    public void busiError(int tag, String errorMessage) {
        mView.stopProgress();
        mView.showMsg(errorMessage);
    }
}
