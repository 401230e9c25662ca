/*
 * Lists the current doctor's groups and opens a group chat when a row is tapped. onCreateView
 * binds the views, then initView attaches the adapter before initData sends the request. The
 * response arrives as a raw JSON string and is parsed here into DoctorGroupBean objects. The rows
 * are then shown, or an empty view is shown when no groups come back. GroupListAdapter fills each
 * row with the group's name and logo and sets its click action.
 */
package com.drariren.doctor.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.DoctorGroupBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.util.ImHelper;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import java.util.Map;

public class GroupCircleFragment extends BaseFragment {


    @BindView(R.id.btn_left)
    RelativeLayout btnLeft;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Created in initView, before initData, because the request callback writes into it.
     */
    GroupListAdapter mAdapter;


    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_circle, null, false);
        ButterKnife.bind(this, rootView);
        // initView must come first so that mAdapter exists when the response arrives.
        initView();
        initData();
        return rootView;
    }


    @OnClick(R.id.btn_left)
    void onBack() {
        popBackStack();
    }


    public void initView() {
        mAdapter = new GroupListAdapter(null);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(context));

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }


    private void initData() {


        // doctorId is read from the DoctorInfoCenter singleton, so the doctor's info must already
        // be loaded when this runs.
        HttpParam httpParam = new HttpParam("/api/doctor/doctorgroup/myGroup")
                .param("pageSize", 10)
                .param("doctorId", DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId())
                .json(true).post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String json, Map<String, String> headers) {
                        super.onSuccess(json, headers);
                        // An empty body changes nothing: neither the rows nor the empty view are
                        // set.
                        if (!TextUtils.isEmpty(json)) {

                            List<DoctorGroupBean> groupBeanList = JSON.parseArray(json, DoctorGroupBean.class);
                            // When DataUtil.idNotNull accepts the parsed list it becomes the
                            // adapter data; otherwise the no-data layout is shown.
                            if (DataUtil.idNotNull(groupBeanList)) {
                                mAdapter.setNewInstance(groupBeanList);
                            } else {
                                mAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }

                });

    }

    private View getEmptyDataView() {
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return noDataView;
    }


    /**
     * An inner, non-static class, so rows can reach GroupCircleFragment.this.context when opening
     * a chat.
     */
    class GroupListAdapter extends BaseQuickAdapter<DoctorGroupBean, BaseViewHolder> {


        public GroupListAdapter(List<DoctorGroupBean> data) {
            super(R.layout.item_group_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DoctorGroupBean item) {

            QMUIRadiusImageView iv = helper.getView(R.id.iv);
            TextView tv = helper.getView(R.id.tv);

            tv.setText(item.getGroupName());

            ImageLoader.getInstance().displayImage(iv, item.getGroupLogo());

            // The listener is set again on every bind and captures this row's item, so a recycled
            // row opens the group it now shows, with the group name as the title.
            helper.itemView.setOnClickListener(view -> ImHelper.getInstance().startGroupChat(GroupCircleFragment.this.context, item.getImGroupId(), item.getGroupName()));
        }
    }
}
