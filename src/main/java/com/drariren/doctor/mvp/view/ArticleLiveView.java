/*
 * View callback receiving a LiveListBean from the live-list request.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BaseView;

public interface ArticleLiveView extends BaseView {

    void getList(LiveListBean obj);

}
