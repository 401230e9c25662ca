/*
 * Shows one service's details from a JSON bean passed in the arguments and lets the doctor apply
 * for it, reapply after rejection, or toggle it once approved. onCreateView binds views, then
 * initView parses the bean into s before setData reads s, so that order must hold. setData
 * branches on the bean's auth status: 0 shows the bean's fields at once, while 1 and 2 change the
 * layout and call initData to fetch the current status from the server. The fields id, status and
 * isOne are shared by the click handler, the fetch callback and the switch listener.
 */
package com.drariren.doctor.fragment.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.DoctorServiceBean;
import com.drariren.doctor.model.ProvideInfoBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.switchbutton.SwitchButton;
import com.lib.utils.GsonUtils;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

public class QuickProvideInfoFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.iv)
    QMUIRadiusImageView mIv;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.btn_post)
    QMUIRoundButton mBtnPost;
    @BindView(R.id.tv_desc_info)
    TextView mTvDescInfo;
    @BindView(R.id.tv_advice)
    TextView mTvAdvice;
    @BindView(R.id.ll_fail)
    ConstraintLayout mLlFail;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.sb_switch)
    SwitchButton mSbSwitch;

    protected final String TAG = "aaa ";
    /**
     * Provide id sent by every request; it stays empty until setData copies it from s.
     */
    private String id = "";
    private int status = 0;
    /**
     * Bean parsed from the "data" argument in initView; if that argument is missing or empty, this
     * default bean is kept.
     */
    private DoctorServiceBean.NotAppointListBean s = new DoctorServiceBean.NotAppointListBean();
    /**
     * Set just before a change made by code so the switch listener consumes one callback without
     * sending a request, then clears it.
     */
    private boolean isOne;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_service_set_info, null, false);
        ButterKnife.bind(this, view);

        initView();

        setData();
        return view;
    }

    @OnClick(R.id.btn_post)
    void onPost() {
        // Posts the provide id to the apply endpoint; on success the fragment closes, and on error
        // it stays open with a toast so the doctor can try again.
        HttpParam httpParam = new HttpParam("/api/doctor/provide/open/insert").param("provideId", id).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String s, Map<String, String> headers) {
                super.onSuccess(s, headers);
                popBackStack();
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());

            }

        });

    }

    public void setData() {
        id = s.getProvideId();
        status = s.getAuthStatus();
        // Status 0 needs no fetch: the passed bean already holds everything shown, and the post
        // button keeps its layout visibility.
        if (status == 0) {
            ImageLoader.getInstance().displayImage(mIv, s.getImage());
            mTv.setText(s.getName());
            mTv2.setText(s.getDescription());
            mTvDescInfo.setText(s.getDescriptionInfo());
        } else if (status == 1) {
            mSbSwitch.setVisibility(View.VISIBLE);
            mBtnPost.setVisibility(View.GONE);
            initData();
        } else if (status == 2) {
            mLlFail.setVisibility(View.VISIBLE);
            mBtnPost.setText("重新申请");
            initData();

        }
    }

    public void initData() {
        HttpParam httpParam = new HttpParam("/api/doctor/provide/open/findByProvideId").param("provideId", id).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<ProvideInfoBean>() {
            @Override
            public void onSuccess(ProvideInfoBean docConsultListBean, Map<String, String> headers) {
                super.onSuccess(docConsultListBean, headers);
                // Texts and image still come from the passed bean s; only the auth status, pause
                // flag and reason are taken from the response, and status is overwritten so the
                // checks below use the server value.
                ImageLoader.getInstance().displayImage(mIv, s.getImage());
                status = docConsultListBean.getAuthStatus();
                mTv.setText(s.getName());
                mTv2.setText(s.getDescription());
                mTvDescInfo.setText(s.getDescriptionInfo());

                if (status == 1) {
                    // The switch is set only when the service is not paused; a paused service
                    // leaves the switch in its layout default.
                    if (!docConsultListBean.isIsPaused() == true) {
                        // skip the request the switch listener would send for this programmatic change
                        isOne=true;
                        mSbSwitch.setChecked(!docConsultListBean.isIsPaused() == true);
                    }
                } else if (status == 2) {
                    // The rejection reason goes into the failure panel that setData made visible.
                    mTvAdvice.setText(docConsultListBean.getReason());

                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());

            }
        });

    }

    public void initView() {
        mTopbar.setTitle("服务详情");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // Fills s, which setData depends on, so this must run before setData.
        String s1 = getArguments().getString("data", "");
        if (!TextUtils.isEmpty(s1)) {
            s = GsonUtils.fromJsonString(s1, DoctorServiceBean.NotAppointListBean.class);
        }
        mSbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A pending programmatic change is swallowed here: the flag is cleared and no
                // request goes out.
                if (isOne == true) {
                    isOne=false;
                }else {
                    // A user toggle in either direction posts the same apply endpoint with the
                    // provide id.
                    HttpParam httpParam = new HttpParam("/api/doctor/provide/open/insert").param("provideId", id).json(true).post();
                    HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String s, Map<String, String> headers) {
                            super.onSuccess(s, headers);

                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                            super.onError(error, headers);
                            ToastUtils.showToast(error.getMessage());
                            // The switch is flipped back only if it still shows the state that
                            // failed, with the flag set so the revert does not send another
                            // request. Example: the user turns it on, the request fails, the
                            // switch is still on, so it is set off silently.
                            if (mSbSwitch.isChecked() == isChecked) {
                                isOne = true;
                                mSbSwitch.setChecked(!isChecked);
                            }
                        }

                    });
                }



            }
        });
    }
}
