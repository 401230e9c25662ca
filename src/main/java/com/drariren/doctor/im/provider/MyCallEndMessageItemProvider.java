package com.drariren.doctor.im.provider;

import android.Manifest;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drariren.doctor.R;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

/**
 * The line left in a private chat when an audio or video call ends: an icon for the call type and
 * the call length, or how the call ended when nobody talked. Tapping it calls back with the
 * same media type.
 */
@ProviderTag(messageContent = CallSTerminateMessage.class, showPortrait = true, showProgress = false, showSummaryWithName = false)
public class MyCallEndMessageItemProvider extends IContainerItemProvider.MessageProvider<CallSTerminateMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_call_end, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.iv = view.findViewById(R.id.iv);
        holder.tv_content = view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CallSTerminateMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (isAudio(content)) {
            holder.iv.setImageResource(R.drawable.im_ext_call);
        } else {
            holder.iv.setImageResource(R.drawable.im_ext_video);
        }
        holder.tv_content.setText(callText(content));
    }

    private static boolean isAudio(CallSTerminateMessage content) {
        return RongCallCommon.CallMediaType.AUDIO.equals(content.getMediaType());
    }

    /**
     * "通话时长 05:12" for a call that was talked (the extra is the length as mm:ss); otherwise what
     * ended it: cancelled, refused, not answered or busy, else "通话已结束".
     */
    private static String callText(CallSTerminateMessage content) {
        if (content.getDuration() > 0 && !TextUtils.isEmpty(content.getExtra())) {
            return "通话时长 " + content.getExtra();
        }
        RongCallCommon.CallDisconnectedReason reason = content.getReason();
        if (reason == null) {
            return "通话已结束";
        }
        switch (reason) {
            case CANCEL:
            case REMOTE_CANCEL:
                return "已取消";
            case REJECT:
            case REMOTE_REJECT:
                return "已拒绝";
            case NO_RESPONSE:
            case REMOTE_NO_RESPONSE:
                return "未接听";
            case BUSY_LINE:
            case REMOTE_BUSY_LINE:
                return "对方忙";
            default:
                return "通话已结束";
        }
    }

    @Override
    public Spannable getContentSummary(CallSTerminateMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CallSTerminateMessage data) {
        return new SpannableString(isAudio(data) ? "[语音通话]" : "[视频通话]");
    }

    /**
     * Calls the other side again with the same media type, once camera, microphone and storage are
     * granted (the same permissions MyCallPlugin asks for). Only private chats call back.
     */
    @Override
    public void onItemClick(View v, int position, CallSTerminateMessage content, UIMessage uiMessage) {
        if (uiMessage.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return;
        }
        if (!(v.getContext() instanceof FragmentActivity)) {
            return;
        }
        final Context context = v.getContext();
        final String targetId = uiMessage.getTargetId();
        final RongCallKit.CallMediaType mediaType = isAudio(content)
                ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO
                : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO;
        PermissionX.init((FragmentActivity) context)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        RongCallKit.startSingleCall(context, targetId, mediaType);
                    } else {
                        ToastUtils.showToast("权限授予失败");
                    }
                });
    }

    private class ViewHolder {
        ImageView iv;
        TextView tv_content;
    }
}
