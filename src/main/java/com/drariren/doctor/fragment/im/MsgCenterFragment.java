/*
 * Conversation list from the Rong IM kit that keeps only six fixed target ids and drops every
 * other conversation. It supplies a custom adapter, created once and reused. Once the view exists,
 * it builds a conversation-list URI that sets a flag for each of five conversation types. On each
 * resume it also calls the parent's UI restore.
 */
package com.drariren.doctor.fragment.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.drariren.doctor.adaptor.MyConversationListAdapter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MsgCenterFragment extends ConversationListFragment {

    MyConversationListAdapter mAdapter;

    /**
     * 加载会话列表界面并可根据会话id进行过滤.
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {
        // For the six listed ids the decision falls back to the parent's default. targetId must be
        // non-null here, because equals is called on it.
        if(targetId.equals("1000000002")){
            return super.shouldFilterConversation(conversationType,targetId);

        }else if(targetId.equals("1000000001")){
            return super.shouldFilterConversation(conversationType,targetId);

        }else if(targetId.equals("1000000003")){
            return super.shouldFilterConversation(conversationType,targetId);

        }else if(targetId.equals("system_1000000001")){
            return super.shouldFilterConversation(conversationType,targetId);
        }else if(targetId.equals("system_1000000002")){
            return super.shouldFilterConversation(conversationType,targetId);

        }else if(targetId.equals("system_1000000003")){
            return super.shouldFilterConversation(conversationType,targetId);
        }
        // any other conversation is filtered out
        return true;
    }


    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Created on the first call and returned again on later calls, so the list keeps a single
        // adapter instance.
        if(mAdapter==null){
            mAdapter = new MyConversationListAdapter(context);
        }
        return mAdapter;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the parent has set up its view, so the URI is applied to an already created
        // list.
        setUri();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void setUri() {
        // Needs the fragment to be attached, which holds during onViewCreated.
        String packageName = getActivity().getApplicationInfo().packageName;

        Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();
        setUri(uri);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called after super.onResume on every resume, not only the first.
        onRestoreUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
