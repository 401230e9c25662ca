/*
 * Runs a patient settings screen reached from a chat. It reads the patient id, chat target id,
 * conversation type and an optional patient info bean from the launching intent. It fills the
 * group name from a server request and the label line from the bean. It ties a switch to the chat
 * SDK's blacklist for the target id. Two event-bus subscribers refresh the group name and labels
 * when other screens post changes. onCreate must bind views before initView runs, and initView
 * must settle targetId before initBlack queries the blacklist.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.PatientBean1;
import com.drariren.doctor.model.PatientInfoBean;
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

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientManagerActivity2 extends BaseActivity {
    //传递过来的类型的
    private PatientInfoBean mPatientInfoBean;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_name_tab)
    TextView tv_group_name_tab;
    private int groupId;
    private String patientId;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private StringBuffer sb;
    private PrivateChatSettingViewModel privateChatSettingViewModel;
    @BindView(R.id.btn_add_black_group)
    Switch btnAddBlackGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into a detached view and bound before setContentView, so every
        // bound field is set by the time initView touches topbar and the switch.
        View view = LayoutInflater.from(PatientManagerActivity2.this).inflate(R.layout.activity_edit_patient_first_lables, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initData();
    }

    public void initView() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        patientId = getIntent().getExtras().getString("patientId");
        targetId = getIntent().getStringExtra("target_id");
        mPatientInfoBean = (PatientInfoBean) getIntent().getExtras().getSerializable("tab");
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversation_type");
        topbar.setTitle("设置详情");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mPatientInfoBean != null) {
            try {
                // When a patient bean is passed, its user id replaces the target_id extra, so the
                // blacklist calls use the bean's id.
                targetId = mPatientInfoBean.getUserId() + "";
                sb = new StringBuffer();
                // Each label name is joined with a trailing comma, e.g. labels A and B give
                // "A,B,".
                for (PatientInfoBean.LabelListBean labelListBean : mPatientInfoBean.getLabelList()) {
                    sb.append(labelListBean.getLabelName() + ",");
                }
                // The substring drops the last comma, giving "A,B". An empty list makes the end
                // index -1, and a null list fails in the loop; in both cases the catch leaves the
                // label text unchanged.
                tv_group_name_tab.setText(sb.toString().substring(0, sb.toString().length() - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // CompoundButton calls this only when the checked state changes. The setChecked calls in
        // the success callbacks set the state the switch already has, so they do not re-enter it.
        btnAddBlackGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    RongIM.getInstance().addToBlacklist(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            btnAddBlackGroup.setChecked(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showToast("操作失败");
                            // After a failed add, the switch is re-synced from the SDK's actual
                            // blacklist status instead of staying checked.
                            initBlack();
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
                            ToastUtils.showToast("操作失败");
                            initBlack();
                        }
                    });
                }
            }
        });
        initBlack();
    }

    /**
     * Asks the SDK for the target's blacklist status. IN_BLACK_LIST checks the switch, and every
     * other status unchecks it. On error the switch keeps its state and a toast is shown.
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
                ToastUtils.showToast("获取黑名单状态失败");
            }
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    //当跟新名字是接受变化
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Only "FreshPatientList" messages with non-empty data apply. The event index becomes
        // groupId, so a later tap on the group name passes it as oldGroupId.
        if (event.getMsg().equals("FreshPatientList") && !TextUtils.isEmpty(event.getData())) {
            groupId = event.getIndex();
            tvGroupName.setText(event.getData());
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void event(List<PatientInfoBean.LabelListBean> event) {
        if (event == null)
            return;
        try {
            StringBuffer sb = new StringBuffer();
            for (PatientInfoBean.LabelListBean s : event) {
                sb.append(s.getLabelName() + ",");
            }
            tv_group_name_tab.setText(sb.toString().substring(0, sb.toString().length() - 1));
        } catch (Exception e) {

        }
    }

    public void initData() {
        initNet();
    }

    /**
     * Opens the group-move screen with the patient id and the current groupId. groupId stays 0
     * until initNet or a refresh event sets it.
     */
    @OnClick(R.id.tv_group_name)
    public void onViewClicked() {
        //分组
        Bundle b = new Bundle();
        b.putString("patientId", patientId);
        b.putInt("oldGroupId", this.groupId);
        CommonUtil.startActivity(context, MovePatientToOtherGroupActivity.class, b);
    }

    @OnClick(R.id.ll_btn_tag)
    public void onViewClickedTab() {
        Bundle b = new Bundle();
        b.putString("patientId", patientId);
        CommonUtil.startActivity(context, EditPatientLablesActivity.class, b);
    }


    /**
     * Posts the patient id as JSON to the group lookup URL. A non-null response sets both the
     * shown group name and groupId. The progress indicator is stopped on success and on error.
     */
    public void initNet() {
        //分组
        showProgress();
        HttpParam httpParam = new HttpParam(UrlConfig.FIND_PATIENT_GROUP).param("id", patientId).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<PatientBean1.GroupVoBean>() {
            @Override
            public void onSuccess(PatientBean1.GroupVoBean response, Map<String, String> header) {
                super.onSuccess(response, header);
                if (response != null) {
                    tvGroupName.setText(response.getGroupName());
                    groupId = response.getId();
                }
                stopProgress();
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> header) {
                super.onError(error, header);
                stopProgress();
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

}
