/*
 * View callbacks receiving a CircleArticleBean list result and a LiveListBean live result.
 */
package com.drariren.doctor.mvp.view;

import com.drariren.doctor.model.CircleArticleBean;
import com.drariren.doctor.model.live.LiveListBean;
import com.drariren.doctor.mvp.base.BaseView;

public interface ArticleBottomView extends BaseView {

    void getList(CircleArticleBean obj);

    void getLiveList(LiveListBean obj);

}
