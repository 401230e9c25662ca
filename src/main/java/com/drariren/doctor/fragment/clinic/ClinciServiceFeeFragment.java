/*
 * Lists room services, each with an image, a name and a description, and opens
 * ClinicServiceFragment for the item tapped. onCreateView binds the views and runs initView, which
 * sets up the top bar, the adapter and a refresh layout with pull-to-refresh and load-more turned
 * off. It then runs initData, which posts the request once. The reply is parsed as a JSON array of
 * ClinicProvideBean and given to the adapter, and a no-data view is shown when the list is not
 * accepted.
 */
package com.drariren.doctor.fragment.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.ClinicProvideBean;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;

public class ClinciServiceFeeFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Created empty in initView and filled only by the reply in initData, so initView has to run
     * first.
     */
    ListAdapter mClicnAdapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_refresh_list_white_topbar, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        mTopbar.setTitle("服务费用");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mClicnAdapter = new ListAdapter(null);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mRv.setAdapter(mClicnAdapter);
        // With both gestures off, the list loads only when the view is created.
        mRefresh.setEnableRefresh(false);
        mRefresh.setEnableLoadMore(false);
    }

    public void initData() {
        HttpParam param = new HttpParam("/api/doctor/room/provide/open/findRoomList")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> extras) {
                        super.onSuccess(s, extras);
                        // A null or empty reply leaves the adapter as it was, and no empty view is
                        // set.
                        if (!TextUtils.isEmpty(s)) {
                            List<ClinicProvideBean> parseArray = JSON.parseArray(s, ClinicProvideBean.class);
                            // If DataUtil.idNotNull accepts the parsed list, the adapter takes it
                            // as new data. Otherwise the list is cleared and the no-data layout
                            // becomes the adapter's empty view.
                            if (DataUtil.idNotNull(parseArray)) {
                                mClicnAdapter.setNewInstance(parseArray);
                            } else {
                                mClicnAdapter.setList(null);
                                mClicnAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extras) {
                        super.onError(error, extras);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private View getEmptyDataView() {
        // mRv is passed only to supply layout parameters; false keeps the inflated view detached,
        // so the adapter can attach it.
        View v = getLayoutInflater().inflate(R.layout.layout_no_data, mRv, false);
        return v;
    }

    /**
     * Inner class that binds each ClinicProvideBean to one item_clinic_service_fee row.
     */
    class ListAdapter extends BaseQuickAdapter<ClinicProvideBean, BaseViewHolder> {
        public ListAdapter(@Nullable List<ClinicProvideBean> data) {
            super(R.layout.item_clinic_service_fee, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ClinicProvideBean s) {

            ImageLoader.getInstance().displayImage((ImageView) holder.getView(R.id.iv), s.getImage());
            holder.setText(R.id.tv, s.getName()).setText(R.id.tv2, s.getDescription());
            // The listener is set again on every bind, so it always uses the bean currently shown
            // in that row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When CommonUtil.onClick() returns true, the tap is ignored.
                    if (CommonUtil.onClick()) return;
                    Bundle bundle = new Bundle();
                    // The provide id becomes a String through concatenation, so 15 is sent as "15"
                    // under the key "id".
                    bundle.putString("id", s.getProvideId() + "");
                    Intent intent = HolderActivity.of(v.getContext(), ClinicServiceFragment.class, bundle);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
