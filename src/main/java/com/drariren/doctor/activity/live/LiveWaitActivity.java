/*
 * Shows the waiting screen for a live session: its start time, the presenter's name and an id,
 * with a button that shares the session link. initData parses the session from the "bean" intent
 * extra and fills the views using format strings bound from resources. onClick then builds the
 * share dialog from the same parsed session, and the bean field that links the two stays null when
 * the intent has no extras.
 */
package com.drariren.doctor.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.dialog.ShareBottomDialog;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.live.LiveListBean;
import com.lib.config.WebUrlConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveWaitActivity extends BaseActivity1 {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_wait_name)
    TextView tvWaitName;
    @BindView(R.id.tv_wait_romNo)
    TextView tvWaitRomNo;
    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;
    @BindView(R.id.btn_wait_focus)
    Button btnWaitFocus;

    @BindColor(R.color.white)
    int clWhite;
    /**
     * Each of these resource strings is used as a String.format pattern that receives one value in
     * initData.
     */
    @BindString(R.string.str_live_wait_time)
    String waitTime;
    @BindString(R.string.str_live_over_name)
    String waitName;
    @BindString(R.string.str_live_wait_id)
    String waitId;

    private LiveListBean.ListBean bean;

    @Override
    public int initLayout() {
        return R.layout.activity_live_wait;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Returning here leaves the views at their layout defaults and bean null, which onClick
        // checks for.
        if (bundle == null) return;
        String string = bundle.getString("bean");
        bean = JSON.parseObject(string, LiveListBean.ListBean.class);
        tvWaitTime.setText(String.format(waitTime, bean.getStartDate()));
        // setTitle returns the title view, so its text colour is set to white in the same chain.
        topbar.setTitle(bean.getTitle()).setTextColor(clWhite);
        tvWaitName.setText(String.format(waitName, DoctorInfoCenter.getInstance().getDoctorInfoBean().getName()));
        tvWaitRomNo.setText(String.format(waitId, bean.getDoctorId()));
    }

    @Override
    public void initListener() {
        // A white left-arrow button with a freshly generated view id serves as back and closes the
        // screen.
        topbar.addLeftImageButton(R.drawable.ic_arrow_left_white, View.generateViewId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @OnClick({R.id.btn_live_wait_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_live_wait_share:
                // Sharing is skipped when no session was parsed, so the URL is never built from a
                // null bean.
                if (bean == null) break;
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                // The dialog uses the same LIVE_SHARE plus room number URL and the same fixed
                // texts as the share screen's dialog.
                builder.setShareUrl(WebUrlConfig.LIVE_SHARE + bean.getRomNo());
                builder.setShareTitle("您的好友邀请您观看直播");
                builder.setShareContent("欢迎进入我的直播间");
                ShareBottomDialog dialog_s = builder.build();
                // Both callbacks only dismiss the dialog.
                dialog_s.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onWx() {
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onCircle() {
                        dialog_s.dismiss();
                    }
                });
                dialog_s.show(this.getSupportFragmentManager(), "share");
                break;
        }
    }

}
