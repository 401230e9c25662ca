/*
 * Each of the four requests first calls the base class before() and then asks an
 * ArticleInteractorImpl to fetch data, passing this presenter as the RequestCallBack. Results come
 * back through success with a type code that picks both the view method and the cast. Code 1 is a
 * list of ColumnListBean for getTab, 2 a DoctorIndexBean for getDoc, 3 a String for getRedPoint
 * and 4 a list of TextBannerBean for getTextBanner.
 */
package com.drariren.doctor.mvp.presenter.impl;

import com.drariren.doctor.model.ColumnListBean;
import com.drariren.doctor.model.DoctorIndexBean;
import com.drariren.doctor.model.TextBannerBean;
import com.drariren.doctor.mvp.base.BasePresenterImpl;
import com.drariren.doctor.mvp.callback.RequestCallBack;
import com.drariren.doctor.mvp.interactor.ArticleInteractor;
import com.drariren.doctor.mvp.interactor.impl.ArticleInteractorImpl;
import com.drariren.doctor.mvp.presenter.ArticlePresenter;
import com.drariren.doctor.mvp.view.ArticleView;

import java.util.List;

public class ArticlePresenterImpl<T> extends BasePresenterImpl<ArticleView, T> implements ArticlePresenter, RequestCallBack<T> {

    private ArticleInteractor interactor;

    public ArticlePresenterImpl() {
        interactor = new ArticleInteractorImpl();
    }

    @Override
    public void getTab() {
        super.before();
        interactor.getTab(this);
    }

    @Override
    public void getDoc() {
        super.before();
        interactor.getDoc(this);
    }

    @Override
    public void getRedPoint() {
        super.before();
        interactor.getRedPoint(this);
    }

    @Override
    public void getTextBanner() {
        super.before();
        interactor.getTextBanner(this);
    }

    @Override
    public void success(int type, T obj) {
        super.success(type, obj);
        // The list casts are unchecked, so a wrong element type shows up only when the view reads
        // an element; codes outside 1 to 4 are ignored here.
        switch (type) {
            case 1:
                mView.getTab((List<ColumnListBean>) obj);
                break;
            case 2:
                mView.getDoc((DoctorIndexBean) obj);
                break;
            case 3:
                mView.getRedPoint((String) obj);
                break;
            case 4:
                mView.getTextBanner((List<TextBannerBean>) obj);
                break;
        }
    }
}
