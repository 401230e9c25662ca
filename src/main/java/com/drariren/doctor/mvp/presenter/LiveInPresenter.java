/*
 * Presenter contract for fetching a paged live list and cancelling a live by id.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.mvp.base.BasePresenter;

public interface LiveInPresenter extends BasePresenter {

    void getList(int pageNum, int pageSize);

    void cancelLive(String liveId);

}
