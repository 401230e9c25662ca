/*
 * Presenter contract for fetching live info by room id and ending a live by id.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.mvp.base.BasePresenter;

public interface LiveRoutePresenter extends BasePresenter {

    void getLiveInfo(String roomId);

    void endLive(String liveId);

}
