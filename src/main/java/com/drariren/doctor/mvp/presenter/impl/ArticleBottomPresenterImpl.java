/*
 * Forwards two list requests to an ArticleBottomInteractorImpl and passes itself as the
 * RequestCallBack. Each success comes back with an int type code that picks the view method. Code
 * 1 delivers a LiveListBean to getLiveList and code 2 delivers a CircleArticleBean to getList. Any
 * other code reaches only the base class success handler.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.CircleArticleBean;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.ArticleBottomInteractor;
import com.drariren.doctor.mvp.interactor.impl.ArticleBottomInteractorImpl;
import com.drariren.doctor.mvp.presenter.ArticleBottomPresenter;
import com.drariren.doctor.mvp.view.ArticleBottomView;

public class ArticleBottomPresenterImpl<T> extends BasePresenterImpl<ArticleBottomView, T> implements
        ArticleBottomPresenter, RequestCallBack<T> {

    private ArticleBottomInteractor interactor;

    public ArticleBottomPresenterImpl() {
        interactor = new ArticleBottomInteractorImpl();
    }

    @Override
    public void getList(String todayTime, String nextWeekTime, int pageNum) {
        interactor.getList(this, todayTime, nextWeekTime, pageNum);
    }

    @Override
    public void getLiveList(String todayTime, String nextWeekTime, int pageNum) {
        interactor.getLiveList(this, todayTime, nextWeekTime, pageNum);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        // The casts are unchecked, so a result whose runtime class does not match its code's
        // expected class throws ClassCastException here.
        switch (type) {
            case 1:
                mView.getLiveList((LiveListBean) obj);
                break;
            case 2:
                mView.getList((CircleArticleBean) obj);
                break;
        }
    }
}
