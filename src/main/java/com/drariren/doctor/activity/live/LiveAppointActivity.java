/*
 * Shows the confirmation for a booked live session. The session arrives as JSON under the "bean"
 * extra, and its start date is formatted into the str_live_appoint_time resource text. The share
 * button sends the same session on to LiveShareActivity as JSON. The top-bar back button closes
 * the screen and posts a "LIVE_BACK_WAIT" RefreshDataEvent, which LiveListActivity answers by
 * turning to its waiting-list page.
 */
package com.drariren.doctor.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.model.live.LiveListBean;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

public class LiveAppointActivity extends BaseActivity1 {


    @BindView(R.id.tv_live_appoint_success)
    TextView tvAppointTime;
    @BindString(R.string.str_live_appoint_time)
    String appointTime;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private LiveListBean.ListBean bean;

    @Override
    public void initView() {
        topbar.setTitle("预约直播");

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns early, so bean stays null and the text view keeps its
        // layout text.
        if(bundle == null){
            return;
        }
        bean = JSON.parseObject(bundle.getString("bean"),LiveListBean.ListBean.class);
        // String.format places the session's start date into the appointTime template loaded from
        // resources.
        tvAppointTime.setText(String.format(appointTime,bean.getStartDate()));
    }

    @Override
    public void initListener() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The event is posted to the default bus after finish(), so a registered
                // LiveListActivity receives it and moves its pager to index 1.
                EventBus.getDefault().post(new RefreshDataEvent("LIVE_BACK_WAIT"));
            }
        });
    }

    @OnClick(R.id.btn_live_appoint_share)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_live_appoint_share) {
            Bundle bundle = new Bundle();
            // The bean is serialized again here rather than passing on the original extra string.
            bundle.putString("bean", JSON.toJSONString(bean));
            CommonUtil.startActivity(this, LiveShareActivity.class, bundle);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_live_appoint;
    }
}
