/*
 * Presenter contract for one list request keyed by a channel id.
 */
package com.drariren.doctor.mvp.presenter;

import com.drariren.doctor.mvp.base.BasePresenter;

public interface LiveOverPresenter extends BasePresenter {

    void getList(String channelId);

}
