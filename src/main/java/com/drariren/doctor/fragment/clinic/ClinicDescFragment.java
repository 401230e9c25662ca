/*
 * Edits the room description. The current text arrives in the "args_desc" argument and is shown
 * with a character count out of 500. On submit, the trimmed text is posted to
 * /api/core/room/update and the screen closes. onCreateView binds the views, calls initData, whose
 * body is empty, and then initView, which sets the title, the back button, the prefill and the
 * counter.
 */
package com.drariren.doctor.fragment.clinic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

public class ClinicDescFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;
    /**
     * The prefill text, which stays empty when the argument is missing.
     */
    private String args_desc = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_desc, null, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    @OnClick(R.id.btn_post)
    void btnDesc() {
        // Empty or whitespace-only text is rejected. The text is sent trimmed.
        if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
            ToastUtils.showToast("请输入诊室介绍");
            return;
        }
        HttpParam param = new HttpParam("/api/core/room/update")
                .param("description", mEtInput.getText().toString().trim())
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> extras) {
                        super.onSuccess(s, extras);
                        // The screen closes only after a successful update; on error the typed
                        // text stays so the user can submit again.
                        popBackStack();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extras) {
                        super.onError(error, extras);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void initView() {
        mTopbar.setTitle("诊室介绍");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        // An arguments Bundle has to be set on this fragment; if the key is missing, the default
        // "" leaves the field blank.
        args_desc = getArguments().getString("args_desc", "");
        if (!TextUtils.isEmpty(args_desc)) {
            mEtInput.setText(args_desc);
            // The counter uses the trimmed length, so a prefill of "  abc " shows "3/500".
            String num = args_desc.toString().trim().length() + "/" + "500";
            mTvTextNum.setText(num);
        }
        // The watcher is added after the prefill, so that setText does not trigger it, which is
        // why the count for the prefill is set by hand above.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recounts the trimmed text in the same way; 500 is only shown in the
                // counter.
                String num = s.toString().trim().length() + "/" + "500";
                mTvTextNum.setText(num);
            }
        });

    }

    public void initData() {

    }

}
