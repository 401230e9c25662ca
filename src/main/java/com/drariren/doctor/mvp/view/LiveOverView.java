/*
 * View callback receiving the LiveInfoBean loaded for a channel.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.base.BaseView;

public interface LiveOverView extends BaseView {

    void getInfo(LiveInfoBean obj);

}
