/*
 * An Activity that lists the messages in one conversation that match a keyword. The conversation
 * type, id, name and keyword come from Intent extras. initView builds the list and its adapter
 * over the field list. initData then asks RongIMClient to search the conversation. Its success
 * callback writes the match count into tvMessageSize, replaces the list contents and refreshes the
 * adapter.
 */
package com.drariren.doctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SearchConversationDAdapter;
import com.drariren.doctor.base.BaseActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Despite the class name, this extends BaseActivity and is started as an activity.
 */
public class SearchConversationsDetailsFragment extends BaseActivity {


    @BindView(R.id.rlv)
    RecyclerView  rlv;
    @BindView(R.id.tv_message_size)
    TextView     tvMessageSize;
    @BindView(R.id.btn_left)
    RelativeLayout btn_left;


    private Conversation.ConversationType conversationType;
    private String                        type;
    private String                        id;
    private String                        name;
    private String                        keyword;
    private List<Message>                 list     = new ArrayList<>();
    private SearchConversationDAdapter    adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_conversation2);
        ButterKnife.bind(this);
        // A type of "1" selects a private chat; any other value selects a group.
        type = getIntent().getStringExtra("type");
        if(type.equals("1"))  {
            conversationType = Conversation.ConversationType.PRIVATE;
        }else{
            conversationType = Conversation.ConversationType.GROUP;
        }

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        keyword = getIntent().getStringExtra("keyword");

        // initView must run before initData, so that adapter exists when the search callback calls
        // notifyDataSetChanged.
        initView();
        initData();
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The search runs asynchronously, so the list is shown empty until onSuccess arrives.
        RongIMClient.getInstance().searchMessages(conversationType, id, keyword, 0, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override public void onSuccess(List<Message> messages) {
                // Example: 7 matches give the text "共7条聊天记录".
                tvMessageSize.setText("共" + messages.size() + "条聊天记录");
                // Clearing before addAll replaces the earlier results instead of appending to
                // them.
                list.clear();
                list.addAll(messages);
                adapter.notifyDataSetChanged();
            }

            @Override public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlv.setLayoutManager(manager);
        // The adapter receives the same list that the search callback refills, along with the
        // keyword.
        adapter = new SearchConversationDAdapter(R.layout.item_conversation_recent2, list, keyword);
        adapter.notifyDataSetChanged();
        rlv.setAdapter(adapter);
    }
}
