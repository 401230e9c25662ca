/*
 * Hosts a RongIM chat between a doctor and a patient and adds consultation controls around it:
 * ending, transferring, prescribing, ordering tests and a countdown. onCreate reads targetId, the
 * conversation type and the title from the launching Intent's data URI. imType then posts
 * UrlConfig.IMINFO and uses the reply to set consultId and type, store patient and doctor details
 * in SPManager, register a DoctorExtensionModule and finally attach ConversationFragmentEx. Later
 * actions arrive as EventBus events (RefreshDataEvent, ConversationBean) or button clicks and are
 * passed to OperaManager, whose listeners are set right after each request. consultId "-1" with
 * type "2" marks an ended consultation, and finishConsultView switches the screen into that state.
 */
package com.drariren.doctor.activity.im;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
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
import com.drariren.doctor.fragment.home.HomeFragment;
import com.drariren.doctor.fragment.im.ConversationFragmentEx;
import com.drariren.doctor.im.extension.DoctorExtensionModule;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.CDoctorInfoBean;
import com.drariren.doctor.model.ConsultOnlineReserveBean;
import com.drariren.doctor.model.ConversationBean;
import com.drariren.doctor.model.DrugNameBean;
import com.drariren.doctor.model.ImInfoBean;
import com.drariren.doctor.model.PrescriptionDetailBean;
import com.drariren.doctor.model.SendAddressBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.CheckPermissionUtils;
import com.drariren.doctor.util.JsonUtils;
import com.drariren.doctor.view.AnnouceView;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DateTimeUtil;
import com.lib.other.UserUtil;
import com.lib.roundview.RoundLinearLayout;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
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
 * 会话界面
 */
public class ConversationActivity extends BaseActivity {
    /**
     * The views below are bound by ButterKnife.bind in onCreate against the inflated root, so none
     * of them is usable before that call.
     */
    @BindView(R.id.rong_content)
    FrameLayout rongContent;
    @BindView(R.id.line_top)
    LinearLayout lineTop;
    @BindView(R.id.tv_end)
    LinearLayout TvEnd;
    @BindView(R.id.tv_chufang)
    LinearLayout TvChuFang;
    /**
     * Holds the end and prescription buttons; imType shows it only for active consultations whose
     * consult type is not 28 or 29, and the BUY_DRUG flag or an ended consultation hides it.
     */
    @BindView(R.id.rv_top_button)
    RoundLinearLayout rvTopButton;
    /**
     * Shows the countdown text written by setTime; it is hidden for assistants, for ended
     * consultations and when the countdown is 0 or -1.
     */
    @BindView(R.id.view_annouce)
    AnnouceView annouceView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private UserInfo userInfo;
    //会话类型
    private Conversation.ConversationType conversationType;
    /**
     * targetId and title come from the Intent URI; patientId, patientName and deptName are only
     * filled once imType's reply arrives, so handlers that use them earlier see null.
     */
    private String targetId, title, patientId, patientName, deptName;
    /**
     * Patient age parts and gender as reported by the IM info reply, also mirrored into SPManager
     * under the SP_PATIENT_* keys.
     */
    private int patientAge, patientMonth, patientDay, patientGender;
    /**
     * Set by initConversationFragment; imType2's error path checks it for null to decide whether
     * the chat fragment still has to be attached.
     */
    private ConversationFragmentEx fragment;
    /**
     * The module most recently registered by setExtension.
     */
    private DoctorExtensionModule mDoctorExtensionModule;
    /**
     * Taken from IMManager in initView; its ConsultDao records, per consultation, whether an
     * address request was already sent.
     */
    private DbManager dbManager;
    private boolean writeBingli;
    /**
     * Doctor chosen in a transfer event; a later event whose JSON has no doctorId keeps the
     * previous value.
     */
    private String transformDoctorId;
    private int count;
    private final int REQUEST_CODE_PERMISSION = 118;
    /**
     * At most one countdown runs at a time: setTime cancels the old timer before it creates a new
     * one, and onDestroy cancels it too.
     */
    private CountDownTimer timer;
    /**
     * Countdown length parsed from the reply's countDownTime; CountDownTimer treats it as
     * milliseconds.
     */
    private long expireTime;
    private String info = "";
    /**
     * consultId stays null until imType succeeds, and "-1" means the consultation is over. type is
     * "1" for an active consultation and "2" for an ended one, and is also stored as
     * SP_CONSULTID_TYPE.
     */
    private String consultId,type="";
    /**
     * Button ids from the reply's bottom buttons, handed to each new DoctorExtensionModule and
     * cleared when the consultation ends.
     */
    private List<Integer> buttonLi=new ArrayList<>();

    //是否是助手
    private boolean isAssistant=false;

    /**
     * Order matters: views are bound before initView uses them, and targetId and the type are read
     * before imType sends targetId to the server. The progress indicator shown here is stopped
     * only in imType's callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView= LayoutInflater.from(this).inflate(R.layout.activity_conversation,null);
        // ButterKnife binds against the inflated root before it becomes the content view, so the
        // fields are ready when initView runs.
        ButterKnife.bind(this,rootView);
        setContentView(rootView);
        // Registered before the early finish below; onDestroy unregisters, and it still runs after
        // finish().
        EventBus.getDefault().register(this);
        Intent intent=getIntent();

        // Without a data URI there is no target to chat with, so the screen closes at once.
        if(intent == null || intent.getData() == null){
            finish();
            return;
        }
        // targetId and title come from query parameters of the data URI and the conversation type
        // from its last path segment. The segment is upper-cased with Locale.US, so "private"
        // becomes PRIVATE on any device locale. A segment that names no ConversationType makes
        // valueOf throw IllegalArgumentException.
        targetId = intent.getData().getQueryParameter("targetId");

        //获得当前会话类型
        this.conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        title = intent.getData().getQueryParameter("title");

        // Saved under SP_IM_ID so the current IM target can be read back from SPManager.
        SPManager.sPutString("SP_IM_ID",targetId);

        // The stored preference gives a first value; imType and imType2 overwrite it from the
        // server's doctor info.
        isAssistant= AppPreferenceManager.getInstance().getIsAssistant();

        showProgress();

        initView();

        // imType loads the consultation and attaches the chat fragment; initConnectIM runs right
        // after it without waiting for that reply.
        imType();

        initConnectIM();
    }

    //连接融云
    private void initConnectIM() {
        // Reconnects only for a logged-in user whose RongIM client is not already CONNECTED.
        // Success and failure are only logged, so nothing on this screen waits on the result.
        if (UserUtil.getInstance().isLogin()) {
            RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIM.getInstance().getCurrentConnectionStatus();
            if (connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.e("aaa MsgController onSuccess line:134  融云链接成功");
                    }

                    @Override
                    public void onFail(int i) {
                        Logger.e("aaa MsgController onFail line:139  融云重连失败");
                    }
                });
            }
        }
    }

    @OnClick({R.id.tv_end, R.id.tv_chufang})
    public void onViewClicked(View view) {
        // The end button chooses between the assistant flow (confirm and hand over) and the doctor
        // flow (solved or refund dialog) from isAssistant.
        switch (view.getId()) {
            case R.id.tv_end:
                if (isAssistant)
                    assistantFinishConsult2();
                else
                    onFinshConsult();
                break;
            case R.id.tv_chufang:
                // Prescription button: asks for the prescription of this consultation; the
                // listener set next receives the bean, or null when none exists.
                OperaManager.getInstance().requestConsultPrescription(consultId);
                OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
                    @Override
                    public void result(PrescriptionDetailBean bean) {
                        // An existing prescription opens its detail page, built as RECIPELDETAILS
                        // plus "?id=" and the prescription id.
                        if (bean != null){
                            String url = WebUrlConfig.RECIPELDETAILS + "?id=" + bean.getPrescriptionId();
                            AppManager.getInstance().goWeb(context, url, "处方详情");
                            return;
                        }
                        //查询本次咨询是否已邀请患者选择地址
                        ConsultDao consultDao = dbManager.getConsultDao();
                        // Without a DAO nothing can be recorded, so the click does nothing
                        // further.
                        if (consultDao == null){
                            return;
                        }
                        ConsultEntity consultEntity = consultDao.getConsultById(consultId);
                        // First time this consultation is seen: a record is cached with
                        // sendAddress false and the address card is sent straight away, with no
                        // confirmation dialog.
                        if (consultEntity == null){
                            //没有缓存过本次咨询
                            consultEntity = new ConsultEntity();
                            consultEntity.setSendAddress(false);
                            consultEntity.setConsult_id(consultId);
                            consultEntity.setDoctor_id(targetId);
                            consultEntity.setPatient_id(patientId);
                            //缓存
                            consultDao.insertConsult(consultEntity);
                            // The card kind depends on the pharmacy setting: "selectShopStore"
                            // when HomeFragment.selectShopStore equals "YUNUO", otherwise
                            // "selectAddress"; a null setting takes the "selectAddress" branch.
                            if (HomeFragment.selectShopStore != null && HomeFragment.selectShopStore.equals("YUNUO")){
                                //自建药房//卡片，邀请患者选药店
                                OperaManager.getInstance().sendAddressRequest(targetId,consultId, Conversation.ConversationType.PRIVATE,"selectShopStore");
                            }else {
                                //卡片，邀请患者选地址
                                OperaManager.getInstance().sendAddressRequest(targetId,consultId, Conversation.ConversationType.PRIVATE,"selectAddress");
                            }
                        }else {
                            // A record marked as sent only produces a toast, so the patient is not
                            // asked a second time.
                            if (consultEntity.isSendAddress()){
                                ToastUtils.showToast("您已经邀请患者选择购药地址了！");
                                return;
                            }else {
                                //还没有邀请患者选择地址，弹窗提示
                                String des = HomeFragment.selectShopStore != null && HomeFragment.selectShopStore.equals("YUNUO")?"开处方前需患者选择药店地址?":"开处方前需患者选择收货地址?";
                                // Otherwise the doctor confirms first; "发送确认" sends the same card
                                // kind chosen by the same rule as above, and "取消" just closes the
                                // dialog.
                                new QMUIDialog.MessageDialogBuilder(context)
                                        .setTitle("提示")
                                        .setMessage(des)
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
                                                if (HomeFragment.selectShopStore != null && HomeFragment.selectShopStore.equals("YUNUO")){
                                                    OperaManager.getInstance().sendAddressRequest(targetId,consultId, Conversation.ConversationType.PRIVATE,"selectShopStore");
                                                }else {
                                                    OperaManager.getInstance().sendAddressRequest(targetId,consultId, Conversation.ConversationType.PRIVATE,"selectAddress");
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                        .create(R.style.QMUI_Dialog).show();
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * 助手结束咨询
     */
    private void assistantFinishConsult2() {
        // Fetches the consultation summary, then shows the confirmation whatever boolean comes
        // back. Confirming calls onFinshConsult with code 1, transfer false, and empty doctor id
        // and reason.
        OperaManager.getInstance().requestConsultSummmary(consultId);
        OperaManager.getInstance().setOnFindSummaryListener(new OperaManager.OnFindSummaryCaseListener() {
            @Override
            public void result(Boolean bool) {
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
                                OperaManager.getInstance().onFinshConsult(consultId, 1, false,"","");
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Used by the doctor's "已解决" choice. Once the summary lookup answers, the consultation is
     * ended with code 1, no transfer, and empty doctor id and reason, whatever the lookup
     * returned.
     */
    private void writeSummary2(boolean isCheckResult, boolean isFinish) {
        OperaManager.getInstance().requestConsultSummmary(consultId);
        OperaManager.getInstance().setOnFindSummaryListener(new OperaManager.OnFindSummaryCaseListener() {
            @Override
            public void result(Boolean bool) {
                OperaManager.getInstance().onFinshConsult(consultId,1,false,"","");
            }
        });
    }

    /**
     * Dispatches on event.getMsg() and runs on the main thread because the branches show dialogs
     * and toasts or change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        switch (event.getMsg()) {
            case "EVENT_OPEN_PRESCRIPTION": {
                //选择收货地址发给患者了
                SendAddressBean sendAddressBean = (SendAddressBean) event.getObj();
                String addressId = sendAddressBean.getId();
                Logger.e("addressId： " + addressId);
                //缓存该addressId
                AppPreferenceManager.getInstance().setPrescriptionAddressId(addressId);
                // This local consultId from the bean shadows the field for the rest of the branch,
                // so the prescription check uses the consultation named in the event.
                String consultId = sendAddressBean.getConsultId();
                //判断该咨询id是否有处方
                OperaManager.getInstance().requestConsultPrescription(consultId);
                OperaManager.getInstance().setOnFindPrescriptionListener(new OperaManager.OnFindPrescriptionListener() {
                    @Override
                    public void result(PrescriptionDetailBean bean) {
                        // kaichufang notifies the patient in the chat and then lets the doctor
                        // pick which prescription screen to open.
                        if (bean == null){ //没有开处方,去开处方
                            kaichufang();
                        }else{ //已开处方
                            String url = WebUrlConfig.RECIPELDETAILS + "?id=" + bean.getPrescriptionId();
                            AppManager.getInstance().goWeb(context, url, "处方详情");
                        }
                    }
                });
                break;
            }
            case "CheckOrderPlugin":
                //选择开检查单或检验单，先查询是否已经为患者开具过
                Bundle bundle=new Bundle();
                // One bundle is shared by both buttons: consultId goes in now, and inspectType is
                // added only once the server says that kind has not been issued yet.
                bundle.putString("consultId",consultId);
                InspectCheckDialog.Builder inspectCheckBuilder= new InspectCheckDialog.Builder(context);
                inspectCheckBuilder.setOnDialogClickListener(new InspectCheckDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Left button: blocked with a toast when isInspect is true, otherwise
                        // opens InspectCheckActivity with inspectType "2".
                        OperaManager.getInstance().checkInspect(consultId);
                        OperaManager.getInstance().setOnCheckInspectListener(new OperaManager.OnCheckInspectListener() {
                            @Override
                            public void result(boolean isCheck, boolean isInspect) {
                                if (isInspect){
                                    ToastUtils.showToast("本次咨询已为患者开具了检验单");
                                    return;
                                }
                                bundle.putString("inspectType","2");
                                CommonUtil.startActivity(context, InspectCheckActivity.class,bundle);
                            }
                        });
                    }

                    @Override
                    public void onRightClick() {
                        // Right button: blocked with a toast when isCheck is true, otherwise opens
                        // InspectCheckActivity with inspectType "1".
                        OperaManager.getInstance().checkInspect(consultId);
                        OperaManager.getInstance().setOnCheckInspectListener(new OperaManager.OnCheckInspectListener() {
                            @Override
                            public void result(boolean isCheck, boolean isInspect) {
                                if (isCheck){
                                    ToastUtils.showToast("本次咨询已为患者开具了检查单");
                                    return;
                                }
                                bundle.putString("inspectType","1");
                                CommonUtil.startActivity(context, InspectCheckActivity.class,bundle);
                            }
                        });
                    }
                });
                inspectCheckBuilder.build().show();
                break;
            case "TRANSFER_DOCTORLIST":
                //转接医生选择成功
                if (TextUtils.isEmpty(event.getData())) {
                    return;
                }
                // The payload is fastjson text such as {"doctorId":"..."}; the consultation is
                // then ended with code 1 and transfer true to that doctor.
                JSONObject jsonObject = JSON.parseObject(event.getData());
                if (jsonObject.containsKey("doctorId")) {
                    transformDoctorId = jsonObject.getString("doctorId");
                }
                OperaManager.getInstance().onFinshConsult(consultId, 1, true, transformDoctorId, "");
                break;
            case "EVENT_CONSULTID_FINISH":
                // The end is reported from elsewhere in the app, and the screen switches to the
                // ended state.
                finishConsultView();
                break;
            case "TRANSFER_REFUND":
                //转接申请退诊选择医生成功
                String extra = event.getData();
                if (TextUtils.isEmpty(extra)) {
                    return;

                }
                // Parsed like the transfer case, but the consultation is ended with code 5 while
                // still passing transfer true and the chosen doctor.
                JSONObject returnObj = JSON.parseObject(extra);
                if (returnObj.containsKey("doctorId")) {
                    transformDoctorId = returnObj.getString("doctorId");
                }
                OperaManager.getInstance().onFinshConsult(consultId, 5, true, transformDoctorId, "");
                break;
            case "IM_ONLINE_RESERVE":
                //在线续方
                if (TextUtils.isEmpty(event.getData())) {
                    return;
                }
                // The payload is parsed with Gson into ConsultOnlineReserveBean and sent with
                // deptName, which imType sets; before that reply deptName is null.
                ConsultOnlineReserveBean consultOnlineReserveBean = GsonUtils.fromJsonString(event.getData(), ConsultOnlineReserveBean.class);
                OperaManager.getInstance().consultOnlineReserve(consultOnlineReserveBean, consultId, deptName);
                break;
            case "RECOMMENDDRUG_IM":
                //智能荐药
                List<DrugNameBean> drugNameBeanList = JSON.parseArray(event.getData(), DrugNameBean.class);
                if(!DataUtil.idNotNull(drugNameBeanList)){
                    return;
                }
                List<Integer> integerList = new ArrayList<>();
                for (DrugNameBean drugNameBean : drugNameBeanList) {
                    // Each drugId string is parsed to an int, so "1024" becomes 1024; a
                    // non-numeric id throws NumberFormatException and recommendDrug is not
                    // reached.
                    integerList.add(Integer.parseInt(drugNameBean.getDrugId()));
                }
                OperaManager.getInstance().recommendDrug(integerList, consultId);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the screen into the same ended state imType builds when consultId is "-1". It writes
     * "-1" and type "2" to the fields and SPManager, replaces the top bar's right button with one
     * that opens PatientManagerActivity, hides the top buttons and the countdown, empties
     * buttonLi, re-registers the extension module and asks the fragment to drop its plugins.
     */
    private void finishConsultView() {
        if (CommonUtil.onClick()) {
            return;
        }
        consultId = "-1";
        type = "2";
        SPManager.sPutString("SP_CONSULTID_TYPE", "2");
        SPManager.sPutString("SP_CONSULTID", consultId);
        // Old right-side views are removed first, so repeated calls leave only one button.
        topbar.getTopBar().removeAllRightViews();
        topbar.addRightImageButton(R.drawable.ic_im_convsersion_more, View.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("patientId", patientId);
                bundle.putString("target_id", targetId);
                bundle.putSerializable("conversation_type", Conversation.ConversationType.PRIVATE);
                CommonUtil.startActivity(context, PatientManagerActivity.class,bundle);
            }
        });

        rvTopButton.setVisibility(View.GONE);
        annouceView.setVisibility(View.GONE);
        buttonLi.clear();
        // Must run after consultId and buttonLi change, so the new module carries "-1" and no
        // buttons.
        setExtension();
        if (fragment != null) {
            fragment.removePlugins();
        }
    }

    /**
     * The notice carries extra JSON {"isPrescribe":true}, built from the map with fastjson. The
     * same Message is sent whichever button is pressed, with sendMsg as push content and an empty
     * push data string.
     */
    private void kaichufang() {
        Map<String, Object> map = new HashMap<>();
        map.put("isPrescribe", true);
        String contact = JSON.toJSONString(map);
        //通知
        String sendMsg = "医生正在给您开处方，请耐心等待！";
        InformationNotificationMessage obtain = InformationNotificationMessage.obtain(sendMsg);
        obtain.setExtra(contact);
        Message message = Message.obtain(targetId, conversationType, obtain);
        message.setContent(obtain);
        //开处方
        ChufangDialog.Builder builder = new ChufangDialog.Builder(ConversationActivity.this.context);
        builder.setOnDialogClickListener(new ChufangDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                //开中成药
                Bundle bundle = new Bundle();
                bundle.putString("consultId",consultId);
                // The send result is not observed (null callback), and the prescription screen
                // opens right away.
                RongIM.getInstance().sendMessage(message,sendMsg,"",(IRongCallback.ISendMessageCallback)null);
                CommonUtil.startActivity(context, WestMedicineActivity.class,bundle);
            }

            @Override
            public void onRightClick() {
                //开草药
                Bundle bundle = new Bundle();
                bundle.putString("consultId",consultId);
                RongIM.getInstance().sendMessage(message,sendMsg,"",(IRongCallback.ISendMessageCallback)null);
                CommonUtil.startActivity(context, ChineseNewMedicineActivity.class,bundle);
            }
        });
        builder.build().show();
    }

    private void onFinshConsult() {
        // Two-choice dialog: "已解决" ends through writeSummary2 with code 1, and "退诊退费" opens
        // finishReason to end with code 5 and a reason.
        TwoDialog.Builder b = new TwoDialog.Builder();
        b.setTitle("您是否已解决患者的问题");
        b.setText1("已解决");
        b.setText2("退诊退费");
        TwoDialog dialog = b.build();
        dialog.setOnTwoClickListener(new TwoDialog.OnTwoEvaluateListener() {
            @Override
            public void onContent1() {
                writeSummary2(true, true);
            }

            @Override
            public void onContent2() {
                finishReason();
            }

        });
        dialog.show(getSupportFragmentManager(), "two");
    }

    private void finishReason() {
        // Cancel leaves the consultation open; submitting ends it with code 5, no transfer and the
        // entered reason.
        FinishConsultReasonDialog finishConsultReason = new FinishConsultReasonDialog.Builder().build();
        finishConsultReason.setBottomOnlickListener(new FinishConsultReasonDialog.OnBottomOnlickListener() {
            @Override
            public void onSubmitted(String reason) {
                OperaManager.getInstance().onFinshConsult(consultId, 5, false,"",reason);
            }

            @Override
            public void onCancel() {
                //取消
            }
        });
        finishConsultReason.show(getSupportFragmentManager(), "finish_reason");
    }

    private void setExtension() {
        // Replaces the registered DoctorExtensionModule: the first one found in
        // RongExtensionManager's list is unregistered, then a new one is built from the current
        // consultId and buttonLi and registered. Callers must update those two values first. A
        // null module list just skips the removal.
        IExtensionModule defaultExtensionModule = null;
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DoctorExtensionModule) {
                    defaultExtensionModule = module;
                    break;
                }
            }
            if (defaultExtensionModule != null) {
                // 注销掉已注册的 DoctorExtensionModule
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultExtensionModule);
            }
        }
        mDoctorExtensionModule = new DoctorExtensionModule(context, consultId, buttonLi);
        RongExtensionManager.getInstance().registerExtensionModule(mDoctorExtensionModule);
    }

    private void setTime(long expireTime) {
        // Values of 0 or below start nothing and leave any running timer untouched; for example,
        // imType2 receiving -1 keeps the old countdown going.
        if (expireTime > 0) {
            if (timer != null) {
                timer.cancel();
            }
            // The duration comes from the field, which both callers set to the same value just
            // before. With 90000 the text is updated about once a second from 90000 ms downward,
            // and onFinish then switches the screen to the ended state.
            timer = new CountDownTimer(this.expireTime, 1000) {
                @Override
                public void onTick(long l) {
                    String str = DateTimeUtil.formatCountDownTime1(l);
                    annouceView.setTimeText(str);
                }

                @Override
                public void onFinish() {
                    finishConsultView();
                }
            };
            timer.start();
        }
    }

    /**
     * Always creates a new ConversationFragmentEx and replaces whatever sits in rong_content,
     * using the class name as tag. commitAllowingStateLoss lets the commit go through even if the
     * activity state was already saved, which matters because this runs from network callbacks.
     */
    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.findFragmentByTag(ConversationFragmentEx.class.getCanonicalName());
        fragment = new ConversationFragmentEx();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rong_content, fragment, ConversationFragmentEx.class.getCanonicalName());
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        topbar.setTitle(title);
        // The back button hides the keyboard before finishing, so it is not left open over the
        // previous screen.
        topbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintKbTwo();
                        if (fragment != null) {
                            fragment = null;
                        }
                        finish();
                    }
                });
        rvTopButton.setVisibility(View.GONE);

        // The DbManager is taken here, before imType's reply uses its ConsultDao.
        dbManager = IMManager.getInstance().getDbManager();
        // Resets the stored group id; imType later also writes SP_GROUP_DOCTOR as false for this
        // chat.
        SPManager.sPutString("SP_CONSULT_GROUPID", "");
    }


    /**
     * Posts targetId to UrlConfig.IMINFO as JSON and builds the screen from the reply. On both
     * success and error the progress ends and the chat fragment is attached, so the chat appears
     * even when the info request fails.
     */
    private void imType() {
        HttpParam param = new HttpParam(UrlConfig.IMINFO).param("targetRcId", targetId).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ImInfoBean>() {
            @Override
            public void onSuccess(ImInfoBean imInfoBean, Map<String, String> map) {
                super.onSuccess(imInfoBean, map);
                // consultId is set and the extension registered before the userToUser check, so
                // both kinds of chat get a module.
                consultId = imInfoBean.getConsultInfo().getConsultId();
                SPManager.sPutString("SP_CONSULTID",consultId);
                SPManager.sPutInt("DIAGNOSIS_TYPE", imInfoBean.getConsultInfo().getDiagnosisType());
                setExtension();
                // Consult types 28 and 29 never show the end and prescription buttons; the type
                // "1" branch below applies the same rule again after collecting buttons.
                if (imInfoBean.getConsultInfo().getConsultType() == 28 || imInfoBean.getConsultInfo().getConsultType() == 29){
                    rvTopButton.setVisibility(View.GONE);
                }
                else {
                    //显示结束，开处方按钮
                    rvTopButton.setVisibility(View.VISIBLE);
                }
                // The rest runs only when userToUser is false; for a user-to-user chat only
                // consultId, DIAGNOSIS_TYPE and the extension are set.
                if (!imInfoBean.getUserToUser()){ //自己，存人员信息
                    // consultId "-1" means the consultation has already ended: type becomes "2"
                    // and the top bar gets a button that opens PatientManagerActivity, as
                    // finishConsultView also sets up.
                    if (consultId.equals("-1")){
                        type = "2";
                        topbar.getTopBar().removeAllRightViews();
                        topbar.addRightImageButton(R.drawable.ic_im_convsersion_more, View.generateViewId()).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle=new Bundle();
                                bundle.putString("patientId", patientId);
                                bundle.putString("target_id", targetId);
                                bundle.putSerializable("conversation_type", Conversation.ConversationType.PRIVATE);
                                CommonUtil.startActivity(context, PatientManagerActivity.class,bundle);
                            }
                        });
                    }else {
                        type = "1";
                    }
                    count = imInfoBean.getCount();
                    patientId = imInfoBean.getPatientInfo().getTargetId();
                    patientName = imInfoBean.getPatientInfo().getName();
                    patientAge = imInfoBean.getPatientInfo().getAge();
                    patientMonth = imInfoBean.getPatientInfo().getMonths();
                    patientDay = imInfoBean.getPatientInfo().getDays();
                    patientGender = imInfoBean.getPatientInfo().getGender();
                    deptName = imInfoBean.getDoctorInfo().getDeptName();
                    // Type, patient and department values are mirrored into SPManager under fixed
                    // keys.
                    SPManager.sPutString("SP_CONSULTID_TYPE", type);
                    SPManager.sPutString("SP_PATIENT_ID",patientId);
                    SPManager.sPutString("SP_DEPT_NAME",deptName);
                    SPManager.sPutString("SP_PATIENT_NAME",patientName);
                    SPManager.sPutInt("SP_PATIENT_AGE",patientAge);
                    SPManager.sPutInt("SP_PATIENT_MONTH",patientMonth);
                    SPManager.sPutInt("SP_PATIENT_DAY",patientDay);
                    SPManager.sPutInt("SP_PATIENT_GENDER",patientGender);
                    SPManager.sPutBoolean("SP_GROUP_DOCTOR",false);
                    topbar.setTitle(imInfoBean.getPatientInfo().getName());

                    // Only non-empty doctor fields are copied, so absent ones keep
                    // CDoctorInfoBean's defaults; the result is stored as JSON under
                    // CDOTOR_DETAIL_INFO.
                    if (imInfoBean.getDoctorInfo() != null) {
                        CDoctorInfoBean cDoctorInfoBean = new CDoctorInfoBean();
                        if (!TextUtils.isEmpty(imInfoBean.getDoctorInfo().getName())) {
                            cDoctorInfoBean.setName(imInfoBean.getDoctorInfo().getName());
                        }
                        if (!TextUtils.isEmpty(imInfoBean.getDoctorInfo().getAvatar())) {
                            cDoctorInfoBean.setAvatar(imInfoBean.getDoctorInfo().getAvatar());
                        }
                        if (!TextUtils.isEmpty(imInfoBean.getDoctorInfo().getDeptName())) {
                            cDoctorInfoBean.setDeptName(imInfoBean.getDoctorInfo().getDeptName());
                        }
                        if (!TextUtils.isEmpty(imInfoBean.getDoctorInfo().getTechnicalTitles())) {
                            cDoctorInfoBean.setTechnicalTitles(imInfoBean.getDoctorInfo().getTechnicalTitles());
                        }
                        if (!TextUtils.isEmpty(imInfoBean.getDoctorInfo().getTargetId())) {
                            cDoctorInfoBean.setTargetId(imInfoBean.getDoctorInfo().getTargetId());
                        }
                        SPManager.sPutString("CDOTOR_DETAIL_INFO", JsonUtils.serialize(cDoctorInfoBean));
                    }
                    // The server's assistant flag replaces the one read from preferences in
                    // onCreate and decides the end-button flow from here on.
                    isAssistant = imInfoBean.getDoctorInfo().getAssistant();
                    // Ended consultation: buttons and countdown stay hidden, and the module is
                    // re-registered with the current values.
                    if (type.equals("2")) {
                        rvTopButton.setVisibility(View.GONE);
                        setExtension();
                        annouceView.setVisibility(View.GONE);
                    } else {
                        //按钮显示
                        if(DataUtil.idNotNull(imInfoBean.getButtons().getBottomButton())){
                            // Bottom buttons without a button element are skipped, and every other
                            // one adds its id to buttonLi; for example, elements with ids 3 and 7
                            // plus one null element give [3, 7].
                            for(int i=0;i<imInfoBean.getButtons().getBottomButton().size();i++){
                                if(imInfoBean.getButtons().getBottomButton().get(i).getButtonElement() == null){
                                    continue;
                                }
                                buttonLi.add(imInfoBean.getButtons().getBottomButton().get(i).getButtonElement().getButtonId());
                            }
                        }
                        if (imInfoBean.getConsultInfo().getConsultType() != 28 && imInfoBean.getConsultInfo().getConsultType() != 29) {
                            rvTopButton.setVisibility(View.VISIBLE);
                        }
                        if (isAssistant) {
                            annouceView.setVisibility(View.GONE);
                        } else {
                            // countDownTime is a string parsed as long. -1 and 0 both mean no
                            // countdown, and any other value shows the notice and starts setTime;
                            // a non-numeric string throws NumberFormatException.
                            expireTime = Long.parseLong(imInfoBean.getConsultInfo().getCountDownTime());
                            if (expireTime == -1 || expireTime == 0){
                                annouceView.setVisibility(View.GONE);
                            }else {
                                annouceView.setVisibility(View.VISIBLE);
                                setTime(expireTime);
                            }
                        }
                        // Registered again now that buttonLi has been filled, so the newest module
                        // is built with the collected button ids.
                        setExtension();
                        // Caches a record for this consultation if none exists, so the
                        // prescription button later finds it and asks before sending an address
                        // request.
                        ConsultDao consultDao = dbManager.getConsultDao();
                        //本次咨询没有缓存过，则缓存
                        if (consultDao != null && consultDao.getConsultById(consultId) == null){
                            ConsultEntity consultEntity = new ConsultEntity();
                            consultEntity.setSendAddress(false);
                            consultEntity.setConsult_id(consultId);
                            consultEntity.setDoctor_id(targetId);
                            consultEntity.setPatient_id(patientId);
                            //缓存
                            consultDao.insertConsult(consultEntity);
                        }
                    }
                    // BUY_DRUG hides the top buttons. With BUY_DRUG_ISSHOW also set, camera,
                    // microphone and storage permissions are requested, and if all are granted a
                    // video call to targetId starts and BUY_DRUG_ISSHOW is cleared. A denial
                    // leaves the flag set, so the call is tried again on the next load.
                    if(SPManager.sGetBoolean("BUY_DRUG",false)){
                        rvTopButton.setVisibility(View.GONE);
                        if(SPManager.sGetBoolean("BUY_DRUG_ISSHOW",false)){
                            PermissionX.init(ConversationActivity.this)
                                    .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                            if (allGranted) {
                                                RongCallKit.startSingleCall(ConversationActivity.this,targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                                                SPManager.sPutBoolean("BUY_DRUG_ISSHOW",false);
                                            } else {
                                                ToastUtils.showToast("权限授予失败");
                                            }
                                        }
                                    });
                        }
                    }

                    // Gender 1 is 男, 2 is 女 and anything else is 未知; a patient named X with gender
                    // 2 and age 30 gives info "X 女 30岁".
                    String sex = "未知";
                    if (imInfoBean.getPatientInfo().getGender() == 1){
                        sex = "男";
                    }else if (imInfoBean.getPatientInfo().getGender() == 2){
                        sex = "女";
                    }
                    info = imInfoBean.getPatientInfo().getName() + " " + sex + " " + imInfoBean.getPatientInfo().getAge() + "岁";
                }
                // Progress stops and the fragment is attached only after everything above, on
                // every success path.
                stopProgress();
                initConversationFragment();
            }

            @Override
            public void onError(Error error, Map<String, String> map) {
                super.onError(error, map);
                initConversationFragment();
                stopProgress();
                ToastUtils.showToast(error.getMessage());
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && !CheckPermissionUtils.allPermissionGranted(grantResults)) {
            List<String> dinieddPermission = new ArrayList<>();
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ConversationActivity.this,
                        permission)) {
                    dinieddPermission.add(permission);
                }
            }
            if (dinieddPermission.size() > 0) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, requestCode);
                        }
                    }
                };
                String message = getResources().getString(R.string.seal_grant_permissions) +
                        CheckPermissionUtils.getNotGrantedPermissionMsg(this, dinieddPermission);
                CheckPermissionUtils.showPermissionAlert(this, message, listener);
            }
        }
    }

    @Override
    protected void onResume() {
        // Records this chat as the last opened conversation on each resume; onDestroy clears the
        // record for the same targetId.
        super.onResume();
        IMManager.getInstance().setLastConversationRecord(targetId, conversationType);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 关闭输入键盘
     **/
    private void hintKbTwo() {
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, so a null focus or token is never used.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationBean conversationBean) {
        if (consultId == null || consultId.equals("-1")){
            return;
        }
        switch (conversationBean.type) {
            case 1:
                //延时咨询
                TimeDaleyDialog.Builder dialogBuilder = new TimeDaleyDialog.Builder(context);
                dialogBuilder.setMessage(conversationBean.time);
                dialogBuilder.setOnDialogClickListener(new TimeDaleyDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        //取消
                    }

                    @Override
                    public void onRightClick() {
                        // On success the countdown is fetched again through imType2.
                        HttpParam param = new HttpParam("/api/core/consult/extendedConsult").param("consultId", consultId).json(true).post();
                        HttpTask.with(this).param(param).netHandle((INetHandler) context).request(new SimpleCallback<String>() {
                            @Override
                            public void onSuccess(String s, Map<String, String> map) {
                                super.onSuccess(s, map);
                                imType2();
                            }

                            @Override
                            public void onError(Error error, Map<String, String> map) {
                                super.onError(error, map);
                                ToastUtils.showToast(error.getMessage());
                            }
                        });
                    }
                });
                dialogBuilder.build().show();
                break;
            case 2:
                //正常结束
                if (isAssistant)
                    assistantFinishConsult2();
                else
                    onFinshConsult();
                break;
            case 3:
                //延时咨询，重新请求倒计时数据
                imType2();
                break;
        }
    }

    private void imType2() {
        // A lighter reload of the same IM info endpoint. It refreshes only the assistant flag and,
        // for an active non-assistant chat (type "1"), the countdown; setTime cancels the old
        // timer first, so a positive new value replaces the running countdown.
        HttpParam param = new HttpParam(UrlConfig.IMINFO).param("targetRcId", targetId).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ImInfoBean>() {
            @Override
            public void onSuccess(ImInfoBean imInfoBean, Map<String, String> map) {
                super.onSuccess(imInfoBean, map);
                if (!imInfoBean.getUserToUser()) {
                    isAssistant = imInfoBean.getDoctorInfo().getAssistant();
                    if (type.equals("1") && !isAssistant) {
                        expireTime = Long.parseLong(imInfoBean.getConsultInfo().getCountDownTime());
                        setTime(expireTime);
                    }
                }
            }

            @Override
            public void onError(Error error, Map<String, String> map) {
                super.onError(error, map);
                // On error the fragment is attached only if it is still null, so an existing chat
                // fragment is not replaced.
                if (fragment == null) {
                    initConversationFragment();
                }
                stopProgress();
                ToastUtils.showToast(error.getMessage());
            }

        });
    }
    @Override
    protected void onDestroy() {
        // Cancels the countdown so onFinish cannot touch views after destruction, and posts
        // WEB_REFRESH for other listeners. It also clears the last-conversation record set in
        // onResume and unregisters from EventBus, matching the register call in onCreate.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        EventBus.getDefault().post(new RefreshDataEvent("WEB_REFRESH"));
        IMManager.getInstance().clearConversationRecord(targetId);
        if (fragment != null) {
            fragment = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
