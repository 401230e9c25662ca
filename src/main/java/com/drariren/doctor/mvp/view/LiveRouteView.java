/*
 * View callbacks for loaded room info and a successfully ended live.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.base.BaseView;

public interface LiveRouteView extends BaseView {

    void getRoomInfo(LiveInfoBean obj);

    void endLive();

}
