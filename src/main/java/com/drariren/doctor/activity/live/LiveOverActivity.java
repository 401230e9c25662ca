/*
 * Shows the closing summary of a live broadcast. The room number arrives in the launching intent's
 * extras, and initData asks the presenter for that room's data. The result comes back through
 * getInfo, which fills the summary text views. initView must run before initData because it
 * creates and attaches the presenter that initData calls. The close button added to the top bar
 * only finishes the screen.
 */
package com.drariren.doctor.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.live.LiveInfoBean;
import com.drariren.doctor.mvp.presenter.LiveOverPresenter;
import com.drariren.doctor.mvp.presenter.impl.LiveOverPresenterImpl;
import com.drariren.doctor.mvp.view.LiveOverView;
import com.lib.other.DateTimeUtil;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveOverActivity extends BaseActivity1 implements LiveOverView {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_live_over_save)
    TextView tvOverSave;
    @BindView(R.id.tv_live_over_title)
    TextView tvOverTitle;
    @BindView(R.id.tv_live_over_name)
    TextView tvOverName;
    @BindView(R.id.tv_live_over_time)
    TextView tvOverTime;
    @BindView(R.id.tv_live_over_like)
    TextView tvOverLike;
    @BindView(R.id.tv_live_over_watch)
    TextView tvOverWatch;
    @BindView(R.id.tv_live_over_discuss)
    TextView tvOverDiscuss;
    @BindView(R.id.tv_live_over_focus)
    TextView tvOverFocus;

    /**
     * Resource format strings, each given a single argument in getInfo through String.format; its
     * placeholder must accept that value's type or String.format throws.
     */
    @BindString(R.string.str_live_over_name)
    String overName;
    @BindString(R.string.str_live_over_time)
    String overTime;
    @BindString(R.string.str_live_over_like)
    String overLike;
    @BindString(R.string.str_live_over_watch)
    String overWatch;
    @BindString(R.string.str_live_over_discuss)
    String overDiscuss;
    @BindString(R.string.str_live_over_focus)
    String overFocus;

    private LiveOverPresenter presenter;
    /**
     * Room identifier read from the intent extras; it stays null if the intent carried no extras.
     */
    private String romNo;

    @Override
    public void initView() {
        presenter = new LiveOverPresenterImpl<>();
        presenter.onAttach(this);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras no request is made, so the summary views keep whatever text the layout
        // gives them.
        if (extras == null) return;
        romNo = extras.getString("romNo");

        presenter.getList(romNo);
    }


    @Override
    public void initListener() {
        // View.generateViewId supplies an id that will not clash with the ids defined in the
        // layout.
        QMUIAlphaImageButton ibtWhite = topbar.addRightImageButton(R.drawable.icon_live_over_close, View.generateViewId());
        ibtWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callback from the presenter carrying the finished room's data; every view is filled from
     * this one bean except the name.
     */
    @Override
    public void getInfo(LiveInfoBean bean) {
        // The saved label is shown only when the bean reports the broadcast as saved, and is
        // explicitly hidden otherwise.
        if (bean.isSave()) {
            tvOverSave.setVisibility(View.VISIBLE);
        } else {
            tvOverSave.setVisibility(View.GONE);
        }

        tvOverTitle.setText(bean.getTitle());
        // The name is not taken from the bean but from the doctor record held by the
        // DoctorInfoCenter singleton.
        tvOverName.setText(String.format(overName, DoctorInfoCenter.getInstance().getDoctorInfoBean().getName()));
        // The live duration is passed through DateTimeUtil.GetMinutes before formatting, so the
        // string receives the converted value rather than the raw getLiveTime value.
        tvOverTime.setText(String.format(overTime, DateTimeUtil.GetMinutes(bean.getLiveTime())));
        tvOverLike.setText(String.format(overLike, bean.getFabulousNum()));
        tvOverWatch.setText(String.format(overWatch, bean.getLookNum()));
        tvOverDiscuss.setText(String.format(overDiscuss, bean.getDiscussionsNum()));
        tvOverFocus.setText(String.format(overFocus, bean.getFollowCount()));
    }

    @Override
    public int initLayout() {
        return R.layout.activity_live_over;
    }
}
