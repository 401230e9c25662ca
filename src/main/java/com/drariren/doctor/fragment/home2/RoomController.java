/*
 * Drives a doctor's home screen: it inflates the room layout, binds its views, and fills them from
 * several independent network requests and the RongIM conversation list. The constructor wires the
 * service shortcuts, the pull-to-refresh and load-more listeners and the message list, then
 * connects to IM. onRefreshView fires the doctor, room, pool, waiting-list, current-consult,
 * open-service and index requests with no ordering between them. Each response writes shared
 * fields such as page, authStatus, targetId, groupId and the per-service beans, which the click
 * handlers read later to decide where to navigate.
 */
package com.drariren.doctor.fragment.home2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.mine.MyIncomeActivity;
import com.drariren.doctor.adaptor.ChatMessageListAdapter;
import com.drariren.doctor.adaptor.MeServiceAdapter;
import com.drariren.doctor.adaptor.RoomWaitOrderAdapter;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.fragment.DiagnosisFragment;
import com.drariren.doctor.fragment.OrderPoolFragment;
import com.drariren.doctor.fragment.PatientFragment;
import com.drariren.doctor.fragment.RoomSettingFragment;
import com.drariren.doctor.fragment.home.BaseController;
import com.drariren.doctor.fragment.mine.PersonProvideInfoFragment;
import com.drariren.doctor.fragment.mine.QuickProvideInfoFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.model.ConsultBean;
import com.drariren.doctor.model.DoctorIndexBean;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.DoctorServiceBean;
import com.drariren.doctor.model.IconBean;
import com.drariren.doctor.model.ImUserInfo;
import com.drariren.doctor.model.RoomInfoEntity;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImHelper;
import com.drariren.doctor.util.StatusBarUtils;
import com.drariren.doctor.view.HomePoolView;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.UserUtil;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.Logger;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomController extends BaseController {

    //普通问诊
    @BindView(R.id.iv_open_tuwen)
    ImageView mIvOpenTuwen;  //图文问诊
    @BindView(R.id.iv_open_yuyin)
    ImageView mIvOpenYuyin;  //语音问诊
    @BindView(R.id.iv_open_shipin)
    ImageView mIvOpenShipin;  //视频问诊
    @BindView(R.id.iv_open_quick)
    ImageView mIvOpenQuick;   //快速问诊

    @BindView(R.id.tv_consult_title)
    TextView tvConsultTitle;
    @BindView(R.id.tv_consult_age)
    TextView tvConsultAge;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_consult_diagnose)
    RoundTextView tvConsultDiagnose;
    @BindView(R.id.tv_consult_zhuanzhen)
    RoundTextView mTvConsultZhuanzhen;
    @BindView(R.id.tv_consult_content)
    TextView tvConsultContent;
    @BindView(R.id.iv_type)
    ImageView ivType;

    /**
     * Doctor certification state copied from the initDoctor response; only the value 1 lets the
     * order-pool entry open, so the pool stays blocked while this is still the default 0.
     */
    private int authStatus = 0;
    /**
     * 1-based page number for the waiting-consult list; onRefreshView resets it to 1, load-more
     * increments it before requesting, and a failed request for a later page steps it back.
     * getConsultData also sends it as pageNum.
     */
    private int page = 1;
    /**
     * Replaced by getOpenService when the not-appointed list has an entry with provideId "3";
     * until then openProvide(1) reads and serializes this empty instance.
     */
    private DoctorServiceBean.NotAppointListBean quickBean = new DoctorServiceBean.NotAppointListBean();  //快速
    /**
     * Replaced by getOpenService for provideId "17"; copied into privodeBean when the text-consult
     * button is tapped.
     */
    private DoctorServiceBean.AppointListBean tuwenBean = new DoctorServiceBean.AppointListBean();  //图文
    /**
     * Replaced by getOpenService for provideId "18"; copied into privodeBean when the
     * voice-consult button is tapped.
     */
    private DoctorServiceBean.AppointListBean yuyinBean = new DoctorServiceBean.AppointListBean(); //语音
    /**
     * Replaced by getOpenService for provideId "19"; copied into privodeBean when the
     * video-consult button is tapped.
     */
    private DoctorServiceBean.AppointListBean shipinBean = new DoctorServiceBean.AppointListBean(); //视频
    /**
     * Rest flag from initDoctor; picks which icon the take-consult image shows once the doctor is
     * certified.
     */
    private boolean mIsRest = false;


    @BindView(R.id.ubar)
    LinearLayout ubar;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.iv_head)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.rv_service)
    RecyclerView rvService;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    @BindView(R.id.cc_consult)
    ConstraintLayout ccConsult;
    @BindView(R.id.cc_pool)
    ConstraintLayout ccPool;
    @BindView(R.id.cc_pool_null)
    ConstraintLayout ccPoolNull;
    @BindView(R.id.viewPool)
    HomePoolView viewPool;

    //待接诊
    @BindView(R.id.iv_jiezhen)
    ImageView mIvJiezhen;
    @BindView(R.id.rv_wait)
    RecyclerView rvWait;
    /**
     * Adapter for the waiting list; created with no data in initView and filled page by page by
     * getWaitData.
     */
    RoomWaitOrderAdapter mAdapter; //待接诊

    @BindView(R.id.rlv_conversation_list)
    RecyclerView rvMsg;
    @BindView(R.id.no_chat_list)
    LinearLayout noChatList;
    /**
     * Order of entries here is the left-to-right order of the horizontal shortcut row.
     */
    private List<IconBean> serviceManageList = new ArrayList<>();
    /**
     * The same list instance is handed to ChatMessageListAdapter in initView, so
     * getConversationList must clear and refill it in place rather than replace it, or the adapter
     * would keep showing the old list.
     */
    private List<io.rong.imlib.model.Conversation> messageChatList = new ArrayList<>();
    @BindView(R.id.webview_container)
    X5JsWebView mProgressBarWebView;
    @BindView(R.id.ll_wait_nodata)
    ConstraintLayout mLlWaitNodata;
    private ChatMessageListAdapter chatMessageListAdapter;

    /**
     * groupId, targetId and targetName come from the first consult returned by getConsultData; the
     * enter-room button opens a group chat when groupId is non-empty and a private chat with
     * targetId otherwise. They stay null until a consult arrives and keep old values when a later
     * response is empty.
     */
    private String groupId;
    private String targetId;
    private String targetName;
    public String consultId;
    private String url;

    /**
     * Replaced by each successful getDoctorData response; the patient shortcut serializes whatever
     * is here, so before that response it sends this default empty bean.
     */
    private DoctorIndexBean doctorIndexBean = new DoctorIndexBean();

    /**
     * Order matters: the layout must be inflated before ButterKnife binds fields, initList and
     * initView use those bound views, and initConnectIM comes last because its async callback
     * notifies chatMessageListAdapter, which initView creates.
     */
    public RoomController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.room_layout, this);
        ButterKnife.bind(this);
        initList();
        initView();
        initConnectIM();
    }

    /**
     * Does nothing when the user is not logged in. If RongIM already reports CONNECTED it clears
     * unread for conversation "1000000001" and reloads the list at once; otherwise it connects
     * with the stored token and does the same on success, while a failed connect is only logged
     * and the list is left as it was.
     */
    public void initConnectIM() {
        if (!UserUtil.getInstance().isLogin()) {
            //没有登录，
            return;
        }
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            CommonUtil.clearUnread("1000000001");
            getConversationList();
            return;
        }
        IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
            @Override
            public void onSuccess(String myid) {
                Logger.e("aaa ChatController onSuccess line:218  融云链接成功");
                CommonUtil.clearUnread("1000000001");
                getConversationList();
            }

            @Override
            public void onFail(int errorCode) {
                Logger.e("aaa ChatController onFail line:223  融云重连失败");
            }
        });
    }

    /*
     * 获取消息列表
     * */
    private void getConversationList() {
        // Loads private conversations only. When the result is empty it shows the empty view and
        // returns before clearing, so messageChatList keeps its earlier rows but the list view is
        // hidden.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<io.rong.imlib.model.Conversation>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Conversation> conversations) {
                if (!DataUtil.idNotNull(conversations)) {
                    noChatList.setVisibility(View.VISIBLE);
                    rvMsg.setVisibility(View.GONE);
                    return;
                }
                messageChatList.clear();
                for (int i = 0; i < conversations.size(); i++) {
                    io.rong.imlib.model.Conversation conversation = conversations.get(i);
                    String targetId = conversations.get(i).getTargetId();
                    // A user-info refresh is started for every private conversation, including the
                    // three system ids skipped just below, so one HTTP request goes out per
                    // conversation on each load.
                    if (conversation.getConversationType().equals(io.rong.imlib.model.Conversation.ConversationType.PRIVATE)) {
                        initUpdateInfo(targetId, conversation);
                    }
                    if (targetId.equals("1000000001") || targetId.equals("1000000002") || targetId.equals("1000000003")) {
                        //系统会话不显示
                    } else {
                        // Only conversations whose source, as read by ImHelper, equals 1 are
                        // listed; for example three non-system conversations with sources 1, 2, 1
                        // give a two-row list.
                        int source = ImHelper.getInstance().getsource(conversation);
                        if (source == 1) {
                            messageChatList.add(conversation);
                        }
                    }
                }
                //判空
                if (!DataUtil.idNotNull(messageChatList)) {
                    noChatList.setVisibility(View.VISIBLE);
                    rvMsg.setVisibility(View.GONE);
                    return;
                }
                // The adapter already holds messageChatList, so a notify is enough to show the
                // refilled rows.
                chatMessageListAdapter.notifyDataSetChanged();
                rvMsg.setVisibility(View.VISIBLE);
                noChatList.setVisibility(View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("sht11111  line:218  onError-->");
            }
        }, io.rong.imlib.model.Conversation.ConversationType.PRIVATE);
    }

    /**
     * Posts the conversation's target id and, when the returned user has source 1, pushes a
     * UserInfo into RongIM's user-info cache with the name, the avatar as a Uri (null when the
     * avatar is null) and the whole response as JSON extra. Any exception while building it is
     * swallowed, leaving the cache unchanged for that user.
     */
    private void initUpdateInfo(String targetId1, io.rong.imlib.model.Conversation conversation) {
        HttpParam param = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId1)
                .json(true)
                .post();
        HttpTask.with(RoomController.this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        try {
                            if (data.getSource() == 1) {
                                UserInfo userInfo = new UserInfo(targetId1, data.getName(), data.getAvatar() == null ? null : Uri.parse(data.getAvatar()));
                                userInfo.setExtra(JSON.toJSONString(data));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Builds the five fixed shortcuts and their click routing. Each tap first requires the stored
     * auth status to be "1"; the alias is then mapped to a type and the type to a screen, so
     * tapping "ywsz" gives type 3 and opens RoomSettingFragment. An unknown alias keeps type -1,
     * which matches no case and does nothing.
     */
    private void initList() {
        serviceManageList.clear();
        serviceManageList.add(new IconBean(R.drawable.ic_me_huanzhe_s, "患者管理", "patient"));
        serviceManageList.add(new IconBean(R.drawable.ic_me_ykcf_111, "已开处方", "follow"));
        serviceManageList.add(new IconBean(R.drawable.ic_me_zljl_s, "诊疗记录", "zsdd"));
        serviceManageList.add(new IconBean(R.drawable.ic_me_ywsz_s, "业务设置", "ywsz"));
        serviceManageList.add(new IconBean(R.drawable.ic_me_ypml, "药品目录", "ypml"));
        rvService.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        MeServiceAdapter serviceAdapter = new MeServiceAdapter(getContext(), serviceManageList);
        rvService.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // initDoctor stores the status as authStatus + "", so a certified doctor's 1 is
                // stored as "1" and passes this string check.
                if (!AppPreferenceManager.getAuthStatus().equals("1")) {
                    ToastUtils.showToast(AppPreferenceManager.getAuthHintMsg());
                    return;
                }
                IconBean iconBean = serviceAdapter.getItem(position);
                int type = -1;
                String alias = iconBean.getAlias();
                switch (alias) {
                    case "patient":
                        type = 0;
                        break;
                    case "follow":
                        type = 1;
                        break;
                    case "zsdd":
                        type = 2;
                        break;
                    case "ywsz":
                        type = 3;
                        break;
                    case "ypml":
                        type = 4;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0:
                        Bundle bundle5 = new Bundle();
                        // The index data travels to PatientFragment as a JSON string under the key
                        // "doctorIndexBean".
                        bundle5.putString("doctorIndexBean", JSON.toJSONString(doctorIndexBean));
                        Intent intent5 = HolderActivity.of(getContext(), PatientFragment.class, bundle5);
                        getContext().startActivity(intent5);
                        break;
                    case 1:
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.PRESCRIPTION);
                        break;
                    case 2:
                        Intent intent2 = HolderActivity.of(getContext(), DiagnosisFragment.class);
                        getContext().startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = HolderActivity.of(getContext(), RoomSettingFragment.class);
                        getContext().startActivity(intent3);
                        break;
                    case 4:
                        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.DRUG_CATALOG);
                        break;
                }
            }
        });
    }

    /**
     * Single click handler for the entry buttons bound through ButterKnife.
     */
    @OnClick({R.id.tv_enter_pool, R.id.iv_enter_room, R.id.iv_open_tuwen, R.id.iv_open_yuyin, R.id.iv_open_shipin, R.id.iv_open_quick, R.id.cl_today_shouru,R.id.cl_today_visit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_today_visit:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.TODAY_VISIT);
                break;
            case R.id.cl_today_shouru:
                CommonUtil.startActivity(getContext(), MyIncomeActivity.class);
                break;
            case R.id.iv_enter_room:
                // Returns early whenever CommonUtil.onClick() reports true, so that tap does not
                // open a chat.
                if (CommonUtil.onClick()) return;
                if (!TextUtils.isEmpty(groupId)) {
                    ImHelper.getInstance().startGroupChat(getContext(), groupId, "");
                } else {
                    RongIM.getInstance().startPrivateChat(getContext(), targetId, targetName);
                }
                break;
            case R.id.iv_open_quick:
                openProvide(1);
                break;
            case R.id.iv_open_tuwen:
                // privodeBean must be set before openProvide(0), because openProvide reads it both
                // for the review check and for the bundle it sends.
                privodeBean = tuwenBean;
                openProvide(0);
                break;
            case R.id.iv_open_yuyin:
                privodeBean = yuyinBean;
                openProvide(0);
                break;
            case R.id.iv_open_shipin:
                privodeBean = shipinBean;
                openProvide(0);
                break;
            case R.id.tv_enter_pool:
                //去接诊池
                if (this.authStatus == 1) {
                    Intent intent1 = HolderActivity.of(getContext(), OrderPoolFragment.class);
                    getContext().startActivity(intent1);
                } else {
                    ToastUtils.showToast("您还未认证,请先认证");
                }
                break;
        }
    }

    /**
     * type 0 opens the appointed-service editor for privodeBean and any other value opens the
     * quick-service editor for quickBean, unless the chosen bean is under review.
     */
    private void openProvide(int type) {
        // The "under review" check reads privodeBean's status for text, voice and video and
        // quickBean's status for the quick service. A status of 3 blocks that service's button.
        if ((type == 0 ? privodeBean.getAuthStatus() : quickBean.getAuthStatus()) == 3) {//审核
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle("服务正在审核，请耐心等待")
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .setMessage("")
                    .addAction("我知道了", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
            return;
        }
        // The chosen bean is passed as Gson JSON under the key "data" to a fragment hosted in
        // HolderActivity.
        if (type == 0) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("data", GsonUtils.toJsonString(privodeBean));
            Intent intent1 = HolderActivity.of(getContext(), PersonProvideInfoFragment.class, bundle1);
            getContext().startActivity(intent1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtils.toJsonString(quickBean));
            Intent intent = HolderActivity.of(getContext(), QuickProvideInfoFragment.class, bundle);
            getContext().startActivity(intent);
        }
    }

    /**
     * Pull-to-refresh re-runs the whole onRefreshView load. Load-more raises page before calling
     * getWaitData, so getWaitData always requests the page already stored in the field.
     */
    private void initView() {
        StatusBarUtils.setStatusBarView(getContext(), ubar);
        mSwipe.setColorSchemeResources(R.color.app_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshView();
            }
        });
        // Vertical scrolling of the waiting list itself is turned off by this layout manager
        // override.
        rvWait.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new RoomWaitOrderAdapter(null);
        rvWait.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getWaitData();
            }
        });

        // Binds the chat list adapter to messageChatList, which getConversationList refills in
        // place.
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        chatMessageListAdapter = new ChatMessageListAdapter(messageChatList);
        rvMsg.setAdapter(chatMessageListAdapter);
    }

    /**
     * Scrolls the page back to the top; posting queues the scroll on the UI thread behind work
     * already queued, such as a pending layout.
     */
    public void changeScPosition() {
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.scrollTo(0, 0);
            }
        });
    }

    /**
     * Every call below is asynchronous and they complete in any order; for example initDoctor and
     * getDoctorData both set the avatar in ivHead, so whichever responds last decides the image.
     * page is reset to 1 before getWaitData and getConsultData, both of which send it.
     */
    public void onRefreshView() {
        CommonUtil.refreshLayout(mSwipe);
        initDoctor();
        initRoomData();
        initPool();
        page = 1;
        getWaitData();
        getConsultData();
        getOpenService();
        getDoctorData();
        initConnectIM();
    }

    /**
     * Reads which services the doctor has opened. Entry provideId "3" in the not-appointed list is
     * the quick service; "17", "18" and "19" in the appointed list are text, voice and video, and
     * other ids are ignored. A matched entry replaces the stored bean and shows the active icon
     * only when its authStatus is 1; for example {"18", authStatus 3} stores yuyinBean, shows the
     * default voice icon, and a later tap opens the review dialog. If an id repeats, the last
     * entry wins.
     */
    private void getOpenService() {
        HttpParam param = new HttpParam("/api/doctor/provide/open/mapListByDoctor")
                .json(true)
                .post();

        HttpTask.with(this).param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorServiceBean>() {

                    @Override
                    public void onSuccess(DoctorServiceBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // Each list is processed only when it passes its own size check.
                        if (DataUtil.getSize2(data.getNotAppointList())) {
                            for (int i = 0; i < data.getNotAppointList().size(); i++) {
                                String openType = data.getNotAppointList().get(i).getProvideId();
                                int authStatus = data.getNotAppointList().get(i).getAuthStatus();
                                switch (openType) {
                                    case "3":
                                        quickBean = data.getNotAppointList().get(i);
                                        if (authStatus == 1) {
                                            mIvOpenQuick.setBackgroundResource(R.drawable.ic_provide_quick);
                                        } else {
                                            mIvOpenQuick.setBackgroundResource(R.drawable.ic_provide_quick_def);
                                        }
                                        break;
                                }
                            }
                        }
                            if (DataUtil.getSize2(data.getAppointList())) {
                                for (int i = 0; i < data.getAppointList().size(); i++) {
                                    String openType = data.getAppointList().get(i).getProvideId();
                                    int authStatus = data.getAppointList().get(i).getAuthStatus();
                                    switch (openType) {
                                        case "17":
                                            tuwenBean = data.getAppointList().get(i);
                                            if (authStatus == 1) {
                                                mIvOpenTuwen.setBackgroundResource(R.drawable.ic_provide_tuwen);
                                            } else {
                                                mIvOpenTuwen.setBackgroundResource(R.drawable.ic_provide_tuwen_def);
                                            }
                                            break;
                                        case "18":
                                            yuyinBean = data.getAppointList().get(i);
                                            if (authStatus == 1) {
                                                mIvOpenYuyin.setBackgroundResource(R.drawable.ic_provide_yuyin);
                                            } else {
                                                mIvOpenYuyin.setBackgroundResource(R.drawable.ic_provide_yuyin_def);
                                            }
                                            break;
                                        case "19":
                                            shipinBean = data.getAppointList().get(i);
                                            if (authStatus == 1) {
                                                mIvOpenShipin.setBackgroundResource(R.drawable.ic_provide_shipin);
                                            } else {
                                                mIvOpenShipin.setBackgroundResource(R.drawable.ic_provide_shipin_def);
                                            }
                                            break;
                                    }
                                }
                            }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // On failure the stored beans and icons keep their previous state.
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    /*
    待接诊
     */
    public void getWaitData() {
        HttpParam param = new HttpParam(UrlConfig.LISTBYSTATUS)
                .param("pageNum", page)
                .param("pageSize", 3)
                .json(true)
                .post();
        HttpTask.with("wait_order").param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultBean>() {
                    @Override
                    public void onSuccess(ConsultBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data.getPaginator().isHasNextPage()) {
                            //还有下一页
                            if (page == 1 && data.getPaginator().getTotal() > 0) {
                                rvWait.setVisibility(VISIBLE);
                                mLlWaitNodata.setVisibility(GONE);
                                mAdapter.setNewInstance(data.getList());
                            } else {
                                mAdapter.addData(data.getList());
                            }
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            if (page == 1) {
                                if (data.getPaginator().getTotal() > 0) {
                                    rvWait.setVisibility(VISIBLE);
                                    mLlWaitNodata.setVisibility(GONE);
                                    mAdapter.setNewInstance(data.getList());
                                } else {
                                    mLlWaitNodata.setVisibility(VISIBLE);
                                    rvWait.setVisibility(GONE);
                                }
                            } else {
                                mAdapter.addData(data.getList());
                            }
                            if (mAdapter != null) {
                                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        // The event reports only whether this page had rows, so an empty last page
                        // posts 0 even when earlier pages were shown.
                        if (data.getList().size() > 0) {
                            EventBus.getDefault().post(new RefreshDataEvent("newConsultSilentPush", 1));
                        } else {
                            EventBus.getDefault().post(new RefreshDataEvent("newConsultSilentPush", 0));
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Stepping page back means the next load-more asks for the same page
                        // again; a failed first page changes nothing on screen.
                        if (page > 1) {
                            page--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Requests consults with status 2 at the current page, ten per page, and shows only the first
     * one in the consult card; an empty list or an error hides the card. It also sets targetId,
     * consultId, targetName and groupId, which the enter-room button uses.
     */
    private void getConsultData() {
        HttpParam param = new HttpParam(UrlConfig.LISTBYSTATUS)
                .param("pageNum", page)
                .param("pageSize", 10)
                .param("consultStatus", 2)
                .json(true)
                .post();
        HttpTask.with("wait_order")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultBean>() {

                    @Override
                    public void onSuccess(ConsultBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (!DataUtil.idNotNull(data.getList())) {
                            ccConsult.setVisibility(GONE);
                            return;
                        }
                        ConsultBean.ListBean model = data.getList().get(0);
                        ccConsult.setVisibility(VISIBLE);
                        // Ids are turned into strings by concatenation, so a user id of 123
                        // becomes "123".
                        targetId = model.getUserId() + "";
                        consultId = model.getConsultId() + "";
                        targetName = model.getPatientName();
                        tvConsultName.setText(model.getPatientName());
                        String age = CommonUtil.getAgeStr(model.getPatientAge(), model.getPatientMonths(), model.getPatientDays());
                        tvConsultAge.setText(age);
                        tvConsultTitle.setText(model.getDisease());
                        groupId = model.getGroupId();
                        // The consult-tag label is hidden first so that only consult type 27,
                        // handled below, turns it back on.
                        mTvConsultHuizhen.setVisibility(GONE);
                        // Gender 1 shows the male icon and 2 the female icon; any other value
                        // leaves the icon from the previous response or layout.
                        if (model.getPatientGender() == 1) {
                            ivSex.setImageResource(R.drawable.ic_man);
                        } else if (model.getPatientGender() == 2) {
                            ivSex.setImageResource(R.drawable.ic_woman);
                        }
                        int blue = ContextCompat.getColor(getContext(), R.color.app_blue);
                        int color = ContextCompat.getColor(getContext(), R.color.app_yellow);
                        // Diagnosis type 1 is labelled 初诊 in yellow; every other value is labelled
                        // 复诊 in blue, with text and border in the same colour.
                        if (model.getDiagnosisType() == 1) {
                            tvConsultDiagnose.setTextColor(color);
                            tvConsultDiagnose.getDelegate().setStrokeColor(color);
                            tvConsultDiagnose.setText("初诊");
                        } else {
                            tvConsultDiagnose.setTextColor(blue);
                            tvConsultDiagnose.getDelegate().setStrokeColor(blue);
                            tvConsultDiagnose.setText("复诊");
                        }
                        if (model.isTransform()) {
                            mTvConsultZhuanzhen.setVisibility(VISIBLE);
                        } else {
                            mTvConsultZhuanzhen.setVisibility(GONE);
                        }
                        ivType.setVisibility(VISIBLE);
                        // Types 17, 18 and 19 are the same codes getOpenService uses for text,
                        // voice and video; 27 hides the type icon and shows the consult tag, and
                        // any other type hides the icon.
                        if (model.getConsultType() == 17)
                            ivType.setBackgroundResource(R.drawable.ic_consult_image);
                        else if (model.getConsultType() == 18)
                            ivType.setBackgroundResource(R.drawable.ic_consult_tell);
                        else if (model.getConsultType() == 19)
                            ivType.setBackgroundResource(R.drawable.ic_consult_video);
                        else if (model.getConsultType() == 27) {
                            ivType.setVisibility(GONE);
                            mTvConsultHuizhen.setVisibility(VISIBLE);
                        } else
                            ivType.setVisibility(GONE);
                        tvConsultContent.setText(model.getConsultContent());
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ccConsult.setVisibility(GONE);
                    }
                });
    }

    /**
     * 获取医生首页
     */
    private void getDoctorData() {
        // Loads the index summary: it sets the avatar, keeps the whole bean for the patient
        // shortcut, and fills today's income and consult count.
        HttpParam param = new HttpParam("/api/doctor/doctorIndex/index")
                .json(true)
                .post();
        HttpTask.with("DOCTOR_INDEX").param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorIndexBean>() {

                    @Override
                    public void onSuccess(DoctorIndexBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        ImageLoader.getInstance().displayImage(ivHead, data.getAvatar());
                        doctorIndexBean = data;
                        // A zero amount prints as "0.00"; any other value uses Java's default
                        // string conversion, so it is not padded to two decimals.
                        tvIncomeNums.setText(data.getTotalAmount() == 0 ? "0.00" : data.getTotalAmount() + "");//今日金额
                        tvConsultNums.setText(data.getConsultNum() + "");//今日会话
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @BindView(R.id.tv_consult_nums)
    TextView tvConsultNums;//今日会话
    @BindView(R.id.tv_income_nums)
    TextView tvIncomeNums;//今日入账金额

    @BindView(R.id.tv_consult_name)
    TextView tvConsultName;
    @BindView(R.id.tv_consult_huizhen)
    RoundTextView mTvConsultHuizhen;


    /**
     * Always loads the first ten pool consults, independent of the page field. A null body or an
     * empty list shows the empty pool panel; otherwise the list is handed to HomePoolView.
     */
    public void initPool() {
        HttpParam param = new HttpParam("/api/core/consult/listByUnspecified")
                .param("pageNum", 1)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with("pool").param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ConsultBean>() {
                    @Override
                    public void onSuccess(ConsultBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data == null) {
                            ccPool.setVisibility(GONE);
                            ccPoolNull.setVisibility(VISIBLE);
                            return;
                        }
                        if (!DataUtil.getSize2(data.getList())) {
                            //没有问诊池数据
                            ccPool.setVisibility(GONE);
                            ccPoolNull.setVisibility(VISIBLE);
                            return;
                        }
                        ccPool.setVisibility(VISIBLE);
                        ccPoolNull.setVisibility(GONE);
                        viewPool.setFlingView(data.getList());
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Unlike the other requests here it is not marked json. On success it stores the bean in
     * DoctorInfoCenter, then sets the avatar with a placeholder, the name, the authStatus field
     * and the preferences for certification, assistant and signature. The rest icon is updated
     * only when authStatus is 1; for example a certified doctor with isRest true gets the
     * no-schedule icon.
     */
    private void initDoctor() {
        HttpParam param = new HttpParam(UrlConfig.DOCTORINFO).post();
        HttpTask.with("DOCTORINFO")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data == null) return;
                        DoctorInfoCenter.getInstance().setDoctorInfoBean(data);
                        ImageLoader.getInstance().displayImage(ivHead, DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar(), R.mipmap.ic_touxiang);
                        tvDocName.setText(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
                        authStatus = data.getAuthStatus();
                        AppPreferenceManager.setAuthStatus(authStatus + "");//是否认证
                        AppPreferenceManager.getInstance().setIsAssistant(data.getAssistant());//是否医助
                        AppPreferenceManager.getInstance().setSignature(data.getSignatureAuth());//是否签名
                        mIsRest = data.isRest();
                        //休息状态
                        if (authStatus != 1) return;
                        if (!mIsRest) {
                            mIvJiezhen.setBackgroundResource(R.drawable.ic_room_jiezhen);
                        } else {
                            mIvJiezhen.setBackgroundResource(R.drawable.ic_room_wupaiban);
                        }
                    }
                });
    }


    private void initRoomData() {
        HttpParam param = new HttpParam("/api/core/room/findInfo")
                .json(true)
                .post();
        HttpTask.with(this).param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RoomInfoEntity>() {
                    @Override
                    public void onSuccess(RoomInfoEntity data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        data.getRoomInfo();
                    }
                });
    }

    /**
     * Holds the text, voice or video bean picked by the last tap; it starts as an empty bean and
     * is reassigned on each tap, never copied.
     */
    DoctorServiceBean.AppointListBean privodeBean = new DoctorServiceBean.AppointListBean();
}
