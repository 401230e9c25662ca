/*
 * Presenter contract for one live-list request taking two time strings and an int.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.mvp.base.BasePresenter;

public interface ArticleLivePresenter extends BasePresenter {

    void getList(String todayTime, String nextWeekTime, int type);

}
