/*
 * Presenter contract for two list requests, each taking two time strings and an int.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.mvp.base.BasePresenter;

public interface ArticleBottomPresenter extends BasePresenter {

    void getList(String todayTime, String nextWeekTime, int type);

    void getLiveList(String todayTime, String nextWeekTime, int type);

}
