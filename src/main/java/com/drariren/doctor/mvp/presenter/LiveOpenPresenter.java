/*
 * Presenter contract with a single request that submits a LiveOpenBean to add a live.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.model.request.LiveOpenBean;
import com.drariren.doctor.mvp.base.BasePresenter;

public interface LiveOpenPresenter extends BasePresenter {

    void addLive(LiveOpenBean uploadBean);

}
