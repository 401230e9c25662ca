/*
 * Shows a patient's current group and lets the user move the patient or toggle the patient's
 * RongIM blacklist status. onCreate binds the views and reads the patient id, target id and
 * conversation type. It then wires the blacklist switch, asks RongIM for the current status, and
 * posts the patient id to FIND_PATIENT_GROUP to show the group name. Tapping the group row opens
 * MovePatientToOtherGroupActivity with the current group id. A "FreshPatientList" RefreshDataEvent
 * that carries a name updates the shown group in place.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.PatientBean1;
import com.drariren.doctor.viewmodel.PrivateChatSettingViewModel;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 患者管理
 */
public class PatientManagerActivity extends BaseActivity {

    private String patientId;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ll_btn_group)
    LinearLayout llBtnGroup;
    /**
     * Set by the group lookup or a refresh event and passed on as oldGroupId. It stays 0 until one
     * of those arrives.
     */
    private int groupId;
    /**
     * RongIM user id that every blacklist call uses.
     */
    private String targetId;
    private PrivateChatSettingViewModel privateChatSettingViewModel;
    private Conversation.ConversationType conversationType;
    @BindView(R.id.btn_add_black_group)
    Switch btnAddBlackGroup;

    /**
     * Opts in through the BaseActivity hook. This class itself never calls EventBus register, so
     * event() depends on that hook.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 更新所在分组
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent data) {
        // Only a matching event with a non-empty name counts. For example, index 3 with a given
        // name shows that name and sets groupId to 3, which the next tap on the group row passes
        // as oldGroupId.
        if (data.getMsg().equals("FreshPatientList")) {
            if(!TextUtils.isEmpty(data.getData())){
                groupId = data.getIndex();
                tvGroupName.setText(data.getData());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before binding so ButterKnife can find the views on this root before it becomes
        // the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_patient_manager, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initData();
    }

    /**
     * patientId comes from the extras bundle, while target id and conversation type are read
     * straight from the intent.
     */
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getString("patientId");
        }
        targetId = getIntent().getStringExtra("target_id");
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversation_type");
        topbar.setTitle("患者管理");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //屏蔽
        btnAddBlackGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when initBlack changes the switch, so the status loaded at startup is
                // sent back once through add or remove. On failure the switch returns to its
                // previous position.
                final CompoundButton.OnCheckedChangeListener self = this;
                if (isChecked) {
                    RongIM.getInstance().addToBlacklist(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // Setting the value the switch already holds does not fire the
                            // listener again.
                            btnAddBlackGroup.setChecked(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Detaching the listener while reverting keeps the rollback from
                            // starting the opposite RongIM call. self then reattaches the same
                            // instance.
                            btnAddBlackGroup.setOnCheckedChangeListener(null);
                            btnAddBlackGroup.setChecked(false);
                            btnAddBlackGroup.setOnCheckedChangeListener(self);
                        }
                    });
                } else {
                    RongIM.getInstance().removeFromBlacklist(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            btnAddBlackGroup.setChecked(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            btnAddBlackGroup.setOnCheckedChangeListener(null);
                            btnAddBlackGroup.setChecked(true);
                            btnAddBlackGroup.setOnCheckedChangeListener(self);
                        }
                    });
                }
            }
        });
        initBlack();
    }

    /**
     * Maps IN_BLACK_LIST to checked and every other status to unchecked. On error the switch stays
     * as it is.
     */
    private void initBlack() {
        RongIM.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    btnAddBlackGroup.setChecked(true);
                } else {
                    btnAddBlackGroup.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    public void initData() {
        initNet();
    }


    /**
     * Opens the group-move screen with the patient id and the group id currently known, which may
     * still be 0 if no group has loaded.
     */
    @OnClick(R.id.ll_btn_group)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        bundle.putInt("oldGroupId", groupId);
        CommonUtil.startActivity(context, MovePatientToOtherGroupActivity.class, bundle);
    }

    /**
     * Posts the patient id as JSON to FIND_PATIENT_GROUP. A non-null group sets both the shown
     * name and groupId, and a null one leaves both unchanged. The progress indicator is stopped in
     * both callbacks, and errors only show a toast.
     */
    public void initNet() {
        showProgress();
        HttpParam httpParam = new HttpParam(UrlConfig.FIND_PATIENT_GROUP)
                .param("id", patientId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<PatientBean1.GroupVoBean>() {
                    @Override
                    public void onSuccess(PatientBean1.GroupVoBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data != null) {
                            tvGroupName.setText(data.getGroupName());
                            groupId= data.getId();
                        }
                        stopProgress();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        stopProgress();
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }
}
