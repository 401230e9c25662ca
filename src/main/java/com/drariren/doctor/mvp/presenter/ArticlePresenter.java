/*
 * Presenter contract with four parameterless requests for tab, doc, red-point and text-banner
 * data.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.mvp.base.BasePresenter;

public interface ArticlePresenter extends BasePresenter {

    void getTab();

    void getDoc();

    void getRedPoint();

    void getTextBanner();

}
