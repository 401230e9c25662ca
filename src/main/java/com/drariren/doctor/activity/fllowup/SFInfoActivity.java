/*
 * Shows one follow-up's details. onCreate reads the follow-up id from the launching intent, sets
 * up the top bar and starts a JSON POST for that id. When a non-null FollowInfoBean arrives,
 * initData fills the title, creation date, completion percentage and content, and builds the list
 * of follow-up users. A failed request only shows a toast.
 */
package com.drariren.doctor.activity.fllowup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SFObjectAdapter;
import com.drariren.doctor.adaptor.SFQuestionnaireAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.FollowInfoBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.TimeUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

public class SFInfoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_sf_info_title)
    TextView tvSfInfoTitle;
    @BindView(R.id.tv_sf_info_date)
    TextView tvSfInfoDate;
    @BindView(R.id.tv_sf_info_progress)
    TextView tvSfInfoProgress;
    @BindView(R.id.rv_sf_info_object_list)
    RecyclerView rvSfInfoObjectList;
    @BindView(R.id.tv_sf_info_text)
    QMUIFontFitTextView tvSfInfoText;

    private String id;
    private SFQuestionnaireAdapter mSFQuestionnaireAdapter;
    private SFObjectAdapter mSFObjectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_s_f_info, null, false);
        ButterKnife.bind(this, view);
        // The launching intent must carry extras. If the "id" key is absent, id stays null and
        // getData passes that null into the request.
        id = getIntent().getExtras().getString("id", null);
        initView();
        getData();
        setContentView(view);
    }

    private void initView() {
        topbar.setTitle("随访详情");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    private void initData(FollowInfoBean data) {
        // The achieve-percent string is parsed as a float and scaled by 100. A non-numeric value
        // makes Float.valueOf throw NumberFormatException.
        float achievePercent = Float.valueOf(data.getFollowUpVo().getAchievePercent()) * 100;
        // Exactly 100 and 0 are shown without the trailing ".0"; any other value is parsed and
        // scaled again and printed with String.valueOf, so "0.5" shows as "50.0".
        String achievePercentStr = achievePercent == 100 ? "100" : achievePercent == 0 ? "0" : String.valueOf(Float.valueOf(data.getFollowUpVo().getAchievePercent()) * 100);
        tvSfInfoTitle.setText(data.getFollowUpVo().getName());
        tvSfInfoDate.setText(TimeUtil.timeStamp2Date(data.getFollowUpVo().getCreateTime(), null));
        tvSfInfoProgress.setText("已完成" + achievePercentStr + "%");
        tvSfInfoText.setText(data.getFollowUpVo().getContent());

        // Vertical scrolling is turned off for this list, so the RecyclerView does not scroll its
        // rows itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSfInfoObjectList.setLayoutManager(linearLayoutManager);
        // Each initData call builds a new adapter over the server's user list, using the context
        // field inherited from BaseActivity.
        mSFObjectAdapter = new SFObjectAdapter(context, data.getFollowUpUserVoList());
        rvSfInfoObjectList.setAdapter(mSFObjectAdapter);
    }

    /**
     * The id is sent as a JSON body field, and the response comes back already typed as
     * FollowInfoBean. A null result leaves the screen unfilled.
     */
    private void getData() {
        HttpParam param = new HttpParam(UrlConfig.FOLLOWUP_DETAILS).param("id", id).json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<FollowInfoBean>() {
            @Override
            public void onSuccess(FollowInfoBean s, Map<String, String> map) {
                super.onSuccess(s, map);
                if (s != null) {
                    initData(s);
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> map) {
                super.onError(error, map);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }
}
