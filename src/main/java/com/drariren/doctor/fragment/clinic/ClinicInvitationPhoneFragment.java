/*
 * Lets the user look up a doctor by mobile number and invite that doctor to the current room.
 * btnSearch posts the trimmed number to a lookup endpoint. On a non-null result it stores the
 * doctor's id in doctorId and fills and shows the doctor card; on a null result it hides the card
 * and shows a dialog. btnInvitation posts doctorId together with the room id from
 * AppPreferenceManager, so the two actions share state through that field. The card starts hidden
 * in initView.
 */
package com.drariren.doctor.fragment.clinic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.FindDoctorMobileBean;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.roundview.RoundTextView;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

public class ClinicInvitationPhoneFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.ed_phone)
    EditText mEdPhone;
    @BindView(R.id.btn_search)
    QMUIRoundButton mBtnSearch;
    @BindView(R.id.iv)
    QMUIRadiusImageView mIv;
    @BindView(R.id.tv_create)
    RoundTextView mTvCreate;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tag)
    RoundTextView mTvTag;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.tv_special)
    TextView mTvSpecial;
    @BindView(R.id.btn_yq)
    QMUIRoundButton mBtnYq;
    @BindView(R.id.cc_doctor)
    ConstraintLayout mCcDoctor;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    /**
     * Written only when a search returns a non-null doctor, and read by btnInvitation.
     */
    private String doctorId = "";

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_invitation_phone, null, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @OnClick(R.id.btn_yq)
    void btnInvitation() {
        // The room id is read when the button is clicked, so it follows whatever room the
        // preferences hold at that moment. Both ids are sent as a JSON POST body.
        HttpParam param = new HttpParam("/api/core/room/doctor/invitation")
                .param("doctorId", doctorId)
                .param("roomId", AppPreferenceManager.getInstance().getRoomId())
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String o, Map<String, String> headers) {
                        super.onSuccess(o, headers);
                        // A success only shows a confirmation toast; the screen's state is left
                        // unchanged.
                        ToastUtils.showToast("已成功发送邀请");
                    }

                    @Override
                    public void onError(Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    @OnClick(R.id.btn_search)
    void btnSearch() {
        // Trimming makes whitespace-only input count as empty, so it is rejected here before any
        // request is sent.
        String phone = mEdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        HttpParam param = new HttpParam("/api/doctor/doctorInfo/findDoctorByMobile")
                .param("mobile", phone)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<FindDoctorMobileBean>() {
                    @Override
                    public void onSuccess(FindDoctorMobileBean o, Map<String, String> headers) {
                        super.onSuccess(o, headers);
                        if (o != null){
                            // Concatenating with an empty string turns the id into a String. For
                            // example, an id of 42 becomes "42".
                            doctorId = o.getDoctorId() + "";
                            mCcDoctor.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(mIv, o.getAvatar(), R.mipmap.ic_touxiang);
                            mTvName.setText(o.getName());
                            mTvTag.setText(o.getTechnicalTitles());
                            mTvDept.setText(o.getDeptName());
                            mTvHospital.setText(o.getHospitalName());
                            // Adds a fixed label in front of the specialty text.
                            mTvSpecial.setText("擅长：" + o.getSpeciality());
                        }else {
                            // A null body means no doctor matched the number. The card is hidden
                            // and a dialog explains that the number is not registered and can't be
                            // invited.
                            mCcDoctor.setVisibility(View.GONE);
                            tipsText();
                        }
                    }

                    @Override
                    public void onError(Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        ToastUtils.showToast(e.getMessage());
                    }
                });

    }

    private void tipsText() {
        // Uses the context field from BaseFragment. The dialog's single action only dismisses it.
        new QMUIDialog.MessageDialogBuilder(context)
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setTitle("提示")
                .setMessage("该手机号未注册同城好医生，无法邀请")
                .addAction("我知道了", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private void initView() {

        mTopbar.setTitle("手机号添加");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        // Hidden until a search returns a doctor.
        mCcDoctor.setVisibility(View.GONE);
    }
}
