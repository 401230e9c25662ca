/*
 * Customizes the RongIM conversation screen for this app's chat. onCreateView finds the input
 * extension and the message list, then initView wires the voice button so recognized speech is
 * sent as a group text message to the id stored under SP_IM_ID. Typed text goes through
 * onSendToggleClick, which adds a burn-after-read time and a mention type before sending to the
 * current conversation. Extension expand, collapse, plugin-toggle and height events go to an
 * optional OnExtensionChangeListener, and plugin or emoticon toggles scroll the list to its end.
 * rongExtension and listView are only set in onCreateView, so the methods that use them need the
 * view to exist first.
 */
package com.drariren.doctor.fragment.im;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.drariren.doctor.R;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.view.MyRongExtension;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.ForwardClickActions;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationFragmentGx extends ConversationFragment {


    /**
     * Cached adapter for onResolveAdapter, created on the first request and reused after that.
     */
    private MessageListAdapter mMessageListAdapterEx;
    private OnShowAnnounceListener onShowAnnounceListener;

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String str1, String str2);
    }


    private MyRongExtension rongExtension;
    private boolean isGetInitHeight;
    /**
     * Optional host callback; each forwarding method checks it for null, so it may be set or
     * cleared at any time.
     */
    private OnExtensionChangeListener onExtensionChangeListener;
    /**
     * Group id used only by the voice-send path; it starts empty and is filled from SP_IM_ID in
     * initView.
     */
    private String targetId = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private ListView listView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        rongExtension = view.findViewById(R.id.rc_extension);

        // This fires after every layout pass of the extension, so the listener gets the current
        // height repeatedly, not only when it changes.
        rongExtension.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (onExtensionChangeListener != null)
                    onExtensionChangeListener.onExtensionHeightChange(rongExtension.getHeight());
            }
        });
        // The list is looked up inside the rc_layout_msg_list container; setMessageListLast
        // depends on this reference.
        listView = findViewById(findViewById(view, R.id.rc_layout_msg_list), R.id.rc_list);
        initView();
        return view;
    }


    private void initView() {
        // Read once each time the view is created, so a later change to SP_IM_ID is not seen until
        // the view is rebuilt.
        targetId = SPManager.sGetString("SP_IM_ID");
        rongExtension.getVoiceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防重点
                if (CommonUtil.onClick()) return;
                // Audio recording permission is requested on every tap; the speech dialog opens
                // only when it is granted, otherwise a toast is shown.
                PermissionX.init(ConversationFragmentGx.this)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    SpeechBottomDialog.Builder builder = new SpeechBottomDialog.Builder();
                                    builder.setContext(getContext());
                                    SpeechBottomDialog dialog = builder.build();
                                    dialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                        @Override
                                        public void onSubmitted(String result) {
                                            // Empty recognition results are dropped, so no blank
                                            // message is sent.
                                            if (TextUtils.isEmpty(result)) {
                                                return;
                                            }

                                            TextMessage textMessage = TextMessage.obtain(result);
                                            // Pending mentions from the input box are attached as
                                            // for typed text, but their mention type is not set on
                                            // this path.
                                            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                                            if (mentionedInfo != null) {
                                                textMessage.setMentionedInfo(mentionedInfo);
                                            }
                                            // The message is built for the GROUP type and
                                            // targetId, not from getTargetId() or
                                            // getConversationType() as the typed path does.
                                            Message mMessage = Message.obtain(targetId, Conversation.ConversationType.GROUP, textMessage);
                                            // The recognized text is passed as both push content
                                            // and push data; none of the three callbacks takes any
                                            // action.
                                            RongIM.getInstance().sendMessage(mMessage, result, result, new IRongCallback.ISendMessageCallback() {

                                                @Override
                                                public void onAttached(Message message) {
                                                    //消息保存到数据库回调
                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    //消息发送成功回调
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                    //消息发送失败回调
                                                }
                                            });

                                        }

                                        @Override
                                        public void onCancel() {


                                        }
                                    });
                                    // Shown through the child fragment manager under the tag
                                    // speak.
                                    dialog.show(getChildFragmentManager(), "speak");
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });
            }
        });
    }


    /**
     * Keeps only ImagePlugin instances on the extension's plugin board. It must be called after
     * onCreateView, because it uses rongExtension.
     */
    public void removePlugins() {
        List<IPluginModule> pluginModulesList = this.rongExtension.getPluginModules();
        List<IPluginModule> newPluginModuleList = new ArrayList();
        // The new list is padded with nulls up to the source size, because Collections.copy needs
        // a destination at least as long as the source.
        Collections.addAll(newPluginModuleList, new IPluginModule[pluginModulesList.size()]);
        Collections.copy(newPluginModuleList, pluginModulesList);
        Collections.copy(newPluginModuleList, pluginModulesList);
        // Walking the copy lets removePlugin change the extension's own list without shifting the
        // indexes used here.
        for (int a = 0; a < newPluginModuleList.size(); a++) {
            Log.e("aaa", "ConversationFragmentEx: removePlugins:  line:123  " + newPluginModuleList.get(a).getClass().getCanonicalName());
            IPluginModule pluginModule = newPluginModuleList.get(a);
            if (!(pluginModule instanceof ImagePlugin)) {

                this.rongExtension.removePlugin(pluginModule);
            }
        }
    }


    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        if (mMessageListAdapterEx == null)
            mMessageListAdapterEx = new MessageListAdapter(context);
        return mMessageListAdapterEx;
    }

    @Override
    public void onReadReceiptStateClick(Message message) {

        Conversation.ConversationType conversationType = message.getConversationType();
        if (conversationType == Conversation.ConversationType.GROUP) {
            //群聊
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            //单聊
        }

    }


    /**
     * Skips the base warning dialog when the conversation URI ends in the segment chatroom; other
     * conversations show it as usual.
     */
    @Override
    public void onWarningDialog(String mWarningDialog) {
        if (!getUri().getLastPathSegment().equals("chatroom"))
            super.onWarningDialog(mWarningDialog);
    }



    /**
     * The empty body means the base implementation never runs, so this dialog is not shown.
     */
    @Override
    public void onShowStarAndTabletDialog(String mMessage) {
    }

    /**
     * Passes the announcement to the listener set by setOnShowAnnounceBarListener; with none set,
     * the call does nothing.
     */
    public void onShowAnnounceView(String mContentInfo, String mAnnounceUrl) {
        if (onShowAnnounceListener != null)
            onShowAnnounceListener.onShowAnnounceView(mContentInfo, mAnnounceUrl);
    }

    /**
     * Returning true enables the long-press more menu that getMoreClickActions fills.
     */
    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> list = new ArrayList<>();
        list.addAll(super.getMoreClickActions());
        // Inserting at index 0 puts the forward action first, ahead of all base actions.
        list.add(0, new ForwardClickActions());
        return list;
    }

    /**
     * The host is told first, then the list is scrolled to its end.
     */
    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
        if (onExtensionChangeListener != null)
            onExtensionChangeListener.onPluginToggleClick(v, pluginBoard);
        setMessageListLast();
    }

    @Override
    public void onExtensionExpanded(int mKeyboardHeight) {
        // The base handling runs first, then the keyboard height is passed to the host unchanged.
        super.onExtensionExpanded(mKeyboardHeight);
        if (onExtensionChangeListener != null) {
            onExtensionChangeListener.onExtensionExpanded(mKeyboardHeight);
        }
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (onExtensionChangeListener != null)
            onExtensionChangeListener.onExtensionCollapsed();
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        //切换表情
        setMessageListLast();
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Text that is empty or only whitespace is not sent; it is logged instead.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {

            TextMessage textMessage = null;
            textMessage = TextMessage.obtain(text);
            // In burn mode the destruct time grows with length: up to 20 characters it stays 10;
            // each extra character adds half a unit, rounded, so 25 characters give round(12.5) =
            // 13 and 30 give 15.
            if (rongExtension.isFireStatus()) {
                int max = text.length();
                long time = 10L;
                if (max > 20) {
                    time = Math.round(10 + ((max - 20) * 0.5));
                }
                textMessage.setDestructTime(time);
            }
            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (mentionedInfo != null) {
                // A "-1" entry in the mentioned id list marks a mention of everyone, so the type
                // becomes ALL; any other list gives PART.
                if (mentionedInfo.getMentionedUserIdList().contains("-1")) {
                    mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                } else {
                    mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                }
                textMessage.setMentionedInfo(mentionedInfo);
            }
            // Here the target and type come from the conversation this screen shows.
            Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);

            // In burn mode the push content is the rc_message_content_burn string; otherwise null
            // is passed.
            String pushContent = this.rongExtension.isFireStatus() ? this.getString(R.string.rc_message_content_burn) : null;
            // No callback is given, so send success or failure is not handled here.
            RongIM.getInstance().sendMessage(message, pushContent, null, (IRongCallback.ISendMessageCallback) null);
        } else
            RLog.e("ConversationFragment", "text content must not be null");
        //发送
    }

    /**
     * Scrolls to the newest message only while the extension is collapsed; when it is expanded
     * nothing is scheduled.
     */
    private void setMessageListLast() {
        if (!rongExtension.isExtensionExpanded()) {
            // Posting with a 100 ms delay runs the scroll on the UI thread after the work already
            // queued there.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    // Selecting the position equal to the item count moves the list to its end.
                    listView.setSelection(listView.getCount());
                }
            }, 100);
        }
    }

    public void setOnShowAnnounceBarListener(OnShowAnnounceListener onShowAnnounceBarListener) {
        this.onShowAnnounceListener = onShowAnnounceBarListener;
    }

    public void setOnExtensionChangeListener(OnExtensionChangeListener onExtensionChangeListener) {
        this.onExtensionChangeListener = onExtensionChangeListener;
    }

    /**
     * Callbacks that let the host follow the input extension; onExtensionHeightChange is driven by
     * the global layout listener added in onCreateView.
     */
    public interface OnExtensionChangeListener {
        void onExtensionExpanded(int kbHeight);

        void onExtensionCollapsed();

        void onPluginToggleClick(View v, ViewGroup containerView);

        void onExtensionHeightChange(int height);
    }
}
