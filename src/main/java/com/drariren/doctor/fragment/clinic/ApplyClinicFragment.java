/*
 * Form for applying to open a clinic room. The name, phone, a store-type choice and a description
 * are sent to the insert endpoint. The radio group keeps isOfflineStore current. The submit
 * handler checks that name and phone are not blank, posts the trimmed values, and on success
 * leaves the screen and posts a RefreshDataEvent. When the arguments carry a failed status, the
 * rejection reason is shown on the form.
 */
package com.drariren.doctor.fragment.clinic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请诊室
 */
public class ApplyClinicFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.et_info)
    EditText mEtInfo;
    @BindView(R.id.tv_advice)
    TextView mTvAdvice;
    @BindView(R.id.ll_fail)
    LinearLayout mLlFail;
    /**
     * Read from the arguments in initView; only the value 3 changes the screen, by showing the
     * failure block.
     */
    private int authStatus = 0;//3 认证失败
    private String advice = "";
    /**
     * Stays false until rb2 is checked; checking rb1 sets it back to false.
     */
    private boolean isOfflineStore = false;//线下门店

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_apply, null, false);
        ButterKnife.bind(this, view);

        initView();
        return view;
    }


    @OnClick(R.id.btn_post)
    void setBtnPost() {
        // A name or phone that is blank or only spaces stops the submit with a toast; the
        // description may be empty.
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            ToastUtils.showToast("请输入诊室名称");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())){
            ToastUtils.showToast("请输入诊室电话");
            return;
        }

        HttpParam httpParam = new HttpParam("/api/core/room/insert")
                .param("roomName",mEtName.getText().toString().trim())
                .param("roomPhone", mEtPhone.getText().toString().trim())
                .param("isOfflineStore", isOfflineStore)
                .param("description", mEtInfo.getText().toString().trim())
                .json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String bean, Map<String, String> header) {
                super.onSuccess(bean, header);
                // Leaves the form, then tells subscribers to the "mine_refresh" event to reload
                // their data.
                popBackStack();
                EventBus.getDefault().post(new RefreshDataEvent("mine_refresh"));
            }

            @Override
            public void onError(Error error, Map<String, String> header) {
                super.onError(error, header);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    private void initView() {
        mTopbar.setTitle("申请诊室");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        // getArguments() must not be null here; missing keys fall back to status 0 and an empty
        // reason.
        authStatus = getArguments().getInt("authStatus", 0);
        advice = getArguments().getString("advice", "");
        if (authStatus == 3) {
            mLlFail.setVisibility(View.VISIBLE);
            mTvAdvice.setText("原因：" + advice);
        }

        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                switch (id) {
                    case R.id.rb1:
                        isOfflineStore = false;
                        break;
                    case R.id.rb2:
                        isOfflineStore = true;
                        break;
                }
            }
        });
    }
}
