/*
 * Shows the doctor's friends grouped under headings, with a header row for new-friend requests,
 * groups and follows, plus a side letter bar for jumping to a group. onCreateView binds the views,
 * sets up the list and header, and then loads the grouped friend list; onResume refreshes the
 * pending-request badge in the header. Each group row holds its own non-scrolling nested list of
 * friends. Tapping a friend opens a private chat, and deleting one posts the request and then
 * reloads the whole list. smoothMoveToPosition and the scroll listener work together: a target
 * below the visible rows is first scrolled into view, then aligned to the top once scrolling goes
 * idle.
 */
package com.drariren.doctor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.CountApplyBean;
import com.drariren.doctor.model.GroupFriendListBean;
import com.drariren.doctor.view.SideBar;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public  class AddressBookFragment extends BaseFragment {


    @BindView(R.id.btn_left)
    RelativeLayout btnLeft;
    @BindView(R.id.iv_im_search)
    ImageView ivImSearch;
    @BindView(R.id.iv_im_addfriend)
    ImageView ivImAddfriend;

    /**
     * Not bound by annotation; getHeaderView assigns it from the inflated header, and
     * getApplyFriend's callback writes to it, which relies on initView having already run.
     */
    TextView mTvMsgNum;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.side_bar)
    SideBar sideBar;
    /**
     * Fixed tag string; nothing in this class reads it.
     */
    protected final String TAG = "aaa "; //标记

    /**
     * The side bar searches this list for group names. initData replaces the reference after
     * loading, so later searches use the new list even if the adapter was not given it.
     */
    private List<GroupFriendListBean> mGroupBeans = new ArrayList<>();
    private GroupListAdapter mGroupListAdapter;
    /**
     * Set when a jump target lies below the visible rows; the scroll listener clears it and
     * finishes the jump once scrolling stops.
     */
    private boolean mShouldScroll;
    /**
     * Target adapter position kept for that second stage of the jump.
     */
    private int mToPosition;

    @Override
    protected View onCreateView() {
        // The order matters: binding fills the fields that initView uses, and initView creates the
        // adapter that initData's callback updates.
        View view = (View) LayoutInflater.from(getContext()).inflate(R.layout.fragment_address_book, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @OnClick(R.id.btn_left)
    void onBack() {
        popBackStack();
    }


    @OnClick(R.id.iv_im_search)
    void iv_im_search() {
        String webUrl = WebUrlConfig.GROUP_SEARCH;
        AppManager.getInstance().goWeb(getContext(), webUrl);
    }

    @OnClick(R.id.iv_im_addfriend)
    void iv_im_addfriend() {
        String webUrl = WebUrlConfig.SEARCH_FIREND;
        AppManager.getInstance().goWeb(getContext(), webUrl);
    }

    private void initData() {

        HttpParam param = new HttpParam("/api/user/userFriend/doctorGroupFriendList").json(true).post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String response, Map<String, String> headers) {
                        super.onSuccess(response, headers);
                        if (!TextUtils.isEmpty(response)) {
                            // Replaces the list reference that the side bar searches.
                            mGroupBeans = JSON.parseArray(response, GroupFriendListBean.class);
                            // The adapter only takes the new list when DataUtil.idNotNull accepts
                            // it; otherwise it keeps its previous data, but the refresh below runs
                            // either way.
                            if (DataUtil.idNotNull(mGroupBeans))
                                mGroupListAdapter.setNewInstance(mGroupBeans);

                            mGroupListAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }


    public void initView() {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Linear, case-insensitive match against group names. The first match wins, and a
                // letter with no group does nothing.
                for (int i = 0; i < mGroupBeans.size(); i++) {
                    if (selectStr.equalsIgnoreCase(mGroupBeans.get(i).getGroupName())) {
                        // The header view occupies adapter position 0, so the group at list index
                        // 2 sits at position 3.
                        smoothMoveToPosition(rv, i + 1); //+1为头部增加偏移
                        return;
                    }
                }
            }
        });
        mGroupListAdapter = new GroupListAdapter(mGroupBeans);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(mGroupListAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs the second stage of a jump that started below the visible rows: now that
                // the target is on screen, the repeated call aligns it to the top.
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(rv, mToPosition);
                }
            }
        });

        // Adding the header shifts every group down by one position, which is the offset the side
        // bar adds.
        mGroupListAdapter.addHeaderView(getHeaderView());

    }

    private View getHeaderView() {
        // Passing rv supplies layout parameters without attaching the view; the adapter attaches
        // it as the header.
        View headerViewInit = getLayoutInflater().inflate(R.layout.view_addressbook_header, rv, false);
        LinearLayout view_new_friend = headerViewInit.findViewById(R.id.view_new_friend);
        // Kept in a field so the request-count callback can show or hide the badge.
        mTvMsgNum = headerViewInit.findViewById(R.id.tv_msg_num);

        view_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().goWeb(context, WebUrlConfig.NEW_FIREND);
            }
        });

        LinearLayout view_group = headerViewInit.findViewById(R.id.view_group);
        view_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group screen through HolderActivity.
                Intent intent = HolderActivity.of(getContext(), GroupCircleFragment.class);
                startActivity(intent);
            }
        });

        LinearLayout view_follow = headerViewInit.findViewById(R.id.view_follow);
        view_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("暂未开放");
            }
        });
        return headerViewInit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge updates after returning from the new-friend page.
        getApplyFriend();
    }

    public void getApplyFriend() {

        HttpParam params = new HttpParam("/api/user/userFriend/countApply").json(true).post();

        HttpTask.with(this)
                .param(params)
                .netHandle(this)
                .request(new SimpleCallback<CountApplyBean>() {
                    @Override
                    public void onSuccess(CountApplyBean countApplyBean, Map<String, String> headers) {
                        super.onSuccess(countApplyBean, headers);
                        if (countApplyBean == null) return;
                        // A count above zero shows the number, e.g. 3 shows "3"; zero or less
                        // hides the badge entirely.
                        if (countApplyBean.getCountApply() > 0) {
                            mTvMsgNum.setVisibility(View.VISIBLE);
                            mTvMsgNum.setText(countApplyBean.getCountApply() + "");
                        } else {
                            mTvMsgNum.setVisibility(View.GONE);
                        }

                    }
                });
    }


    /**
     * Renders one group heading with a nested list of that group's friends.
     */
    class GroupListAdapter extends BaseQuickAdapter<GroupFriendListBean, BaseViewHolder> {

        public GroupListAdapter(List<GroupFriendListBean> data) {
            super(R.layout.item_address_sort, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupFriendListBean item) {
            helper.setText(R.id.catalog, item.getGroupName());
            // This local sideBar shadows the field; it is the nested friend list inside the group
            // row.
            RecyclerView sideBar = helper.getView(R.id.sort_list);
            SortItemAdapter itemAdapter = new SortItemAdapter(item.getFriendList());
            // Vertical scrolling is turned off so the nested list lays out in full height and only
            // the outer list scrolls.
            sideBar.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            sideBar.setAdapter(itemAdapter);

        }
    }


    /**
     * Renders one friend with avatar, phone, nickname and profession label, and wires chat and
     * delete taps.
     */
    class SortItemAdapter extends BaseQuickAdapter<GroupFriendListBean.FriendListBean, BaseViewHolder> {

        public SortItemAdapter(List<GroupFriendListBean.FriendListBean> data) {
            super(R.layout.item_sort_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupFriendListBean.FriendListBean item) {
            QMUIRadiusImageView iv = helper.getView(R.id.iv);
            ImageLoader.getInstance().displayImage(iv, item.getAvatar());

            helper.setText(R.id.tv_phone, item.getMobile())
                    .setText(R.id.tv_name, item.getNickname())
                    .setText(R.id.tv_profession_type, CommonUtil.professionType(item.getProfessionType() + ""));
            // Starts a private chat keyed by the friend's user id as a string, with the nickname
            // as title.
            helper.findView(R.id.item_view).setOnClickListener(v -> RongIM.getInstance().startPrivateChat(getContext(), item.getFriendUserId() + "", item.getNickname()));

            helper.findView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the friend's user id as a JSON body.
                    HttpParam param = new HttpParam("/api/user/userFriend/deleteFriend")
                            .param("friendUserId", item.getFriendUserId())
                            .json(true).post();

                    HttpTask.with(this)
                            .param(param)
                            .netHandle(AddressBookFragment.this)
                            .request(new SimpleCallback<String>() {
                                @Override
                                public void onSuccess(String response, Map<String, String> headers) {
                                    super.onSuccess(response, headers);
                                    // After a successful delete, the whole grouped list is fetched
                                    // again rather than removing the one row.
                                    initData();
                                }

                                @Override
                                public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                    super.onError(error, headers);
                                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });


        }
    }

    /**
     * 滑动item到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // First and last are the layout positions of the first and last attached children.
        // Example: if positions 3 to 8 are visible, a target of 1 scrolls up and ends at the top.
        if (position < firstItem) {

            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // With positions 3 to 8 visible and a target of 5, movePosition is 2, so the list
            // scrolls by that child's top offset and position 5 lands at the top.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition only brings a target such as 12 to the bottom edge; saving it
            // here lets the idle callback call again, and this time the target falls within the
            // visible range and is aligned to the top.
            mToPosition = position;
            mShouldScroll = true;
        }
    }


}
