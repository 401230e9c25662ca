/*
 * Lists the groups of the signed-in doctor and opens a group chat when a row is tapped.
 * onCreateView inflates the layout, binds the views, then calls initView to attach the adapter and
 * initData to send one POST request. A successful, non-empty response is parsed as a JSON array of
 * DoctorGroupBean and either fills the adapter or shows the no-data layout. The back button pops
 * this fragment off the back stack.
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

public class MyFollowListFragment extends BaseFragment {

    @BindView(R.id.btn_left)
    RelativeLayout btnLeft;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;

    GroupListAdapter mAdapter;

    @Override
    protected View onCreateView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_circle, null, false);
        // Binding must come before initView, which uses mRv and mEditSearch.
        ButterKnife.bind(this, mView);
        initView();
        initData();
        return mView;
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initData() {
        // One request for up to 10 groups of the current doctor, sent as a JSON body by POST. No
        // further pages are requested.
        HttpParam httpParam = new HttpParam("/api/doctor/doctorgroup/myGroup")
                .param("pageSize", 10)
                .param("doctorId", DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId())
                .json(true)
                .post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String s, Map<String, String> map) {
                super.onSuccess(s, map);
                // An empty response string changes nothing, not even the empty view. A list that
                // DataUtil.idNotNull accepts replaces the rows; otherwise the no-data layout is
                // shown.
                if (!TextUtils.isEmpty(s)) {
                    List<DoctorGroupBean> list = JSON.parseArray(s, DoctorGroupBean.class);
                    if (DataUtil.idNotNull(list)) {
                        mAdapter.setNewInstance(list);

                    } else {
                        mAdapter.setEmptyView(getEmptyDataView());
                    }
                }
            }
        });
    }

    private View getEmptyDataView() {
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return view;
    }

    /**
     * Declared as an inner class so that row clicks can reach the fragment's context.
     */
    class GroupListAdapter extends BaseQuickAdapter<DoctorGroupBean, BaseViewHolder> {

        public GroupListAdapter(List<DoctorGroupBean> data) {
            super(R.layout.item_group_list, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DoctorGroupBean doctorGroupBean) {
            QMUIRadiusImageView iv = baseViewHolder.getView(R.id.iv);
            TextView tv = baseViewHolder.getView(R.id.tv);
            tv.setText(doctorGroupBean.getGroupName());
            ImageLoader.getInstance().displayImage(iv, doctorGroupBean.getGroupLogo());
            // The listener is set again on every bind, so a recycled row opens the chat for the
            // group it now shows, by IM group id and name.
            baseViewHolder.itemView.setOnClickListener(view -> ImHelper.getInstance().startGroupChat(MyFollowListFragment.this.context, doctorGroupBean.getImGroupId(), doctorGroupBean.getGroupName()));
        }
    }
}
