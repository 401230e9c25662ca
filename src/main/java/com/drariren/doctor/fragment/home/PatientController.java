/*
 * Builds the patient-management page. It inflates patient_layout, binds its views, sets the title
 * and puts two patient-list fragments into a pager that swipes cannot move. Two checkable buttons
 * switch the pager between its two pages. Three action buttons open SFManagerActivity,
 * EvaluationManageActivity or InvitePatientChooseActivity only when the stored auth status is "1",
 * and otherwise show the stored hint message. A refresh posts a RefreshDataEvent on the default
 * EventBus and leaves the reloading to its subscribers.
 */
package com.drariren.doctor.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.EvaluationManageActivity;
import com.drariren.doctor.activity.InvitePatientChooseActivity;
import com.drariren.doctor.activity.fllowup.SFManagerActivity;
import com.drariren.doctor.activity.mine.PersonalAccountActivity;
import com.drariren.doctor.adaptor.ViewPager2Adapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.patient.PatientAllFragment;
import com.drariren.doctor.fragment.patient.PatientGroupFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.StatusBarUtils;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PatientController extends BaseController {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_head)
    QMUIRadiusImageView mIvHead;
    @BindView(R.id.ubar)
    LinearLayout ubar;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Holds the pager's fragments in page order, all patients at 0 and groups at 1; onRadioCheck
     * relies on these indexes.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    public void onRefreshView() {
        // Posts a tagged event instead of reloading anything here; what the tag triggers is up to
        // the subscribers of RefreshDataEvent.
        EventBus.getDefault().post(new RefreshDataEvent("PatientController_tab"));
    }

    public PatientController(Context context) {
        super(context);
        // Inflation must come before ButterKnife.bind, because the bound fields are found among
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.patient_layout, this);
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setTitle("患者管理");
        StatusBarUtils.setStatusBarView(getContext(), new View[]{ubar});
        // With two pages, a limit of 2 keeps both fragments alive, so switching pages never
        // recreates one. Swiping is turned off, so only the radio buttons change the page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(false);
        fragmentList.add(new PatientAllFragment());
        fragmentList.add(new PatientGroupFragment());
        // The cast requires a FragmentActivity context, or this line throws ClassCastException.
        viewPager.setAdapter(new ViewPager2Adapter((FragmentActivity) getContext(), fragmentList));
    }

    private void initDoctor() {
        HttpParam params = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with("DOCTORINFO")
                .param(params)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean model, Map<String, String> customData) {
                        super.onSuccess(model, customData);
                        // A null model leaves both the head image and the shared DoctorInfoCenter
                        // data unchanged.
                        if (model != null) {
                            ImageLoader.getInstance().displayImage(mIvHead, model.getAvatar(), R.mipmap.ic_touxiang);
                            DoctorInfoCenter.getInstance().setDoctorInfoBean(model);
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> customData) {
                        super.onError(error, customData);
                    }
                });
    }

    public void updateInfo() {

    }

    @OnCheckedChanged({R.id.btn_all_patient, R.id.btn_group_patient})
    public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
        // Both radio buttons report here when checked or unchecked. Only the one arriving with
        // isChecked true moves the pager, and passing false switches pages without animation.
        switch (buttonView.getId()) {
            case R.id.btn_all_patient:
                if (isChecked) {
                    viewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.btn_group_patient:
                if (isChecked) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
        }
    }

    /**
     * Head-image clicks open the account screen with no auth check, unlike the three buttons
     * below.
     */
    @OnClick(R.id.iv_head)
    void melayout() {
        CommonUtil.startActivity(getContext(), PersonalAccountActivity.class);
    }

    /**
     * Compares the stored auth status with the string "1". For any other value the page does not
     * open and the stored hint message is shown instead.
     */
    @OnClick(R.id.btn_yygl)
    void appointment() {
        //预约管理
        if (AppPreferenceManager.getAuthStatus().equals("1")) {
            CommonUtil.startActivity(getContext(), SFManagerActivity.class);
        } else {
            ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
        }
    }

    /**
     * Uses the same auth gate as appointment(), here for opening EvaluationManageActivity.
     */
    @OnClick(R.id.btn_pjgl)
    void pjgl() {
        //评价管理
        if (AppPreferenceManager.getAuthStatus().equals("1")) {
            CommonUtil.startActivity(getContext(), EvaluationManageActivity.class);

        } else {
            ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
        }
    }

    /**
     * Uses the same auth gate again, here for opening InvitePatientChooseActivity.
     */
    @OnClick(R.id.btn_yqhz)
    void yqhz() {
        //邀请会诊
        if (AppPreferenceManager.getAuthStatus().equals("1")) {
            CommonUtil.startActivity(getContext(), InvitePatientChooseActivity.class);
        } else {
            ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
        }
    }
}
