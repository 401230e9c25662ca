package com.drariren.doctor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.SealPicturePagerActivity;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.db.DbManager;
import com.drariren.doctor.fragment.im.SystemMessageFragment;
import com.drariren.doctor.im.extension.MyDefaultExtensionModule;
import com.drariren.doctor.im.message.ApplyDrugMessage;
import com.drariren.doctor.im.message.AppraiseMessage;
import com.drariren.doctor.im.message.ArticleMessage;
import com.drariren.doctor.im.message.BuyDrugMessage;
import com.drariren.doctor.im.message.BuyDrugResultMessage;
import com.drariren.doctor.im.message.CYVideoMessage;
import com.drariren.doctor.im.message.CustomNotificationMessage;
import com.drariren.doctor.im.message.DoctorInfoMessage;
import com.drariren.doctor.im.message.DoctorLiveMessage;
import com.drariren.doctor.im.message.InquiryMessage;
import com.drariren.doctor.im.message.InspectFormMessage;
import com.drariren.doctor.im.message.InspectMessage;
import com.drariren.doctor.im.message.MsgRecordMessage;
import com.drariren.doctor.im.message.OnlineReserveMessage;
import com.drariren.doctor.im.message.RecommendDrugMessage;
import com.drariren.doctor.im.message.ReexamineMessage;
import com.drariren.doctor.im.message.SelectAddressMessage;
import com.drariren.doctor.im.message.ServiceCardMessage;
import com.drariren.doctor.im.message.ServiceOrderMessage;
import com.drariren.doctor.im.message.SurveySendMessage;
import com.drariren.doctor.im.message.TimeDelayMessage;
import com.drariren.doctor.im.message.TransferClinicMessage;
import com.drariren.doctor.im.message.TripartiteSendMessage;
import com.drariren.doctor.im.message.UnifyReportMessage;
import com.drariren.doctor.im.model.ConversationRecord;
import com.drariren.doctor.im.provider.ApplyDrugMessageProvider;
import com.drariren.doctor.im.provider.AppraiseMessageProvider;
import com.drariren.doctor.im.provider.ArticleMessageProvider;
import com.drariren.doctor.im.provider.BuyDrugMessageProvider;
import com.drariren.doctor.im.provider.BuyDrugResultMessageProvider;
import com.drariren.doctor.im.provider.CYVideoMessageProvider;
import com.drariren.doctor.im.provider.DoctorInfoMessageProvider;
import com.drariren.doctor.im.provider.DoctorLiveMessageProvider;
import com.drariren.doctor.im.provider.InquiryMessageProvider;
import com.drariren.doctor.im.provider.InspectFormMessageProvider;
import com.drariren.doctor.im.provider.InspectMessageProvider;
import com.drariren.doctor.im.provider.MsgRecordMessageProvider;
import com.drariren.doctor.im.provider.MyCallEndMessageItemProvider;
import com.drariren.doctor.im.provider.MyImageMessageItemProvider;
import com.drariren.doctor.im.provider.MyNotificationMsgItemProvider;
import com.drariren.doctor.im.provider.MyTextMessageItemProvider;
import com.drariren.doctor.im.provider.OnlineReserveMessageProvider;
import com.drariren.doctor.im.provider.RecommendDrugMessageProvider;
import com.drariren.doctor.im.provider.ReexamineMessageProvider;
import com.drariren.doctor.im.provider.SelectAddressMessageProvider;
import com.drariren.doctor.im.provider.SendCouponsMessageProvider;
import com.drariren.doctor.im.provider.SurveySendMessageProvider;
import com.drariren.doctor.im.provider.TimeDelayMessageProvider;
import com.drariren.doctor.im.provider.TransferClinicMessageProvider;
import com.drariren.doctor.im.provider.TripartiteSendMessageProvider;
import com.drariren.doctor.im.provider.UnifyReportMessageProvider;
import com.drariren.doctor.model.ErrorCode;
import com.drariren.doctor.model.ImBaseGroupBean;
import com.drariren.doctor.model.ImUserInfo;
import com.drariren.doctor.model.Resource;
import com.drariren.doctor.model.RongToken;
import com.drariren.doctor.net.SimpleNetHandler;
import com.drariren.doctor.util.ImHelper;
import com.lib.config.AppConfig;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.ActivityTool;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMManager {

    private static volatile IMManager instance;

    private Context context;
    private Group group;
    private UserInfo userInfo;
    private MutableLiveData<Boolean> autologinResult = new MutableLiveData<>();
    private MutableLiveData<Message> messageRouter = new MutableLiveData<>();
    private DbManager dbManager;
    private MutableLiveData<Boolean> kickedOffline = new MutableLiveData<>();
    private ConversationRecord lastConversationRecord;
    private String status;
    private String type;
    private String extra;
    private int count;

    private IMManager() {

    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        dbManager = DbManager.getInstance(context);
        initPush();
        initRongIM(context);
        initInfoProvider(context);
        initMessageAndTemplate();
        initExtensionModules(context);
        initReadReceiptConversation();
        initConversation();
        initConversationList();
        initConnectStateChangeListener();
        initOnReceiveMessage(context);
        myUnReadMessage();
        cacheConnectIM();
    }

    private void initInfoProvider(final Context context) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                HttpParam httpParam = new HttpParam(UrlConfig.USERINFO)
                        .param("targetRcId", s)
                        .json(true)
                        .post();
                HttpTask.with(this)
                        .param(httpParam)
                        .netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<ImUserInfo>() {
                            @Override
                            public void onSuccess(ImUserInfo data, Map<String, String> me) {
                                super.onSuccess(data, me);
                                try {
                                    userInfo = new UserInfo(s, data.getName(), TextUtils.isEmpty(data.getAvatar()) ? null : Uri.parse(data.getAvatar()));
                                    userInfo.setExtra(JSON.toJSONString(data));
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                } catch (Exception e) {
                                    Logger.e("aaa IMManager getUserInfo error:" + e.getMessage());
                                }
                            }
                        });
                return null;
            }
        }, true);

        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                HttpParam httpParam = new HttpParam(UrlConfig.BASEIMINFO)
                        .param("targetRcId", s)
                        .json(true)
                        .post();
                HttpTask.with(this)
                        .param(httpParam)
                        .netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<ImBaseGroupBean>() {
                            @Override
                            public void onSuccess(ImBaseGroupBean data, Map<String, String> me) {
                                super.onSuccess(data, me);
                                if (data != null) {
                                    try {
                                        group = new Group(data.getGroupId(), data.getGroupName(), TextUtils.isEmpty(data.getGroupAvatar()) ? null : Uri.parse(data.getGroupAvatar()));
                                        RongIM.getInstance().refreshGroupInfoCache(group);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                return null;
            }
        }, true);
    }

    /**
     * 设置会话消息提醒状态。
     *
     * @param conversationType 会话类型。
     * @param targetId         目标 Id。根据不同的 conversationType，可能是用户 Id、群组 Id、聊天室 Id。
     * @param isNotify         是否接收推送。
     */
    public LiveData<Resource<Boolean>> setConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId, final boolean isNotify) {
        final MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, (isNotify ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                result.postValue(Resource.success(isNotify));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("aaa IMManager onError line:222  get conversation notification status error, msg:" + errorCode.getMessage() + ", code:" + errorCode.getValue());
                result.postValue(Resource.error(ErrorCode.IM_ERROR.getCode(), !isNotify));
            }
        });
        return result;
    }

    /**
     * 获取会话消息提醒状态。
     *
     * @param conversationType 会话类型。
     * @param targetId         目标 Id。根据不同的 conversationType，可能是用户 Id、群组 Id、聊天室 Id。
     */
    public LiveData<Resource<Boolean>> getConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId) {
        final MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        result.postValue(Resource.loading(null));
        RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus != null) {
                    result.postValue(Resource.success(conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY));
                } else {
                    result.postValue(Resource.success(true));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("aaa IMManager onError line:252  get conversation notification status error, msg:" + errorCode.getMessage() + ", code:" + errorCode.getValue());
                result.postValue(Resource.error(ErrorCode.IM_ERROR.getCode(), null));
            }
        });
        return result;
    }

    private void cacheConnectIM() {
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            autologinResult.setValue(true);
            return;
        }
        String token = UserUtil.getInstance().getRToken();
        if (TextUtils.isEmpty(token)) {
            autologinResult.setValue(false);
            return;
        }
        if (!TextUtils.isEmpty(token)) {
            connectIM(token, true, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.e("aaa IMManager onSuccess line:222  链接成功");
                    autologinResult.setValue(true);
                }

                @Override
                public void onFail(int code) {
                    Logger.e("aaa IMManager onFail line:227  链接失败");
                    autologinResult.setValue(false);
                }
            });
        }

    }

    public void myUnReadMessage() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                if (i > 0) {
                    int i1 = i - OperaManager.litterHelper;
                    if (i1 > 0) {
                        //事助手有消息发送
                        EventBus.getDefault().post(new RefreshDataEvent("IM_UN_READ_NUM", "1", 1));
                    } else {
                        //事助手无消息发送
                        EventBus.getDefault().post(new RefreshDataEvent("IM_UN_READ_NUM", "0", 1));
                    }
                } else {
                    EventBus.getDefault().post(new RefreshDataEvent("IM_UN_READ_NUM", "0", 1));
                }
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    private void initOnReceiveMessage(Context context) {
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

            @Override
            public Message onSend(Message message) {
                type = SPManager.sGetString("SP_CONSULTID_TYPE");
                final String consultId = SPManager.sGetString("SP_CONSULTID");
                final String patientId = SPManager.sGetString("SP_PATIENT_ID");
                MessageContent messageContent = message.getContent();
                extra = "";
                if (type.equals("1")) {
                    if (!TextUtils.isEmpty(consultId)) {
                        String str = "";
                        if (messageContent instanceof TextMessage) {
                            str = ((TextMessage) messageContent).getExtra();
                        }

                        if (!TextUtils.isEmpty(str)) {
                            JSONObject json_extra = JSONObject.parseObject(str);
                            json_extra.put("consultId", consultId);
                            json_extra.put("patientId", patientId);
                            extra = JSON.toJSONString(json_extra);
                        } else {
                            Map<String, String> mExtra = new HashMap<>();
                            mExtra.put("consultId", consultId);
                            mExtra.put("patientId", patientId);
                            extra = JSON.toJSONString(mExtra);
                        }
                    }
                } else if (type.equals("3")) {
                    EventBus.getDefault().post(new RefreshDataEvent("IM_PAN_SEND_MESSAGE", "0"));
                    return null;
                } else {
                    if (!TextUtils.isEmpty(patientId)) {
                        Map<String, String> mExtra = new HashMap<>();
                        mExtra.put("patientId", patientId);
                        extra = JSON.toJSONString(mExtra);
                    }
                }

                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    textMessage.setExtra(extra);
                    message.setContent(textMessage);
                    return message;
                } else if (messageContent instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) messageContent;
                    imageMessage.setExtra(extra);
                    message.setContent(imageMessage);
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });

        // 把当前用户的用户信息在发送的消息内容里展示出来。
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

            @Override
            public boolean onReceived(Message message, int i) {
                OperaManager.getInstance().receiveMsg(message);
                messageRouter.postValue(message);
                return false;
            }
        });
    }

    private void initConnectStateChangeListener() {
        //初始化连接状态变化监听
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                Logger.e("aaa IMManager   初始化连接状态变化监听 ConnectionStatus onChanged = " + connectionStatus.getMessage());
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        ToastUtils.showToast("在其他设备上登录");
                        kickedOffline.postValue(true);
                        EventBus.getDefault().post(new RefreshDataEvent("LOGIN_KILL"));
                        break;
                }
            }
        });
    }

    private void initConversationList() {
        //初始化会话列表界面事件监听
        RongIM.setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String s) {
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                uiConversation.getMessageContent();
                String sendId = uiConversation.getConversationSenderId();
                String title = uiConversation.getUIConversationTitle();
                if (sendId.equals("1000000003")) {
                    uiConversation.clearUnRead(Conversation.ConversationType.PRIVATE, sendId);
                    //重置关注的未读消息
                    CommonUtil.clearUnread(sendId);
                    Bundle bundle = new Bundle();
                    bundle.putString("noticeType", "3");
                    bundle.putString("title", title);
                    context.startActivity(HolderActivity.of(context, SystemMessageFragment.class, bundle));
                    return true;
                } else if (sendId.equals("1000000001")) {
                    uiConversation.clearUnRead(Conversation.ConversationType.PRIVATE, sendId);
                    //重置关注的未读消息
                    CommonUtil.clearUnread(sendId);
                    Bundle bundle = new Bundle();
                    bundle.putString("noticeType", "1");
                    bundle.putString("title", title);
                    context.startActivity(HolderActivity.of(context, SystemMessageFragment.class, bundle));
                    return true;
                } else if (sendId.equals("1000000002")) {
                    uiConversation.clearUnRead(Conversation.ConversationType.PRIVATE, sendId);
                    //重置关注的未读消息
                    CommonUtil.clearUnread(sendId);
                    Bundle bundle = new Bundle();
                    bundle.putString("noticeType", "2");
                    bundle.putString("title", title);
                    context.startActivity(HolderActivity.of(context, SystemMessageFragment.class, bundle));
                    return true;
                } else {
                    if (uiConversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        ImHelper.getInstance().startGroupChat(context, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 会话界面操作的监听器。可以由用户自行决定实现那些操作的响应动作。
     */
    private void initConversation() {
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            /**
             * 点击会话界面中的用户头像。
             *
             * @param context          上下文。
             * @param conversationType 会话类型。
             * @param user             被点击的用户的信息。
             * @param targetId         被点击的用户的 Id。
             * @return if true means app handle the event,
             * so SDK will never handle it.
             */
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return true;
            }

            /**
             * 长按会话界面中的用户头像。
             *
             * @param context          上下文。
             * @param conversationType 会话类型。
             * @param user             被点击的用户的信息。
             * @param targetId         被点击的用户的 Id。
             * @return if true means app handle the event,
             * so SDK will never handle it.
             */
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
                return false;
            }

            /**
             * 点击会话界面中的消息。
             *
             * @param context 上下文。
             * @param view    触发点击的 View。
             * @param message 被点击的消息的实体信息。
             * @return if true means app handle the event,
             * so SDK will never handle it.
             */
            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                if (message.getContent() instanceof ImageMessage) {
                    Intent intent = new Intent(view.getContext(), SealPicturePagerActivity.class);
                    intent.setPackage(view.getContext().getPackageName());
                    intent.putExtra("message", message);
                    view.getContext().startActivity(intent);
                    return true;
                }
                return false;
            }

            /**
             * 长按会话界面中的消息。
             *
             * @param context 上下文。
             * @param view    触发点击的 View。
             * @param message 被长按的消息的实体信息。
             * @return if true means app handle the event,
             * so SDK will never handle it.
             */
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            /**
             * 点击URL。
             *
             * @param context 上下文。
             * @param url     用户点击的url。
             * @param message 被点击的消息的实体信息。
             */
            @Override
            public boolean onMessageLinkClick(Context context, String url, Message message) {
                return false;
            }
        });
    }

    /**
     * 设置开启已读回执的会话类型：单聊、群聊、加密聊天。
     */
    private void initReadReceiptConversation() {
        RongIM.getInstance().setReadReceiptConversationTypeList(
                new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.ENCRYPTED
                });
    }

    private void initExtensionModules(Context context) {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new MyDefaultExtensionModule(context));
    }

    /**
     * 注册消息模板
     */
    private void initMessageAndTemplate() {
        RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
        RongIM.registerMessageTemplate(new MyImageMessageItemProvider());
        RongIM.registerMessageTemplate(new MyCallEndMessageItemProvider());
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());

        //问诊
        try {
            RongIMClient.registerMessageType(InquiryMessage.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        RongIM.registerMessageTemplate(new InquiryMessageProvider());
        //用药
        RongIM.registerMessageType(RecommendDrugMessage.class);
        RongIM.registerMessageTemplate(new RecommendDrugMessageProvider());
        //申请用药建议
        RongIM.registerMessageType(ApplyDrugMessage.class);
        RongIM.registerMessageTemplate(new ApplyDrugMessageProvider());
        //提示评价(旧版本)
        RongIM.registerMessageType(AppraiseMessage.class);
        RongIM.registerMessageTemplate(new AppraiseMessageProvider());
        //统一报告消息模版
        RongIM.registerMessageType(UnifyReportMessage.class);
        RongIM.registerMessageTemplate(new UnifyReportMessageProvider());
        //发送复诊
        RongIM.registerMessageType(ReexamineMessage.class);
        RongIM.registerMessageTemplate(new ReexamineMessageProvider());
        //自定义系统通知消息(融云3)
        RongIM.registerMessageType(CustomNotificationMessage.class);
        RongIM.registerMessageTemplate(new MyNotificationMsgItemProvider());
        //医生信息消息(旧版)
        RongIM.registerMessageType(DoctorInfoMessage.class);
        RongIM.registerMessageTemplate(new DoctorInfoMessageProvider());
        //下单问诊消息
        RongIM.registerMessageType(OnlineReserveMessage.class);
        RongIM.registerMessageTemplate(new OnlineReserveMessageProvider());
        //检验单消息
        RongIM.registerMessageType(InspectFormMessage.class);
        RongIM.registerMessageTemplate(new InspectFormMessageProvider());
        //检验结果消息
        RongIM.registerMessageType(InspectMessage.class);
        RongIM.registerMessageTemplate(new InspectMessageProvider());
        //文章消息
        RongIM.registerMessageType(ArticleMessage.class);
        RongIM.registerMessageTemplate(new ArticleMessageProvider());

        //地址消息
        RongIM.registerMessageType(SelectAddressMessage.class);
        RongIM.registerMessageTemplate(new SelectAddressMessageProvider());

        //设置发送的是高质量语音
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);

        //线上服务订单消息
        RongIM.registerMessageType(ServiceOrderMessage.class);

        //消息记录卡片
        RongIM.registerMessageType(MsgRecordMessage.class);
        RongIM.registerMessageTemplate(new MsgRecordMessageProvider());

        //云学院直播卡片
        RongIM.registerMessageType(DoctorLiveMessage.class);
        RongIM.registerMessageTemplate(new DoctorLiveMessageProvider());

        //发送问卷
        RongIM.registerMessageType(SurveySendMessage.class);
        RongIM.registerMessageTemplate(new SurveySendMessageProvider());

        //三方处方
        RongIM.registerMessageType(TripartiteSendMessage.class);
        RongIM.registerMessageTemplate(new TripartiteSendMessageProvider());

        //跟随医生去其他科室
        RongIM.registerMessageType(TransferClinicMessage.class);
        RongIM.registerMessageTemplate(new TransferClinicMessageProvider());

        //发送服务/优惠券
        RongIM.registerMessageType(ServiceCardMessage.class);
        RongIM.registerMessageTemplate(new SendCouponsMessageProvider());

        //申请延期
        RongIM.registerMessageType(TimeDelayMessage.class);
        RongIM.registerMessageTemplate(new TimeDelayMessageProvider());
        //发送购药链接
        RongIM.registerMessageType(BuyDrugMessage.class);
        RongIM.registerMessageTemplate(new BuyDrugMessageProvider());
        //购药结果通知
        RongIM.registerMessageType(BuyDrugResultMessage.class);
        RongIM.registerMessageTemplate(new BuyDrugResultMessageProvider());

        //视频订单
        RongIM.registerMessageType(CYVideoMessage.class);
        RongIM.registerMessageTemplate(new CYVideoMessageProvider());
    }

    /**
     * 初始化融云sdk
     */
    private void initRongIM(Context context) {
        RongIM.init(context, AppConfig.RONGYUN_KEY);
        RongIMClient.init(context, AppConfig.RONGYUN_KEY, false);
    }

    /**
     * 配置各厂商推送通道
     */
    private void initPush() {

        RongPushClient.setPushConfig(new PushConfig.Builder()
                .enableHWPush(true)
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
                .enableMeiZuPush("替换为您的魅族推送 AppId", "替换为您的魅族推送 AppKey")
                .enableVivoPush(true)
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .enableFCM(true)
                .build());
    }

    /**
     * 注册收到消息的未读消息数监听器。
     *
     * @param observer          未读消息数监听器。
     * @param conversationTypes 会话类型。
     */
    public void addUnReadMessageCountChangedObserver(io.rong.imkit.manager.IUnReadMessageObserver observer, Conversation.ConversationType[] conversationTypes) {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, conversationTypes);
    }

    /**
     * 从未读消息数监听器列表中移除未读消息数监听器。
     *
     * @param observer 未读消息数监听器。
     */
    public void removeUnReadMessageCountChangedObserver(io.rong.imkit.manager.IUnReadMessageObserver observer) {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    /**
     * 清除指定会话类型下所有会话的未读消息
     *
     * @param conversationTypes 会话类型。
     */
    public void clearMessageUnreadStatus(Conversation.ConversationType[] conversationTypes) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (null != conversations && conversations.size() > 0) {
                    for (Conversation msg : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(msg.getConversationType(), msg.getTargetId(), null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, conversationTypes);
    }

    public LiveData<Boolean> getAutoLoginResult() {
        return autologinResult;
    }

    public LiveData<String> mentionedInput() {
        final MutableLiveData<String> result = new MutableLiveData<>();
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String s) {
                result.postValue(s);
                return true;
            }
        });
        return result;
    }

    public MutableLiveData<Message> getMessageRouter() {
        return messageRouter;
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    public void connectIM(String token, boolean fastConnect, ResultCallback<String> rc) {
        if (fastConnect) {
            connectIM(token, 0, rc);
        } else {
            connectIM(token, 10, rc);
        }
    }

    public void connectIM(String token, int timeout, ResultCallback<String> rc) {
        RongIM.connect(token, timeout, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                rc.onSuccess(userId);
                // 在这里你可以根据userId进行打开数据库操作
                if (dbManager == null) {
                    dbManager = DbManager.getInstance(context);
                }
                dbManager.openDb(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    //Token 错误。可以从下面两点检查
                    //1. Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                    //2. Token 对应的 appKey 和您当前的 appKey 是否一致
                    getToken(rc);
                } else if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_OTHER_DEVICE_LOGIN)) {
                    ActivityTool.removeAll();
                    EventBus.getDefault().post(new RefreshDataEvent("LOGIN_KILL"));
                } else {
                    if (null != rc) {
                        rc.onFail(errorCode.getValue());
                    }
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    private void getToken(ResultCallback<String> rc) {
        if (!TextUtils.isEmpty(UserUtil.getInstance().getRid())) {
            HttpParam httpParam = new HttpParam(UrlConfig.REFRESH_TOKEN)
                    .param("targetId", UserUtil.getInstance().getRid())
                    .json(true)
                    .post();
            HttpTask.with(this)
                    .param(httpParam)
                    .netHandle(new SimpleNetHandler())
                    .request(new SimpleCallback<RongToken>() {
                        @Override
                        public void onSuccess(RongToken data, Map<String, String> me) {
                            super.onSuccess(data, me);
                            if (null != data) {
                                String mToken = data.getRcToken();
                                if (!TextUtils.isEmpty(mToken)) {
                                    Logger.e("aaa IMManager onResponse line:829  重新获取融云token");
                                    connectIM(mToken, true, rc);
                                    return;
                                }
                            }
                            if (null != rc) {
                                rc.onFail(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT.getValue());
                            }
                        }

                        @Override
                        public void onError(com.lib.net.error.Error error, Map<String, String> me) {
                            super.onError(error, me);
                            if (null != rc) {
                                rc.onFail(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT.getValue());
                            }
                        }
                    });
        } else if (null != rc) {
            rc.onFail(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT.getValue());
        }
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    public LiveData<Boolean> getKickedOffline() {
        return kickedOffline;
    }

    public void resetKickedOfflineState() {
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            kickedOffline.setValue(false);
        } else {
            kickedOffline.postValue(false);
        }
    }

    public void sendImageMessage(Conversation.ConversationType conversationType, String s, List<Uri> uriList, boolean b) {
        SendImageManager.getInstance().sendImages(conversationType, s, uriList, b);
    }

    public void setLastConversationRecord(String targetId, Conversation.ConversationType conversationType) {
        ConversationRecord record = new ConversationRecord();
        record.targetId = targetId;
        record.conversationType = conversationType;
        lastConversationRecord = record;
    }

    public void clearConversationRecord(String targetId) {
        if (lastConversationRecord != null && lastConversationRecord.targetId.equals(targetId)) {
            lastConversationRecord = null;
        }
    }

    public ConversationRecord getLastConversationRecord() {
        return lastConversationRecord;
    }
}
