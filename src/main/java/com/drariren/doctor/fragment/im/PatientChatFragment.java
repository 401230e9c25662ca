package com.drariren.doctor.fragment.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drariren.doctor.adaptor.MyConversationListAdapter;
import com.drariren.doctor.util.ImHelper;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 患者会话: the first page of the message tab. Lists private and group (consultation) chats, one
 * row each. The system helper conversations belong to the message center page and are left out,
 * and so are private chats with users known to be colleagues (cached user info with a source
 * other than 1, the patient source).
 */
public class PatientChatFragment extends ConversationListFragment {

    MyConversationListAdapter mAdapter;

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {
        if (targetId == null) {
            return true;
        }
        //系统会话在消息中心显示
        if (targetId.equals("1000000001") || targetId.equals("1000000002") || targetId.equals("1000000003")
                || targetId.startsWith("system_")) {
            return true;
        }
        // Users whose info is not cached yet stay listed; their source is unknown.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtra()) && userInfo.getExtra().contains("source")
                    && ImHelper.getInstance().getsource(targetId) != 1) {
                return true;
            }
        }
        return super.shouldFilterConversation(conversationType, targetId);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Created once and reused.
        if (mAdapter == null) {
            mAdapter = new MyConversationListAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUri();
    }

    /**
     * Private and group chats, each shown on its own row (not aggregated).
     */
    private void setUri() {
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
        setUri(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so chats that arrived meanwhile and newly cached user info show.
        onRestoreUI();
    }
}
