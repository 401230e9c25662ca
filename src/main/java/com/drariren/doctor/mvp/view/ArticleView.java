/*
 * View callbacks for the four results of ArticlePresenterImpl: column tabs, a DoctorIndexBean, a
 * red-point String and text banners.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.ColumnListBean;
import com.drariren.doctor.model.DoctorIndexBean;
import com.drariren.doctor.model.TextBannerBean;
import com.drariren.doctor.mvp.base.BaseView;

import java.util.List;

public interface ArticleView extends BaseView {

    void getTab(List<ColumnListBean> list);

    void getDoc(DoctorIndexBean user);

    void getRedPoint(String type);

    void getTextBanner(List<TextBannerBean> list);

}
