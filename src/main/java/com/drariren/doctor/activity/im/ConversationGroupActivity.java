/*
 * Runs the group chat screen of the Rong IM kit for one consultation, using a deep-link Uri that
 * carries the target id, conversation type and title. onCreate starts two group-info requests and
 * an IM reconnect. The imType callback fills consultId, patient data, buttons and the countdown,
 * writes them to SPManager keys, registers the DoctorExtensionModule and then attaches the chat
 * fragment. Toolbar clicks and EventBus events call OperaManager for prescriptions, records,
 * summaries and ending the consult; each result returns through a listener set right after its
 * request. Ending the consult sets consultId to "-1" and type to "2", which later handlers check.
 */
package com.drariren.doctor.activity.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.db.DbManager;
import com.drariren.doctor.db.dao.ConsultDao;
import com.drariren.doctor.db.model.ConsultEntity;
import com.drariren.doctor.dialog.ChufangDialog;
import com.drariren.doctor.dialog.FinishConsultReasonDialog;
import com.drariren.doctor.dialog.InspectCheckDialog;
import com.drariren.doctor.dialog.TimeDaleyDialog;
import com.drariren.doctor.dialog.TwoDialog;
import com.drariren.doctor.dialog.WriteReportBottomDialog;
import com.drariren.doctor.fragment.home.HomeFragment;
import com.drariren.doctor.fragment.im.ConversationFragmentEx;
import com.drariren.doctor.fragment.im.ConversationFragmentGx;
import com.drariren.doctor.im.extension.DoctorExtensionModule;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.model.ConsultOnlineReserveBean;
import com.drariren.doctor.model.ConversationBean;
import com.drariren.doctor.model.CountApplyBean;
import com.drariren.doctor.model.DrugNameBean;
import com.drariren.doctor.model.GroupDetailBean;
import com.drariren.doctor.model.ImBaseGroupBean;
import com.drariren.doctor.model.ImGroupInfoBean;
import com.drariren.doctor.model.ImInfoBean;
import com.drariren.doctor.model.ImUserInfo;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.model.SendAddressBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.CheckPermissionUtils;
import com.drariren.doctor.util.JsonUtils;
import com.drariren.doctor.view.AnnouceView;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.other.UserUtil;
import com.lib.roundview.RoundLinearLayout;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in fields filled asynchronously by the imType and imType2 callbacks. Most
 * click and event handlers read consultId and type, so they act on whatever the latest callback or
 * finishConsultView left there.
 */
public class ConversationGroupActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    RelativeLayout mBtnLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_more)
    RelativeLayout mBtnMore;
    /**
     * Visible only while type is "1" after imType; finishConsultView and the other-type branch of
     * imType hide it.
     */
    @BindView(R.id.rv_top_button)
    RoundLinearLayout rvTopButton;
    @BindView(R.id.fl_mulAvatar)
    FrameLayout fl_mulAvatar;
    @BindView(R.id.tv_cg_countDown)
    TextView tv_cg_countDown;
    @BindView(R.id.view_annouce)
    AnnouceView annouceView;
    /**
     * Holds the countdown text. It is shown only when imType finds an expiry other than 0 and -1,
     * and hidden again when the consult ends.
     */
    @BindView(R.id.cl_topCd)
    ConstraintLayout cl_topCd;

    /**
     * Only one countdown runs at a time: setTime cancels the previous timer before starting a new
     * one, and onDestroy cancels and drops it.
     */
    private CountDownTimer timer;
    /**
     * Set in initView and used to build the avatar views. initGroupDecor runs from the imType
     * callback, which comes after initView has set this.
     */
    private Context mContext;
    /**
     * Filled with doctor avatars first, then user avatars, each in list order. imType never adds
     * entries with empty URLs.
     */
    private List<String> mAvatarList = new ArrayList<>();// 头像列表
    /**
     * Consult state kept as a string and mirrored in SP_CONSULTID_TYPE. "2" means the consult id
     * is "-1" or the consult was ended here. "1" means any other id. "3" replaces either when the
     * server reports a positive wait time.
     */
    private String type = "";
    private ConversationFragmentGx fragment;
    /**
     * Bottom button ids from the server, handed to each new DoctorExtensionModule by setExtension.
     * finishConsultView clears the list, so the module registered afterwards gets no buttons.
     */
    private List<Integer> buttonLi = new ArrayList<>();//按钮列表
    private String targetId, title;
    private Conversation.ConversationType conversationType;

    //咨询id
    private String consultId;
    /**
     * Read from preferences in onCreate and overwritten by imType2. When true, ending a consult
     * goes through the assistant hand-off dialog instead of the resolved-or-refund dialog.
     */
    private boolean isAssistant = false;
    private DoctorExtensionModule mDoctorExtensionModule;
    /**
     * Written by both the initUpdateInfo and the imType callbacks, so the value from whichever
     * finishes last is kept. The more button builds its URL from it.
     */
    private String mGroupId;// 群id
    /**
     * onRequestPermissionsResult handles only results carrying this code, and it reopens the
     * settings screen with the same code.
     */
    private final int REQUEST_CODE_PERMISSION = 0x76;    //权限

    /**
     * Filled from patientInfo in imType and copied into SPManager. They stay null or 0 when the
     * response has no patient info, and those defaults are still written.
     */
    private String patientId, patientName, deptName;
    private int patientAge, patientMonth, patientDay, patientGender;
    private DbManager dbManager;
    /**
     * Milliseconds handed to CountDownTimer. Both 0 and -1 mean no countdown, and a -1
     * countDownTime is first replaced by countWaitTime.
     */
    private long expireTime;
    /**
     * Decides what the "resolved" option of onFinshConsult requires: 1 routes through
     * writeSummary, 2 through writeRecord. Any other value makes that option do nothing.
     */
    private int diagnosisType;

    /**
     * Border width and avatar size in dp. QMUIDisplayHelper converts them to pixels when the
     * avatar views are built.
     */
    private int mBroderWidth = 1;
    private int mIv_widht = 24;//头像大小
    /**
     * Kept across events. A transfer event whose JSON lacks doctorId reuses the id from the
     * previous transfer event, or null if there was none.
     */
    private String transformDoctorId;//交班医生id

    /**
     * Reads the deep-link Uri, stores the target id under SP_IM_ID and starts loading. An intent
     * without data finishes the activity at once, so nothing below runs with a null targetId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_conversation_group, null);
        ButterKnife.bind(this, layout);
        setContentView(layout);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                targetId = intent.getData().getQueryParameter("targetId");
                // The last path segment names the conversation type; for example, a path ending in
                // "group" becomes GROUP. valueOf throws IllegalArgumentException for a segment
                // that matches no enum constant.
                conversationType = Conversation.ConversationType.valueOf(intent.getData()
                        .getLastPathSegment()
                        .toUpperCase(Locale.US));
                title = intent.getData().getQueryParameter("title");
                SPManager.sPutString("SP_IM_ID", targetId);
                isAssistant = AppPreferenceManager.getInstance().getIsAssistant();

                // The progress indicator stays up until the imType callback calls stopProgress, on
                // either success or error.
                showProgress();
                initUpdateInfo();
                // initView must come before the imType callback can run. That callback uses
                // dbManager and mContext, which initView sets. initView also clears
                // SP_CONSULT_GROUPID, which the callback may then fill.
                initView();
                imType();


                initConnectIM();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    private void initConnectIM() {
        if (UserUtil.getInstance().isLogin()) {
            if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                // Runs only for a logged-in user whose IM connection is not already CONNECTED, and
                // passes the stored IM token. Both outcomes are only logged, so the user never
                // sees a failed connect.
                IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.e("aaa MsgController onSuccess line:134" + "  " + "融云链接成功");
                    }

                    @Override
                    public void onFail(int resultCode) {
                        Logger.e("aaa MsgController onFail line:139" + "  " + "融云重连失败");

                    }
                });
            }
        }


    }

    /**
     * The assistant's way of ending a consult. Once the summary lookup answers, whatever it
     * returns, a confirmation dialog appears. Only its confirm button ends the consult, using the
     * same onFinshConsult arguments as writeSummary and writeRecord.
     */
    private void assistantFinishConsult2() {
        // The request goes out first; its answer arrives through the listener registered on the
        // next line.
        OperaManager.getInstance().requestConsultSummmary(consultId);
        OperaManager.getInstance().setOnFindSummaryListener(new OperaManager.OnFindSummaryCaseListener() {
            @Override
            public void result(Boolean isFill) {
                new QMUIDialog.MessageDialogBuilder(context)
                        .setMessage("转至医生后，当前咨询将结束，确定将患者转至医生")
                        .setSkinManager(QMUISkinManager.defaultInstance(context))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                OperaManager.getInstance().onFinshConsult(consultId, 1, false, "", "");
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }
        });

    }

    //写病历dialog
    private void wirteRecordDialog() {
        // Without a certified e-signature, only a prompt is shown, and its second action opens
        // PersonalAuthenticationActivity. With one, a bottom sheet opens; its submit starts
        // WriteRecordsActivity with this consult id and its cancel does nothing.
        boolean isTrue = AppPreferenceManager.getInstance().getSignature();
        if (!isTrue) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("您还未认证电子签名，无法开具病历、处方，请先认证电子签名")
                    .setSkinManager(QMUISkinManager.defaultInstance(context))
                    .addAction("稍后再说", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, "去认证", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CommonUtil.startActivity(context, PersonalAuthenticationActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        } else {
            WriteReportBottomDialog build = new WriteReportBottomDialog.Builder().build();
            build.setBottomOnlickListener(new WriteReportBottomDialog.OnBottomOnlickListener() {
                @Override
                public void onSubmitted() {
                    Bundle bundle = new Bundle();
                    bundle.putString("consultId", consultId);
                    CommonUtil.startActivity(context, WriteRecordsActivity.class, bundle);
                }

                @Override
                public void onCancel() {
                }
            });
            build.show(getSupportFragmentManager(), "wbl");
        }
    }

    /**
     * 写总结
     *
     * @param isFinishConsult false查看总结详情，true结束咨询
     */
    private void writeSummary(boolean isFinishConsult, boolean isComplete) {
        // Waits for the summary lookup, then branches. With isFinishConsult true it ends the
        // consult. With false it opens SUMMARIZEDETAIL with the id appended, e.g.
        // "?consultId=123".
        OperaManager.getInstance().requestConsultSummmary(consultId);
        OperaManager.getInstance().setOnFindSummaryListener(new OperaManager.OnFindSummaryCaseListener() {
            @Override
            public void result(Boolean isFill) {
                if (isFinishConsult) {
                    OperaManager.getInstance().onFinshConsult(consultId, 1, false, "", "");
                } else {
                    String url = WebUrlConfig.SUMMARIZEDETAIL + "?consultId=" + consultId;
                    AppManager.getInstance().goWeb(ConversationGroupActivity.this, url, "总结详情");
                }
            }
        });

    }

    /**
     * ButterKnife binds both views to this handler. tv_chufang starts the prescription flow.
     * tv_end starts the end-consult flow, split on isAssistant the same way onEvent splits bean
     * type 2.
     */
    @OnClick({R.id.tv_chufang, R.id.tv_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chufang:
                //开处方
                OperaManager.getInstance().requestConsultPrescription(consultId);
                // An existing prescription opens its detail page. Without one, the patient must
                // first be asked to pick a delivery address, and that request is tracked per
                // consult in the local ConsultDao table.
                OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
                    @Override
                    public void result(PrescriptionDetailBean prescription) {
                        if (prescription != null) {
                            String url = WebUrlConfig.RECIPELDETAILS + "?id=" + prescription.getPrescriptionId();
                            AppManager.getInstance().goWeb(context, url, "处方详情");
                        } else {
                            // If the DAO is null, the click does nothing more.
                            ConsultDao consultDao = dbManager.getConsultDao();
                            if (consultDao != null) {
                                ConsultEntity consultById = consultDao.getConsultById(consultId);
                                // With no local row yet, a row with sendAddress false is inserted
                                // and the address request is sent at once, without a confirmation
                                // dialog.
                                if (consultById == null) {
                                    ConsultEntity consultEntity = new ConsultEntity();
                                    consultEntity.setSendAddress(false);
                                    consultEntity.setConsult_id(consultId);
                                    consultEntity.setDoctor_id(targetId);
                                    consultEntity.setPatient_id(patientId);
                                    consultDao.insertConsult(consultEntity);

                                    // The request kind depends on the static
                                    // HomeFragment.selectShopStore. It is null-checked and
                                    // compared with one fixed value: a match sends
                                    // "selectShopStore", anything else sends "selectAddress".
                                    if (HomeFragment.selectShopStore != null && HomeFragment.selectShopStore.equals("YUNUO")) {
                                        OperaManager.getInstance().sendAddressRequest(targetId, consultId, Conversation.ConversationType.GROUP, "selectShopStore");
                                    } else {
                                        OperaManager.getInstance().sendAddressRequest(targetId, consultId, Conversation.ConversationType.GROUP, "selectAddress");
                                    }
                                } else {
                                    // With a row present, a true sendAddress flag only shows a
                                    // toast. A false flag asks for confirmation, then sends the
                                    // same request as above. This file only ever writes false to
                                    // the flag.
                                    boolean sendAddress = consultById.isSendAddress();
                                    if (sendAddress) {
                                        ToastUtils.showToast("您已经邀请患者选择购药地址了！");
                                    } else {
                                        new QMUIDialog.MessageDialogBuilder(context)
                                                .setTitle("提示")
                                                .setMessage("开处方前需患者选择收货地址?")
                                                .setSkinManager(QMUISkinManager.defaultInstance(context))
                                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .addAction(0, "发送确认", new QMUIDialogAction.ActionListener() {
                                                    @Override
                                                    public void onClick(QMUIDialog dialog, int index) {

                                                        if (HomeFragment.selectShopStore != null && HomeFragment.selectShopStore.equals("YUNUO")) {
                                                            OperaManager.getInstance().sendAddressRequest(targetId, consultId, Conversation.ConversationType.GROUP, "selectShopStore");
                                                        } else {
                                                            OperaManager.getInstance().sendAddressRequest(targetId, consultId, Conversation.ConversationType.GROUP, "selectAddress");
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .create(R.style.QMUI_Dialog).show();
                                    }
                                }
                            }
                        }

                    }
                });
                break;
            case R.id.tv_end:
                if (isAssistant) {
                    assistantFinishConsult2();
                } else {
                    onFinshConsult();
                }
                break;
        }
    }

    /**
     * 写病历
     *
     * @param isFinishConsult 是否要结束咨询
     * @param mustComplete    是否强制完善病历
     */
    private void writeRecord(boolean isFinishConsult, boolean mustComplete) {
        // A certified e-signature is checked through AppPreferenceManager before anything else.
        // Without one, only the certification prompt appears and neither the consult nor the
        // record is touched.
        boolean isTrue = AppPreferenceManager.getInstance().getSignature();
        if (!isTrue) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("您还未认证电子签名，无法开具病历、处方，请先认证电子签名")
                    .setSkinManager(QMUISkinManager.defaultInstance(context))
                    .addAction("稍后再说", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, "去认证", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CommonUtil.startActivity(context, PersonalAuthenticationActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        } else {
            // The record counts as complete only when caseBean is non-null and its caseStatus is
            // 1. Anything else, including a null answer, takes the incomplete branch.
            OperaManager.getInstance().requestConsultCase(consultId);
            OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
                @Override
                public void result(ConsultCaseBean caseBean) {
                    if (caseBean != null && caseBean.getCaseStatus() == 1) {
                        // A complete record either ends the consult or opens the CASEHISTORY page
                        // for this consult id.
                        if (isFinishConsult) {
                            OperaManager.getInstance().onFinshConsult(consultId, 1, false, "", "");
                        } else {

                            String url = WebUrlConfig.CASEHISTORY + "?consultId=" + consultId;
                            AppManager.getInstance().goWeb(ConversationGroupActivity.this, url, "病历详情");
                        }
                    } else {
                        //病历未填写
                        if (mustComplete) {
                            // With mustComplete true, the user is asked first and the editor opens
                            // on confirm; with false, WriteRecordsActivity opens directly.
                            // onFinshConsult passes true for both flags, so ending a diagnosisType
                            // 2 consult needs a complete record.
                            new QMUIDialog.MessageDialogBuilder(context)
                                    .setMessage("请先填写患者病历")
                                    .setSkinManager(QMUISkinManager.defaultInstance(context))
                                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("consultId", consultId);
                                            CommonUtil.startActivity(context, WriteRecordsActivity.class, bundle);
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog).show();

                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("consultId", consultId);
                            CommonUtil.startActivity(context, WriteRecordsActivity.class, bundle);
                        }
                    }
                }
            });
        }
    }

    /**
     * Dispatches RefreshDataEvent by its msg string; messages not listed here are ignored. It runs
     * on the main thread as declared, so the branches can show dialogs and start activities
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals("RECOMMENDDRUG_IM")) {
            //推荐药品
            List<DrugNameBean> imDrugBeanList = JSON.parseArray(event.getData(), DrugNameBean.class);
            // A null or empty list sends nothing. Drug ids arrive as strings and go through
            // Integer.parseInt, which throws NumberFormatException for a non-numeric id.
            if (DataUtil.idNotNull(imDrugBeanList)) {
                List<Integer> drugIdList = new ArrayList<>();
                for (DrugNameBean bean : imDrugBeanList) {
                    int drugId = Integer.parseInt(bean.getDrugId());
                    drugIdList.add(drugId);
                }
                OperaManager.getInstance().recommendDrug(drugIdList, consultId);
            }

        } else if (event.getMsg().equals("IM_ONLINE_RESERVE")) {
            //线上预约
            if (!TextUtils.isEmpty(event.getData())) {
                // The payload is parsed with Gson and forwarded together with deptName, which the
                // imType callback took from the main doctor.
                ConsultOnlineReserveBean bean = GsonUtils.fromJsonString(event.getData(), ConsultOnlineReserveBean.class);
                OperaManager.getInstance().consultOnlineReserve(bean, consultId, deptName);
            }

        } else if (event.getMsg().equals("TRANSFER_REFUND")) {

            String jsonString = event.getData();
            if (!TextUtils.isEmpty(jsonString)) {
                // A payload without doctorId leaves transformDoctorId at its previous value. The
                // refund transfer passes 5 and the no-refund transfer below passes 1, both with
                // the transfer flag set.
                JSONObject jsonObject = JSON.parseObject(jsonString);
                if (jsonObject.containsKey("doctorId")) {
                    transformDoctorId = jsonObject.getString("doctorId");
                }
                //随手转退款
                OperaManager.getInstance().onFinshConsult(consultId, 5, true, transformDoctorId, "");
            }

        } else if (event.getMsg().equals("TRANSFER_DOCTORLIST")) {
            String jsonString = event.getData();
            if (!TextUtils.isEmpty(jsonString)) {
                // Parsed the same way as TRANSFER_REFUND; only the code passed to onFinshConsult
                // differs.
                JSONObject jsonObject = JSON.parseObject(jsonString);
                if (jsonObject.containsKey("doctorId")) {
                    transformDoctorId = jsonObject.getString("doctorId");
                }
                //随手转无退款
                OperaManager.getInstance().onFinshConsult(consultId, 1, true, transformDoctorId, "");
            }
        } else if (event.getMsg().equals("EVENT_CONSULTID_FINISH")) {
            //结束咨询
            finishConsultView();
        } else if (event.getMsg().equals("CheckOrderPlugin")) {
            // One bundle is shared by both dialog buttons, so inspectType holds whatever the last
            // tapped button wrote before its activity starts.
            Bundle bundle = new Bundle();
            bundle.putString("consultId", consultId);
            InspectCheckDialog.Builder checkDialog = new InspectCheckDialog.Builder(context);
            checkDialog.setOnDialogClickListener(new InspectCheckDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                    // Left button: if an isInspect order already exists for this consult, only a
                    // toast shows. Otherwise InspectCheckActivity opens with inspectType "2".
                    OperaManager.getInstance().checkInspect(consultId);
                    OperaManager.getInstance().setOnCheckInspectListener(new OperaManager.OnCheckInspectListener() {
                        @Override
                        public void result(boolean isCheck, boolean isInspect) {
                            if (isInspect) {
                                ToastUtils.showToast("本次咨询已为患者开具了检验单");
                            } else {
                                bundle.putString("inspectType", "2");
                                CommonUtil.startActivity(context, InspectCheckActivity.class, bundle);
                            }
                        }
                    });

                }

                @Override
                public void onRightClick() {
                    // The right button mirrors the left one but checks isCheck, and opens
                    // InspectCheckActivity with inspectType "1".
                    OperaManager.getInstance().checkInspect(consultId);
                    OperaManager.getInstance().setOnCheckInspectListener(new OperaManager.OnCheckInspectListener() {
                        @Override
                        public void result(boolean isCheck, boolean isInspect) {
                            if (isCheck) {
                                ToastUtils.showToast("本次咨询已为患者开具了检查单");
                            } else {
                                bundle.putString("inspectType", "1");
                                CommonUtil.startActivity(context, InspectCheckActivity.class, bundle);
                            }
                        }
                    });

                }
            });
            checkDialog.build().show();
        } else if (event.getMsg().equals("EVENT_OPEN_PRESCRIPTION")) {
            // The event object must be a SendAddressBean; the cast throws ClassCastException for
            // anything else.
            SendAddressBean bean = (SendAddressBean) event.getObj();
            String selectedAddressId = bean.getId();
            //保存收货地址的id
            AppPreferenceManager.getInstance().setPrescriptionAddressId(selectedAddressId);
            // This local consultId comes from the address bean and shadows the field for the
            // lookup only. kaichufang still puts the field value in its bundle.
            String consultId = bean.getConsultId();
            OperaManager.getInstance().requestConsultPrescription(consultId);
            OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
                @Override
                public void result(PrescriptionDetailBean prescription) {
                    if (prescription != null) {
                        //开过处方，查看处方详情
                        String url = WebUrlConfig.RECIPELDETAILS + "?id=" + prescription.getPrescriptionId();
                        AppManager.getInstance().goWeb(context, url, "处方详情");
                    } else {
                        //开处方
                        kaichufang();
                    }
                }
            });
        } else if (event.getMsg().equals("IM_PAN_SEND_MESSAGE")) {
            // Only shows a toast saying the consultation has not started.
            ToastUtils.showToast("会诊未开始");
        }
    }


    //结束咨询
    private void finishConsultView() {
        // When CommonUtil.onClick() returns true, the method stops here and leaves every field
        // unchanged.
        if (CommonUtil.onClick()) {
            return;
        }
        // "-1" and type "2" are the same values imType stores for a consult id of -1, and they are
        // written under the same SPManager keys. Afterwards onEvent(ConversationBean) returns
        // early, so extend and end requests are ignored.
        this.consultId = "-1";
        this.type = "2";
        SPManager.sPutString("SP_CONSULTID_TYPE", "2");
        SPManager.sPutString("SP_CONSULTID", consultId);
        rvTopButton.setVisibility(View.GONE);
        annouceView.setVisibility(View.GONE);
        cl_topCd.setVisibility(View.GONE);
        // Clearing buttonLi first means setExtension registers a fresh module with the "-1" id and
        // no buttons. The fragment, if present, then has removePlugins called on it.
        buttonLi.clear();
        setExtension();
        if (fragment != null) {
            fragment.removePlugins();
        }
    }

    //开处方
    private void kaichufang() {
        // The notification carries the extra JSON {"isPrescribe":true}. The Message is built once,
        // and whichever prescription type the doctor picks sends it just before opening its
        // editor.
        Map<String, Object> map = new HashMap<>();
        map.put("isPrescribe", true);
        String extra = JSON.toJSONString(map);
        //提示患者
        InformationNotificationMessage message = InformationNotificationMessage.obtain("医生正在给您开处方，请耐心等待！");
        message.setExtra(extra);
        Message myMessage = Message.obtain(targetId, conversationType, message);
        myMessage.setContent(message);
        ChufangDialog.Builder builder = new ChufangDialog.Builder(context);
        builder.setOnDialogClickListener(new ChufangDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                //西药处方
                Bundle bundle = new Bundle();
                bundle.putString("consultId", consultId);
                // The send callback is null, so a failed send is not reported and the editor opens
                // anyway.
                RongIM.getInstance().sendMessage(myMessage, "医生正在给您开处方，请耐心等待！", "", (IRongCallback.ISendMessageCallback) null);
                CommonUtil.startActivity(context, WestMedicineActivity.class, bundle);
            }

            @Override
            public void onRightClick() {
                //中草药处方
                Bundle bundle = new Bundle();
                bundle.putString("consultId", consultId);
                RongIM.getInstance().sendMessage(myMessage, "医生正在给您开处方，请耐心等待！", "", (IRongCallback.ISendMessageCallback) null);
                CommonUtil.startActivity(context, ChineseNewMedicineActivity.class, bundle);
            }
        });

        builder.build().show();
    }

    //结束咨询
    private void onFinshConsult() {
        // Option 1 ("resolved") checks the required document by diagnosisType: 1 goes through
        // writeSummary and 2 through writeRecord, both set to end the consult. Option 2 asks for a
        // reason first.
        TwoDialog.Builder itemBuilder = new TwoDialog.Builder();
        itemBuilder.setTitle("您是否已解决患者的问题");
        itemBuilder.setText1("已解决");
        itemBuilder.setText2("退诊退费");
        TwoDialog twoDialog = itemBuilder.build();
        twoDialog.setOnTwoClickListener(new TwoDialog.OnTwoEvaluateListener() {
            @Override
            public void onContent1() {
                if (diagnosisType == 1) {
                    writeSummary(true, true);
                } else if (diagnosisType == 2) {
                    writeRecord(true, true);
                }
            }

            @Override
            public void onContent2() {
                finishReason();
            }
        });
        twoDialog.show(getSupportFragmentManager(), "two");
    }

    //拒绝原因弹框
    private void finishReason() {
        // The submitted reason is sent with code 5 and no transfer, the same code the refund
        // transfer event uses. Cancelling does nothing.
        FinishConsultReasonDialog.Builder build = new FinishConsultReasonDialog.Builder();
        FinishConsultReasonDialog dialog = build.build();
        dialog.setBottomOnlickListener(new FinishConsultReasonDialog.OnBottomOnlickListener() {
            @Override
            public void onSubmitted(String reason) {
                OperaManager.getInstance().onFinshConsult(consultId, 5, false, "", reason);

            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "finish_reason");
    }


    /**
     * Keeps at most one DoctorExtensionModule registered. The first one found is unregistered,
     * then a new one is built from the current consultId and buttonLi. If the manager returns no
     * module list, nothing is removed but the new module is still registered.
     */
    private void setExtension() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DoctorExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
        mDoctorExtensionModule = new DoctorExtensionModule(context, consultId, buttonLi);
        RongExtensionManager.getInstance().registerExtensionModule(mDoctorExtensionModule);
    }

    /**
     * Values of 0 or less are ignored, leaving any running timer untouched. A new timer replaces
     * the old one and ticks once per second; for example, 90000 ms gives about 90 updates of
     * tv_cg_countDown before onFinish ends the consult locally through finishConsultView.
     */
    private void setTime(long expireTime) {
        if (expireTime > 0) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(expireTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_cg_countDown.setText(DateTimeUtil.GetMinutes(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    finishConsultView();
                }
            }.start();
        }
    }


    /**
     * Each call builds a new ConversationFragmentGx and replaces whatever is in rong_content. It
     * runs from network callbacks that can fire after the activity has saved its state, where
     * commit would throw IllegalStateException; commitAllowingStateLoss does not.
     */
    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.findFragmentByTag(ConversationFragmentEx.class.getCanonicalName());
        fragment = new ConversationFragmentGx();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rong_content, fragment, ConversationFragmentGx.class.getCanonicalName());
        transaction.commitAllowingStateLoss();

    }

    /**
     * Posts the target id as JSON to BASEIMINFO. On success it pushes the group name and avatar
     * into the IM kit's group cache; a null avatar becomes a null Uri.
     */
    private void initUpdateInfo() {
        HttpParam httpParam = new HttpParam(UrlConfig.BASEIMINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImBaseGroupBean>() {
                    @Override
                    public void onSuccess(ImBaseGroupBean baseInfoBean, Map<String, String> headers) {
                        super.onSuccess(baseInfoBean, headers);
                        if (baseInfoBean != null) {
                            try {
                                // Any failure while building the group is swallowed. mGroupId may
                                // already be set while the IM cache stays unrefreshed.
                                mGroupId = baseInfoBean.getGroupId();
                                Group myGroup = new Group(baseInfoBean.getGroupId(), baseInfoBean.getGroupName(), baseInfoBean.getGroupAvatar() == null ? null : Uri.parse(baseInfoBean.getGroupAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(myGroup);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Besides wiring the two toolbar buttons, it fetches dbManager from IMManager. Both the
     * prescription click and the imType callback use dbManager.
     */
    private void initView() {
        mContext = this;
        mTvTitle.setText(title);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing, so the soft input does not stay open over
                // the previous screen.
                hintKbTwo();
                if (fragment != null) {
                    fragment = null;
                }
                finish();
            }
        });
        mBtnMore.setOnClickListener(view -> {
            // mGroupId is null until the initUpdateInfo or imType callback has set it.
            String url = WebUrlConfig.GROUP_MANAGEMENT + "?groupId=" + mGroupId;
            AppManager.getInstance().goWeb(context, url);
        });
        dbManager = IMManager.getInstance().getDbManager();
        //清空群id
        SPManager.sPutString("SP_CONSULT_GROUPID", "");
    }

    /**
     * Builds one round, white-bordered 24 dp image per avatar URL and stacks them in fl_mulAvatar.
     * The first has no margin; the i-th starts at (24·i − 3·i) dp, so i = 1 sits at 21 dp and i =
     * 2 at 42 dp, each overlapping the one before by 3 dp.
     */
    private void initGroupDecor() {
        if (DataUtil.idNotNull(mAvatarList)) {
            for (int i = 0; i < mAvatarList.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams imageparams = new FrameLayout.LayoutParams(
                        QMUIDisplayHelper.dpToPx(mIv_widht),
                        QMUIDisplayHelper.dpToPx(mIv_widht));
                QMUIRadiusImageView iv = new QMUIRadiusImageView(mContext);
                iv.setOval(true);
                iv.setBorderWidth(QMUIDisplayHelper.dpToPx(mBroderWidth));
                iv.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                iv.setLayoutParams(imageparams);

                if (i != 0) {
                    // 头像依次错开叠放
                    params.setMarginStart(QMUIDisplayHelper.dpToPx((mIv_widht) * i - i * 3));
                }
                if (!TextUtils.isEmpty(mAvatarList.get(i))) {
                    ImageLoader.getInstance().displayImage(iv, mAvatarList.get(i), R.mipmap.ic_touxiang);
                }
                fl_mulAvatar.addView(iv, params);
            }
        }

    }

    /**
     * Main loading step: posts the target id to IMGROUPINFO and configures the screen from the
     * answer. Both success and error call initConversationFragment, so the chat appears even if
     * the request fails. A response without busImGroup skips all setup but still attaches the
     * chat.
     */
    private void imType() {
        HttpParam param = new HttpParam(UrlConfig.IMGROUPINFO).param("targetRcId", targetId).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ImGroupInfoBean>() {
            @Override
            public void onSuccess(ImGroupInfoBean imGroupInfoBean, Map<String, String> headers) {
                super.onSuccess(imGroupInfoBean, headers);
                if (imGroupInfoBean.getBusImGroup() != null) {
                    if (mAvatarList.size() > 0) {
                        mAvatarList.clear();
                    }
                    // The numeric consult id becomes a string: -1 gives "-1" and type "2", and any
                    // other id gives type "1".
                    consultId = imGroupInfoBean.getBusImGroup().getConsultId() + "";
                    SPManager.sPutString("SP_CONSULTID", consultId);
                    if (consultId.equals("-1")) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    if (imGroupInfoBean.getPatientInfo() != null) {
                        patientId = imGroupInfoBean.getPatientInfo().getTargetId();
                        patientName = imGroupInfoBean.getPatientInfo().getName();
                        patientAge = imGroupInfoBean.getPatientInfo().getAge();
                        patientMonth = imGroupInfoBean.getPatientInfo().getMonths();
                        patientDay = imGroupInfoBean.getPatientInfo().getDays();
                        patientGender = imGroupInfoBean.getPatientInfo().getGender();
                    }
                    List<ImGroupInfoBean.UserInfo> userInfoList = imGroupInfoBean.getUserInfoList();
                    List<ImGroupInfoBean.DoctorInfoBean> doctorInfoList = imGroupInfoBean.getDoctorInfoList();

                    if (imGroupInfoBean.getConsultInfo() != null) {
                        diagnosisType = imGroupInfoBean.getConsultInfo().getDiagnosisType();
                    }


                    // These keys are overwritten on every load, so other readers see this
                    // conversation's patient and diagnosis type even when the response lacked
                    // them.
                    SPManager.sPutString("SP_CONSULTID_TYPE", type);
                    SPManager.sPutString("SP_PATIENT_ID", patientId);
                    SPManager.sPutString("SP_PATIENT_NAME", patientName);
                    SPManager.sPutInt("SP_PATIENT_AGE", patientAge);
                    SPManager.sPutInt("SP_PATIENT_MONTH", patientMonth);
                    SPManager.sPutInt("SP_PATIENT_DAY", patientDay);
                    SPManager.sPutInt("SP_PATIENT_GENDER", patientGender);
                    SPManager.sPutInt("DIAGNOSIS_TYPE", diagnosisType);
                    if (!TextUtils.isEmpty(imGroupInfoBean.getBusImGroup().getGroupName())) {

                        // The member count is appended only when it is above zero; for example, a
                        // group named "Team" with 5 members shows "Team(5)". Without a group name,
                        // the title and mGroupId keep their earlier values.
                        if (imGroupInfoBean.getMemberCount() > 0) {
                            mTvTitle.setText(imGroupInfoBean.getBusImGroup().getGroupName() + "(" + imGroupInfoBean.getMemberCount() + ")");
                        } else {
                            mTvTitle.setText(imGroupInfoBean.getBusImGroup().getGroupName());
                        }
                        mGroupId = imGroupInfoBean.getBusImGroup().getGroupId();
                        SPManager.sPutString("SP_CONSULT_GROUPID", mGroupId);
                    }
                    if (DataUtil.idNotNull(doctorInfoList)) {
                        for (ImGroupInfoBean.DoctorInfoBean bean : doctorInfoList) {

                            // The department is taken from the doctor flagged as main.
                            if (bean.getMainDoctor()) {
                                // If several doctors are flagged as main, the last one's
                                // department and serialized record are kept.
                                deptName = bean.getDeptName();
                                SPManager.sPutString("SP_DEPT_NAME", deptName);
                                SPManager.sPutString("CDOTOR_DETAIL_INFO", JsonUtils.serialize(bean));
                            }

                            if (!TextUtils.isEmpty(bean.getAvatar())) {
                                mAvatarList.add(bean.getAvatar());
                            }
                        }
                    }
                    if (DataUtil.idNotNull(userInfoList)) {
                        for (ImGroupInfoBean.UserInfo bean : userInfoList) {
                            if (!TextUtils.isEmpty(bean.getAvatar())) {
                                mAvatarList.add(bean.getAvatar());
                            }
                        }
                    }

                    if (DataUtil.idNotNull(mAvatarList)) {
                        initGroupDecor();
                    }
                    //没有置顶按钮不添加医生
                    SPManager.sPutBoolean("SP_GROUP_DOCTOR", false);
                    // SP_GROUP_DOCTOR was just reset to false. For type "1" it becomes true when
                    // the response has no buttons at all or an empty top-button list.
                    if (type.equals("1")) {
                        if (imGroupInfoBean.getButtons() != null) {
                            if (!DataUtil.idNotNull(imGroupInfoBean.getButtons().getTopButton())) {
                                SPManager.sPutBoolean("SP_GROUP_DOCTOR", true);
                            }
                            // Bottom button ids are appended to buttonLi before setExtension, so
                            // the new module receives them.
                            if (DataUtil.idNotNull(imGroupInfoBean.getButtons().getBottomButton())) {
                                for (int i = 0; i < imGroupInfoBean.getButtons().getBottomButton().size(); i++) {
                                    int buttonId = imGroupInfoBean.getButtons().getBottomButton().get(i).getButtonElement().getButtonId();
                                    buttonLi.add(buttonId);
                                }
                            }
                        } else {
                            SPManager.sPutBoolean("SP_GROUP_DOCTOR", true);
                        }
                        rvTopButton.setVisibility(View.VISIBLE);
                        // For assistants the countdown and announcement are hidden here. The
                        // expiry handling below then sets cl_topCd visibility again from the timer
                        // value.
                        if (isAssistant) {
                            cl_topCd.setVisibility(View.GONE);
                            annouceView.setVisibility(View.GONE);
                        }
                        setExtension();

                        // Makes sure a local consult row exists, with sendAddress false, the same
                        // way the prescription click does. An existing row is left unchanged.
                        ConsultDao consultDao = dbManager.getConsultDao();
                        if (consultDao != null && consultDao.getConsultById(consultId) == null) {
                            ConsultEntity consultEntity = new ConsultEntity();
                            consultEntity.setSendAddress(false);
                            consultEntity.setConsult_id(consultId);
                            consultEntity.setDoctor_id(targetId);
                            consultEntity.setPatient_id(patientId);
                            consultDao.insertConsult(consultEntity);
                        }
                    } else {
                        // Any type other than "1" hides the top buttons and the countdown, and
                        // re-registers the extension module with the current consultId.
                        rvTopButton.setVisibility(View.GONE);
                        setExtension();
                        cl_topCd.setVisibility(View.GONE);
                        annouceView.setVisibility(View.GONE);
                    }
                    // Missing consultInfo gives 0 and no timer. A countDownTime of -1 falls back
                    // to countWaitTime; for example, -1 and 600000 start a ten-minute countdown.
                    // Both strings must be decimal longs, since Long.parseLong throws inside this
                    // callback otherwise.
                    expireTime = imGroupInfoBean.getConsultInfo() == null ? 0 : Long.parseLong(imGroupInfoBean.getConsultInfo().getCountDownTime());
                    if (expireTime == -1) {
                        expireTime = Long.parseLong(imGroupInfoBean.getConsultInfo().getCountWaitTime());
                    }
                    if (expireTime != -1 && expireTime != 0) {
                        annouceView.setVisibility(View.GONE);
                        cl_topCd.setVisibility(View.VISIBLE);
                        setTime(expireTime);
                    } else {
                        cl_topCd.setVisibility(View.GONE);
                        annouceView.setVisibility(View.GONE);
                    }
                    // The wait-time check runs after the timer decision. So a consult whose
                    // countdown came from countWaitTime both runs the timer and is stored as type
                    // "3".
                    if (imGroupInfoBean.getConsultInfo() != null && Long.parseLong(imGroupInfoBean.getConsultInfo().getCountWaitTime()) > 0) {
                        type = "3";
                        SPManager.sPutString("SP_CONSULTID_TYPE", type);
                    }
                    // Doctor groups show the more button and load the member list, so the IM user
                    // cache gets each doctor's name and avatar.
                    if (imGroupInfoBean.getDoctorGroup()) {
                        mBtnMore.setVisibility(View.VISIBLE);
                        String groupId = imGroupInfoBean.getBusImGroup().getGroupId();
                        getGroupDetail(groupId);
                    }


                }
                // The fragment is attached only after every SPManager key above has been written.
                stopProgress();
                initConversationFragment();
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                initConversationFragment();
                stopProgress();
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    /**
     * Posts the group id to the group detail endpoint and registers each member that has a
     * doctorId as an IM user, so their messages resolve to a name and avatar. The extra field
     * carries an ImUserInfo serialized as JSON, with source 2 and the profession type as a string.
     * Members without a doctorId are skipped.
     */
    private void getGroupDetail(String groupId) {
        HttpParam action = new HttpParam("/api/doctor/doctorgroup/groupDetail")
                .param("id", groupId)
                .json(true)
                .post();
        // This request passes the activity itself as the net handler; the other requests here use
        // a new SimpleNetHandler.
        HttpTask.with(this).param(action)
                .netHandle(this)
                .request(new SimpleCallback<GroupDetailBean>() {
                    @Override
                    public void onSuccess(GroupDetailBean detailBean, Map<String, String> headers) {
                        super.onSuccess(detailBean, headers);
                        if (detailBean != null) {
                            if (DataUtil.idNotNull(detailBean.getMemberList())) {
                                for (GroupDetailBean.MemberListBean member : detailBean.getMemberList()) {
                                    if (!TextUtils.isEmpty(member.getDoctorId())) {
                                        UserInfo myUserInfo = new UserInfo(member.getDoctorId(), member.getDoctorName(), member.getAvatar() == null ? null : Uri.parse(member.getAvatar()));
                                        ImUserInfo info = new ImUserInfo();
                                        info.setTargetId(member.getDoctorId());
                                        info.setRcId(member.getDoctorId());
                                        info.setName(member.getDoctorName());
                                        info.setAvatar(member.getAvatar());
                                        info.setSource(2);
                                        info.setProfessionType("" + member.getProfessionType());
                                        myUserInfo.setExtra(JSON.toJSONString(info));
                                        RongIM.getInstance().refreshUserInfoCache(myUserInfo);

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }


    /**
     * Acts only on this activity's request code and only when at least one permission was denied.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (!CheckPermissionUtils.allPermissionGranted(grantResults)) {
                List<String> needPermissions = new ArrayList<>();
                for (String permission : permissions) {

                    // Only permissions for which Android reports that no rationale should be shown
                    // are collected. If the list stays empty, no dialog appears.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        needPermissions.add(permission);
                    }
                }
                if (needPermissions.size() > 0) {
                    DialogInterface.OnClickListener positiveButtonOnclickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri packageURI = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(packageURI);
                                // The app's settings page is started with the same request code.
                                startActivityForResult(intent, requestCode);
                            }
                        }
                    };
                    // The alert text joins the localized grant message with CheckPermissionUtils'
                    // description of the listed permissions.
                    CheckPermissionUtils.showPermissionAlert(this, getResources().getString(R.string.seal_grant_permissions) +
                                    CheckPermissionUtils.getNotGrantedPermissionMsg(this, needPermissions),
                            positiveButtonOnclickListener);
                }
            }
        }
    }


    /**
     * Records this conversation as the current one in IMManager each time the screen comes back;
     * onDestroy clears it for the same target id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IMManager.getInstance().setLastConversationRecord(targetId, conversationType);
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise nothing happens.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Handles chat-level requests by bean.type: 1 offers to extend the consult, 2 starts ending
     * it, 3 reloads the timer. Nothing happens before imType has set consultId, or once the
     * consult has ended and consultId is "-1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationBean bean) {
        if (consultId == null || consultId.equals("-1")) {
            return;
        }
        if (bean.type == 1) {
            // 申请延长咨询时间
            TimeDaleyDialog.Builder builder = new TimeDaleyDialog.Builder(context);
            // The dialog shows the bean's time value; the left button does nothing.
            builder.setMessage(bean.time);
            builder.setOnDialogClickListener(new TimeDaleyDialog.OnDialogClickListener() {
                @Override
                public void onRightClick() {
                    // Confirming posts the consult id to the extend endpoint. On success, imType2
                    // restarts the countdown with the new time.
                    HttpParam httpParam = new HttpParam("/api/core/consult/extendedConsult")
                            .param("consultId", consultId)
                            .json(true)
                            .post();
                    HttpTask.with(this)
                            .param(httpParam)
                            .netHandle((INetHandler) context)
                            .request(new SimpleCallback<CountApplyBean>() {
                                @Override
                                public void onSuccess(CountApplyBean countApplyBean, Map<String, String> headers) {
                                    super.onSuccess(countApplyBean, headers);
                                    imType2();
                                }
                            });

                }

                @Override
                public void onLeftClick() {

                }
            });
            builder.build().show();
        }

        if (bean.type == 2) {
            // Same split as the tv_end click: assistants hand over through
            // assistantFinishConsult2, everyone else gets the resolved-or-refund dialog.
            if (isAssistant) {
                assistantFinishConsult2();
            } else {
                onFinshConsult();
            }

        }
        if (bean.type == 3) {
            imType2();
        }
    }

    /**
     * A lighter reload that posts to IMINFO. For chats that are not user-to-user, it refreshes
     * isAssistant from the doctor info. For a type "1" consult seen by a non-assistant, it also
     * restarts the timer from countDownTime. It leaves type, buttons and SPManager keys alone.
     */
    private void imType2() {
        HttpParam param = new HttpParam(UrlConfig.IMINFO).param("targetRcId", targetId).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ImInfoBean>() {
            @Override
            public void onSuccess(ImInfoBean imInfoBean, Map<String, String> headers) {
                super.onSuccess(imInfoBean, headers);
                if (!imInfoBean.getUserToUser()) {
                    isAssistant = imInfoBean.getDoctorInfo().getAssistant();
                    if (type.equals("1") && !isAssistant) {
                        // setTime ignores values of 0 or less, so a countDownTime of -1 leaves the
                        // running timer as it is.
                        expireTime = Long.parseLong(imInfoBean.getConsultInfo().getCountDownTime());
                        setTime(expireTime);
                    }
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                // Creates the fragment here only when none exists, so an error after imType has
                // attached the chat keeps the current one.
                if (fragment == null) {
                    initConversationFragment();
                }
                stopProgress();
                ToastUtils.showToast(error.getMessage());
            }
        });
    }


    /**
     * Cancels the countdown so its onFinish cannot call finishConsultView on a destroyed screen.
     * It then posts WEB_REFRESH to subscribers and resets the SPManager group keys that imType
     * wrote.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        EventBus.getDefault().post(new RefreshDataEvent("WEB_REFRESH"));
        IMManager.getInstance().clearConversationRecord(targetId);
        SPManager.sPutString("SP_CONSULT_GROUPID", "");
        SPManager.sPutBoolean("SP_GROUP_DOCTOR", false);
        fragment = null;
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
