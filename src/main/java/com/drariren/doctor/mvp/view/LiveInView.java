/*
 * View callbacks for a loaded or failed live list and a completed cancel.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BaseView;

public interface LiveInView extends BaseView {

    void getListSucc(LiveListBean obj);

    void getListErr();

    void cancelLive();

}
