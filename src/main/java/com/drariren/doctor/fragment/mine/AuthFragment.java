/*
 * Shows the doctor's qualification status and electronic-signature status, reloading both from the
 * server each time the fragment resumes. onCreateView inflates the layout, binds the views and
 * sets up the top bar; onResume then sends two POST requests whose callbacks fill in the two
 * status labels. The doctor-info callback stores the returned status in authStatus, which btnAuth
 * reads to pick a web page. The signature callback writes a boolean into AppPreferenceManager,
 * which btnSign reads to pick an activity. Until each response arrives, the buttons act on
 * authStatus's default of 0 and on whatever flag AppPreferenceManager already holds.
 */
package com.drariren.doctor.fragment.mine;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.activity.mine.SignatureCommitActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.ElectronicSignatureBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Map;

/**
 * desc: 认证信息
 */
public class AuthFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.tv_auth_status)
    TextView mTvAuthStatus;
    @BindView(R.id.tv_sign_status)
    TextView mTvSignStatus;

    /**
     * Stays 0 until the doctor-info response arrives, so a tap on the auth button before then
     * follows the unauthenticated path.
     */
    private int authStatus;//认证状态 0 未认证 1 认证成功 2未通过 3待认证

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_auth_info, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not just once, so a status changed in a page opened
        // from here is reloaded when the user comes back.
        initData();
        initSign();
    }

    @OnClick(R.id.btn_auth)
    void btnAuth() {
        // 0 opens the page for filling in details, while 1, 2 and 3 all open the qualification
        // details page; any other value does nothing.
        switch (authStatus) {
            case 0:
                AppManager.getInstance().goWeb(context, WebUrlConfig.PERFECT_USERINFO_NEW, "医生认证");
                break;
            case 1:
            case 2:
            case 3:
                AppManager.getInstance().goWeb(context, WebUrlConfig.PERFECTUSER_DETAIL, "资质详情");
                break;
        }

    }

    @OnClick(R.id.btn_sign)
    void btnSign() {
        // The flag is the one initSign writes: true after the server returned a signature record,
        // false after it returned none.
        Boolean signature = Boolean.valueOf(AppPreferenceManager.getInstance().getSignature());
        if (signature) {
            CommonUtil.startActivity(getContext(), SignatureCommitActivity.class);
        } else {
            CommonUtil.startActivity(getContext(), PersonalAuthenticationActivity.class);
        }
    }

    private void initData() {
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<DoctorInfoBean>() {
            @Override
            public void onSuccess(DoctorInfoBean data, Map<String, String> header) {
                super.onSuccess(data, header);
                if (data != null) {
                    // Stores the whole bean in the DoctorInfoCenter singleton before this screen's
                    // label is updated.
                    DoctorInfoCenter.getInstance().setDoctorInfoBean(data);
                    authStatus = data.getAuthStatus();
                    // Only the success state gets its own color; the other three states share one.
                    // A value outside 0 to 3 leaves the label as it was.
                    switch (authStatus) {
                        case 0:
                            mTvAuthStatus.setText("未认证");
                            mTvAuthStatus.setTextColor(Color.parseColor("#FF787878"));
                            break;
                        case 1:
                            mTvAuthStatus.setText("认证成功");
                            mTvAuthStatus.setTextColor(Color.parseColor("#FFFC7065"));
                            break;
                        case 2:
                            mTvAuthStatus.setText("未通过");
                            mTvAuthStatus.setTextColor(Color.parseColor("#FF787878"));
                            break;
                        case 3:
                            mTvAuthStatus.setText("待认证");
                            mTvAuthStatus.setTextColor(Color.parseColor("#FF787878"));
                            break;
                    }
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                // Only delegates to the base callback, so on failure both the label and authStatus
                // keep their previous values.
                super.onError(error, header);
            }
        });
    }

    private void initSign() {
        // Unlike the doctor-info request, this one is marked as JSON.
        HttpParam param = new HttpParam(UrlConfig.ELECTRONICSIGNATURE_FIND)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ElectronicSignatureBean>() {
                    @Override
                    public void onSuccess(ElectronicSignatureBean data, Map<String, String> header) {
                        super.onSuccess(data, header);
                        // A null body counts as no signature on file; any non-null bean counts as
                        // authenticated, whatever its contents.
                        if (data==null){
                            AppPreferenceManager.getInstance().setSignature(false);
                            mTvSignStatus.setText("未认证");
                            mTvSignStatus.setTextColor(Color.parseColor("#FF787878"));

                        }else{
                            AppPreferenceManager.getInstance().setSignature(true);
                            mTvSignStatus.setText("认证成功");
                            mTvSignStatus.setTextColor(Color.parseColor("#FFFC7065"));
                        }
                    }
                });
    }


    /**
     * Sets the title and adds a back button that pops this fragment off the stack.
     */
    private void initView() {
        mTopbar.setTitle("认证信息");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

}
