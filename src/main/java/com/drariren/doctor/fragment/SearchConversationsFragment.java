/*
 * Lets the user search chat conversations by keyword and shows the matches in a list. Each edit to
 * the text field runs an instant-messaging search over private and group conversations. The
 * callback filters the results, then switches to the UI thread to refill the list and give the
 * keyword to the adapter. An empty field resets the adapter to its empty view. Both the search
 * button and the back icon finish the host activity.
 */
package com.drariren.doctor.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SearchConversationAdapter;
import com.drariren.doctor.base.BaseFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationsFragment extends BaseFragment {


    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * Built in initView over list, and it must exist before the text watcher fires, which is why
     * onCreateView calls initView before initData.
     */
    private SearchConversationAdapter adapter;
    @BindView(R.id.ed_text)
    EditText edKeyWord;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Rows passed to the adapter when it is constructed; emptied and refilled on the UI thread
     * after each successful search.
     */
    private List<SearchConversationResult> list = new ArrayList<>();

    /**
     * Holds the keyword from the most recent non-empty edit, and is read again when results
     * arrive, so it reflects whatever the field held at that moment.
     */
    private String inputWord;



    @Override
    protected View onCreateView() {
        // Inflated without a parent; ButterKnife then fills the annotated fields, which initView
        // and initData rely on.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_conversation, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        edKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every keystroke, so each change starts a new search; clearing the field
                // takes the else branch instead.
                if (!TextUtils.isEmpty(s.toString())) {
                    inputWord = edKeyWord.getText().toString();

                    Conversation.ConversationType[] conversationTypes={Conversation.ConversationType.PRIVATE,
                            Conversation.ConversationType.GROUP};

                    // Restricts matching to messages with this single object name.
                    String[] objectNames={"RC:TxtMsg"};

                    RongIMClient.getInstance().searchConversations(inputWord, conversationTypes, objectNames,
                            new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                                @Override
                                public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                                    List<SearchConversationResult> newList=new ArrayList<>();

                                    // Conversations with the system account are left out of the results
                                    for (SearchConversationResult result : searchConversationResults) {
                                        if (!result.getConversation().getTargetId().equals("1000000001")) {
                                            newList.add(result);
                                        }
                                    }

                                    // The fragment may have been detached while the search ran;
                                    // with no activity there is no UI thread to post to, so the
                                    // results are dropped.
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            list.clear();
                                            // When every result was filtered out or none came
                                            // back, the adapter is reset and shows the empty view;
                                            // otherwise the rows are refilled and the change
                                            // notification redraws them.
                                            if (newList.size() > 0) {
                                                list.addAll(newList);
                                            } else {
                                                adapter.setList(null);
                                                adapter.setEmptyView(getEmptyDataView());
                                            }
                                            adapter.setKeyWord(inputWord);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }

                                // Search failures are ignored, so the list keeps its previous
                                // contents.
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) { }
                            });
                }else{
                    // Runs directly on the UI thread, because text watcher callbacks are delivered
                    // there.
                    adapter.setList(null);
                    adapter.setEmptyView(getEmptyDataView());
                }

            }
        });
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlv.setLayoutManager(linearLayoutManager);
        adapter = new SearchConversationAdapter(R.layout.item_conversation_recent2,list);
        adapter.notifyDataSetChanged();
        rlv.setAdapter(adapter);
        // Shown until a search returns matches.
        adapter.setEmptyView(getEmptyDataView());
    }


    /**
     * Has the same effect as the back icon: both close the host activity rather than running a
     * search.
     */
    @OnClick(R.id.tv_search)
    void search(){
        getActivity().finish();
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        getActivity().finish();
    }

    /**
     * Inflated against rlv only to get layout parameters, since attach is false. Returns null if
     * inflation throws, and callers pass that straight to the adapter.
     */
    private View getEmptyDataView() {
        View noDataView = null;
        try {
            noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, rlv, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noDataView;
    }




}
