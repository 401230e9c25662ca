/*
 * Stand-in for the RongCloud IMKit SDK (not served here): ConversationListFragment, the list of the
 * signed-in user's conversations from the store, newest first with top ones above. Which types it
 * shows comes from its URI (rong://<package>/conversationlist?private=false&group=true...): each type
 * named is shown, "true" gathering all conversations of that type into one row; with no URI every
 * type is shown one by one. shouldFilterConversation lets an app hide rows; a tap goes to the app's
 * ConversationListBehaviorListener and otherwise opens the conversation. The list follows the store
 * and the user/group info cache while it is shown.
 */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utils.KitViews;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.IMStoreObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    private Uri mUri;
    /** Shown types, in URI order; value true = gathered into one row. */
    private final Map<Conversation.ConversationType, Boolean> mTypes = new LinkedHashMap<>();
    private ConversationListAdapter mAdapter;
    private ListView mList;
    private TextView mEmptyView;

    private final IMStoreObserver mStoreObserver = new IMStoreObserver() {
        @Override
        public void onConversationsChanged() {
            onRestoreUI();
        }
    };

    private final RongUserInfoManager.InfoObserver mInfoObserver = new RongUserInfoManager.InfoObserver() {
        @Override
        public void onUserInfoUpdated(UserInfo info) {
            onRestoreUI();
        }

        @Override
        public void onGroupInfoUpdated(Group group) {
            onRestoreUI();
        }
    };

    public ConversationListFragment() {
    }

    public void setUri(Uri uri) {
        mUri = uri;
        mTypes.clear();
        if (uri == null) {
            return;
        }
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String value = uri.getQueryParameter(type.getName());
            if (value != null) {
                mTypes.put(type, "true".equalsIgnoreCase(value));
            }
        }
    }

    public Uri getUri() {
        return mUri;
    }

    /** Return true to leave a conversation out of the list. */
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUri == null && getArguments() != null && getArguments().get("uri") instanceof Uri) {
            setUri((Uri) getArguments().get("uri"));
        }
        if (mUri == null && getActivity() != null) {
            Intent intent = getActivity().getIntent();
            Uri data = intent == null ? null : intent.getData();
            if (data != null && "conversationlist".equals(data.getLastPathSegment())) {
                setUri(data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        mList = new ListView(context);
        int listId = KitViews.id(context, "rc_list");
        mList.setId(listId == 0 ? android.R.id.list : listId);
        root.addView(mList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyView = KitViews.text(context, 14, Color.GRAY);
        mEmptyView.setText("暂无会话");
        mEmptyView.setGravity(Gravity.CENTER);
        root.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mList.setEmptyView(mEmptyView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = onResolveAdapter(view.getContext());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UIConversation ui = mAdapter.getItem(position);
                if (ui != null) {
                    onConversationClick(v, ui);
                }
            }
        });
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                UIConversation ui = mAdapter.getItem(position);
                if (ui != null) {
                    onConversationLongClick(v, ui);
                }
                return true;
            }
        });
        RongIMClient.getInstance().addStoreObserver(mStoreObserver);
        RongUserInfoManager.getInstance().addObserver(mInfoObserver);
        onRestoreUI();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(mStoreObserver);
        RongUserInfoManager.getInstance().removeObserver(mInfoObserver);
        super.onDestroyView();
    }

    /** Reloads the rows from the store. */
    public void onRestoreUI() {
        if (mAdapter == null || getContext() == null) {
            return;
        }
        Context context = getContext();
        Conversation.ConversationType[] types = mTypes.keySet().toArray(new Conversation.ConversationType[0]);
        // This stub fetches the list synchronously on the calling thread and rebuilds every row on
        // each store or info change, whereas IMKit loads conversations through an asynchronous
        // result callback.
        List<Conversation> conversations = RongIMClient.getInstance().getConversationListNow(types);
        List<UIConversation> rows = new ArrayList<>();
        Map<Conversation.ConversationType, List<Conversation>> gathered = new LinkedHashMap<>();
        for (Conversation c : conversations) {
            if (shouldFilterConversation(c.getConversationType(), c.getTargetId())) {
                continue;
            }
            if (Boolean.TRUE.equals(mTypes.get(c.getConversationType()))) {
                List<Conversation> list = gathered.get(c.getConversationType());
                if (list == null) {
                    list = new ArrayList<>();
                    gathered.put(c.getConversationType(), list);
                    rows.add(null);
                    rowTypes.put(rows.size() - 1, c.getConversationType());
                }
                list.add(c);
            } else {
                rows.add(UIConversation.obtain(context, c, false));
            }
        }
        for (Map.Entry<Integer, Conversation.ConversationType> e : rowTypes.entrySet()) {
            rows.set(e.getKey(), UIConversation.obtainGathered(context, gathered.get(e.getValue())));
        }
        rowTypes.clear();
        mAdapter.clear();
        mAdapter.addCollection(rows);
        mAdapter.notifyDataSetChanged();
    }

    private final Map<Integer, Conversation.ConversationType> rowTypes = new LinkedHashMap<>();

    private void onConversationClick(View v, UIConversation ui) {
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        if (l != null && l.onConversationClick(v.getContext(), v, ui)) {
            return;
        }
        if (ui.getConversationGatherState()) {
            return;
        }
        RongIM.getInstance().startConversation(v.getContext(), ui.getConversationType(),
                ui.getConversationTargetId(), ui.getUIConversationTitle());
    }

    private void onConversationLongClick(View v, final UIConversation ui) {
        RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
        if (l != null && l.onConversationLongClick(v.getContext(), v, ui)) {
            return;
        }
        if (ui.getConversationGatherState() || getActivity() == null) {
            return;
        }
        String[] items = {ui.isTop() ? "取消置顶" : "置顶会话", "删除会话"};
        new AlertDialog.Builder(getActivity())
                .setTitle(ui.getUIConversationTitle())
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        RongIMClient.getInstance().setConversationToTop(ui.getConversationType(),
                                ui.getConversationTargetId(), !ui.isTop(), null);
                    } else {
                        RongIMClient.getInstance().removeConversation(ui.getConversationType(),
                                ui.getConversationTargetId(), null);
                    }
                })
                .show();
    }
}
