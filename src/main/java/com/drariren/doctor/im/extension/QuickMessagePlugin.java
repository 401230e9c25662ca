/*
 * Adds a quick-reply button to the IM extension panel. A click fetches the reply list from the
 * server with a POST and shows it in a QuickMessageDialog. The entry the user picks is sent as a
 * text message to the open conversation. The conversation type and target ID are captured from the
 * extension at click time and read later, inside the dialog callback, to address that message.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.dialog.QuickMessageDialog;
import com.drariren.doctor.model.QuickReplyBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Map;

public class QuickMessagePlugin implements IPluginModule {

    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_quick);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.quick_msg);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // These are captured before the guard below, so the fields hold the conversation of the
        // latest click even when the request is skipped.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        // When CommonUtil.onClick() reports true, the click ends here and no request is made.
        if (CommonUtil.onClick()) {
            return;
        }

        // This is a JSON POST with no body parameters, and the reply is parsed below as a JSON
        // array.
        final HttpParam param = new HttpParam("/api/base/quickReply/findList").json(true).post();
        HttpTask.with(this).
                param(param).
                netHandle(new SimpleNetHandler()).
                request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // fastjson maps each array element to a QuickReplyBean, and this list
                        // decides whether the dialog or a toast is shown.
                        List<QuickReplyBean> quickList = JSON.parseArray(result, QuickReplyBean.class);

                        // Only a list that getSize2 accepts opens the dialog. Anything else falls
                        // to the toast below saying there is no quick reply content yet.
                        if (DataUtil.getSize2(quickList)) {
                            QuickMessageDialog.Builder builder = new QuickMessageDialog.Builder();
                            builder.setQuickist(quickList);
                            QuickMessageDialog dialog = builder.build();
                            dialog.setOnQuickClickListener(new QuickMessageDialog.OnQuickMessageClickListener() {
                                @Override
                                public void onQuickContent(String content) {
                                    // An empty or null selection sends nothing.
                                    if (!TextUtils.isEmpty(content)) {

                                        TextMessage textMessage = TextMessage.obtain(content);
//                                        通过融云提供的RongMentionManager这个工具类判断当前所发送的消息中是否包含@
                                        MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                                        // Mention info is attached only when RongMentionManager
                                        // returns some, so plain replies go out without it.
                                        if (mentionedInfo != null) {
                                            textMessage.setMentionedInfo(mentionedInfo);
                                        }

                                        Message msg = Message.obtain(targetId, conversationType, textMessage);
                                        // The message is sent with no push content, push data or
                                        // send callback, so success or failure is never reported
                                        // back here.
                                        RongIM.getInstance().sendMessage(msg, null, (String) null, (IRongCallback.ISendMessageCallback) null);
                                    }
                                }
                            });
                            // The dialog is shown through the fragment that hosts the extension
                            // panel, under the tag quick_msg.
                            dialog.show(currentFragment.getFragmentManager(), "quick_msg");
                        } else {
                            ToastUtils.showToast("暂无快捷回复内容");
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Request failures surface only as a toast with the error's message.
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
