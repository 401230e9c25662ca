/*
 * Lets the user edit a phone number and send it to the server as roomPhone. The starting number
 * comes from the fragment arguments and fills the edit field. The post button sends the trimmed
 * text and closes the fragment on success. The delete button clears the field, and the top bar's
 * back button closes the fragment without sending.
 */
package com.drariren.doctor.fragment.clinic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

public class ClinicPhoneFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    /**
     * Holds the number passed in; it is used only to fill the field once during initView.
     */
    private String phone = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_phone, null, false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @OnClick(R.id.btn_post)
    void setBtn() {
        // An empty or blank field is refused here. The value sent afterwards is trimmed.
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showToast("请输入电话");
            return;
        }

        HttpParam param = new HttpParam("/api/core/room/update")
                .param("roomPhone", mEtPhone.getText().toString().trim())
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String str, Map<String, String> headers) {
                        super.onSuccess(str, headers);
                        // Only a successful update closes the screen. On error a toast is shown
                        // and the typed text stays in place for another try.
                        popBackStack();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @OnClick(R.id.btn_del)
    void btnDesc() {
        // Only the field is cleared; nothing is sent until the post button is pressed.
        mEtPhone.getText().clear();
    }

    private void initView() {
        mTopbar.setTitle("诊室电话");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        Bundle bundle = getArguments();
        // getArguments must not return null here; a missing phone key leaves the field empty.
        phone = bundle.getString("phone", "");
        mEtPhone.setText(phone);
    }
}
