/*
 * Extends Rong IM's conversation screen for the doctor chat. The voice button asks for microphone
 * permission and opens a speech dialog, and the dialog's text is sent to the current conversation
 * as a text message. Typed text is sent with a length-based burn time when burn mode is on and
 * with a mention type taken from the mention list. A forward action is put first in the message
 * "more" menu. Extension panel events and height changes are passed to a host listener set through
 * the setters; with no listener set they are skipped. When the plugin or emoticon board is
 * toggled, the message list scrolls to its end.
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

import androidx.annotation.Nullable;

import com.drariren.doctor.R;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.view.MyRongExtension;
import com.lib.utils.CommonUtil;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationFragmentEx extends ConversationFragment {

    /**
     * Created on the first onResolveAdapter call and returned on every later call, so the fragment
     * keeps one adapter.
     */
    private MessageListAdapter mMessageListAdapterEx;
    /**
     * Null until the host calls the setter, so every use is null-checked.
     */
    private OnShowAnnounceListener onShowAnnounceListener;
    private OnExtensionChangeListener onExtensionChangeListener;
    private MyRongExtension rongExtension;
    private boolean isGetInitHeight;
    /**
     * Found once in onCreateView; setMessageListLast scrolls it.
     */
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super must run first: it inflates the layout that holds rc_extension and the message
        // list looked up below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(com.drariren.doctor.R.color.transparent));
        rongExtension = view.findViewById(com.drariren.doctor.R.id.rc_extension);
        // A global layout listener fires on every layout pass, so the host receives the current
        // extension height repeatedly, not only when it changes.
        rongExtension.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (onExtensionChangeListener != null) {
                    onExtensionChangeListener.onExtensionHeightChange(rongExtension.getHeight());
                }
            }
        });
        // rc_list sits inside rc_layout_msg_list, so the outer container is found first and
        // rc_list is searched within it.
        listView = (ListView) findViewById(findViewById(view, com.drariren.doctor.R.id.rc_layout_msg_list), com.drariren.doctor.R.id.rc_list);

        initView();
        return view;
    }

    private void initView() {
        // Voice messages go to getTargetId() and getConversationType(), as typed text does.
        rongExtension.getVoiceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored when CommonUtil.onClick() returns true.
                if (CommonUtil.onClick()) {
                    return;
                }
                // RECORD_AUDIO is requested on every tap. The dialog opens only if it is granted;
                // otherwise a toast is shown.
                PermissionX.init(ConversationFragmentEx.this)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NotNull List<String> grantedList, @NotNull List<String> deniedList) {
                                if (allGranted) {
                                    SpeechBottomDialog.Builder builder = new SpeechBottomDialog.Builder();
                                    builder.setContext(getContext());
                                    SpeechBottomDialog build = builder
                                            .build();
                                    build.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                        @Override
                                        public void onSubmitted(String content) {

                                            {
                                                // Empty recognized text sends nothing.
                                                if (!TextUtils.isEmpty(content)) {
                                                    final TextMessage textMessage = TextMessage.obtain(content);
                                                    // Pending mentions are attached as with typed text,
                                                    // but unlike onSendToggleClick no mention type or
                                                    // burn time is set here.
                                                    MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                                                    if (mentionedInfo != null) {
                                                        textMessage.setMentionedInfo(mentionedInfo);
                                                    }
                                                    Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);

                                                    // The spoken content is also passed as the push
                                                    // content and push data; the send callbacks take no
                                                    // action.
                                                    RongIM.getInstance().sendMessage(message, content, content, new IRongCallback.ISendMessageCallback() {

                                                        @Override
                                                        public void onAttached(Message message) {

                                                        }

                                                        @Override
                                                        public void onSuccess(Message message) {

                                                        }

                                                        @Override
                                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                        }
                                                    });
                                                }
                                            }

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    build.show(getChildFragmentManager(), "speak");
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });


            }
        });
    }

    /**
     * Removes every extension plugin except ImagePlugin. It works on a copy because removing from
     * the list being walked would shift its indices.
     */
    public void removePlugins() {
        List<IPluginModule> pluginModules = rongExtension.getPluginModules();
        List<IPluginModule> newPluginModules = new ArrayList<>();
        // Collections.copy needs a destination at least as large as the source, so the copy is
        // first padded with as many nulls as there are plugins.
        Collections.addAll(newPluginModules, new IPluginModule[pluginModules.size()]);
        Collections.copy(newPluginModules, pluginModules);

        Collections.copy(newPluginModules, pluginModules);
        for (int i = 0; i < newPluginModules.size(); i++) {
            Log.e("aaa", "ConversationFragmentEx: removePlugins: " + " line:" + 123 + "  " + newPluginModules.get(i).getClass().getCanonicalName() + "");

            IPluginModule iPluginModule = newPluginModules.get(i);
            if (iPluginModule instanceof ImagePlugin) continue;
            rongExtension.removePlugin(iPluginModule);
        }
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        if (mMessageListAdapterEx == null) {
            mMessageListAdapterEx = new MessageListAdapter(context);
        }
        return mMessageListAdapterEx;
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public void onReadReceiptStateClick(Message message) {

        // super is never called, so a read-receipt click does nothing for any conversation type.
        if (message.getConversationType().equals(Conversation.ConversationType.GROUP))
            return;
    }

    @Override
    public void onShowStarAndTabletDialog(String content) {

    }

    @Override
    public void onWarningDialog(String msg) {
        // The warning dialog is passed to super for every conversation except one whose URI ends
        // in "chatroom".
        if (!getUri().getLastPathSegment().equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public void onShowAnnounceView(String content, String url) {
        if (onShowAnnounceListener != null)
            onShowAnnounceListener.onShowAnnounceView(content, url);
    }

    @Override
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> actions = new ArrayList<>();
        actions.addAll(super.getMoreClickActions());
        // Index 0 places the forward action ahead of the base actions in the menu.
        actions.add(0, new ForwardClickActions());
        return actions;
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
        if (onExtensionChangeListener != null) {
            onExtensionChangeListener.onPluginToggleClick(v, pluginBoard);
        }
        setMessageListLast();
    }

    @Override
    public void onExtensionExpanded(int h) {
        // The base handling runs before the host listener gets the expanded height.
        super.onExtensionExpanded(h);
        if (onExtensionChangeListener != null) {
            onExtensionChangeListener.onExtensionExpanded(h);
        }

    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (onExtensionChangeListener != null) {
            onExtensionChangeListener.onExtensionCollapsed();
        }
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup emoticonBoard) {
        setMessageListLast();
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Null, empty or whitespace-only text is logged and not sent.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            RLog.e("ConversationFragment", "text content must not be null");
            return;
        }
        final TextMessage textMessage = TextMessage.obtain(text);
        // Burn time is 10 for up to 20 characters, then round((length - 20) * 0.5 + 10); 35
        // characters give 7.5 + 10 = 17.5, rounded to 18.
        if (rongExtension.isFireStatus()) {
            int length = text.length();
            long fire_time;
            if (length <= 20)
                fire_time = 10;
            else
                fire_time = Math.round((length - 20) * 0.5 + 10);
            textMessage.setDestructTime(fire_time);
        }
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
        if (mentionedInfo != null) {
            // A "-1" entry in the mentioned user ids marks the message as mentioning everyone; any
            // other list is a partial mention.
            if (mentionedInfo.getMentionedUserIdList().contains("-1")) {
                mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
            } else {
                mentionedInfo.setType(MentionedInfo.MentionedType.PART);
            }

            textMessage.setMentionedInfo(mentionedInfo);
        }
        Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);
        // In burn mode the push content is the burn-message string resource, otherwise null; no
        // send callback is given.
        RongIM.getInstance().sendMessage(message, rongExtension.isFireStatus() ? getString(R.string.rc_message_content_burn) : null, null, (IRongCallback.ISendMessageCallback) null);
    }

    private void setMessageListLast() {
        // Scrolls only while the extension is collapsed. The 100 ms delay lets the layout settle,
        // and selecting getCount(), one past the last index, moves the list to its end.
        if (!rongExtension.isExtensionExpanded()) {
            listView.postDelayed(new Runnable() {
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(listView.getCount());
                }
            }, 100);
        }
    }

    public void setOnShowAnnounceBarListener(OnShowAnnounceListener onShowAnnounceListener) {
        this.onShowAnnounceListener = onShowAnnounceListener;
    }

    public void setOnExtensionChangeListener(OnExtensionChangeListener onExtensionChangeListener) {
        this.onExtensionChangeListener = onExtensionChangeListener;
    }

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String content, String url);
    }

    /**
     * The host implements this to mirror extension panel toggles, expand and collapse, and every
     * layout pass's height.
     */
    public interface OnExtensionChangeListener {
        void onPluginToggleClick(View v, ViewGroup pluginBoard);

        void onExtensionCollapsed();

        void onExtensionExpanded(int h);

        void onExtensionHeightChange(int h);
    }
}
