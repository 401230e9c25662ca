/*
 * View callback receiving the single LiveListBean.ListBean returned after adding a live.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BaseView;

public interface LiveOpenView extends BaseView {

    void addLive(LiveListBean.ListBean obj);

}
