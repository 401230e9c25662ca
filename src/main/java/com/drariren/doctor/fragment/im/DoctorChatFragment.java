package com.drariren.doctor.fragment.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.drariren.doctor.adaptor.DoctorConversationListAdapter;
import com.drariren.doctor.util.ImHelper;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表
 */
public class DoctorChatFragment extends ConversationListFragment {
    DoctorConversationListAdapter mAdapter;

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {

        // Returning true hides the conversation. The three fixed ids are checked before the
        // ImHelper lookup, so they are hidden without it.
        if (targetId.equals("1000000002")) {
            return true;//过滤
        } else if (targetId.equals("1000000001")) {
            return true;
        } else if (targetId.equals("1000000003")) {
            return true;
        }

        if (ImHelper.getInstance().getsource(targetId) == 1) {
            return true;
        }
        return super.shouldFilterConversation(conversationType, targetId);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // The adapter is created once and reused on later calls.
        if (mAdapter == null) {
            mAdapter = new DoctorConversationListAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setUri();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    private void setUri() {

        // The query flags are keyed by each conversation type's name; "false" keeps that type's
        // conversations listed one by one, and "true" groups them.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号必须非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公众服务号非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        setUri(uri);
        onRestoreUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUri this means onRestoreUI runs at view creation and again each time
        // the screen resumes.
        onRestoreUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
