/*
 * Shows a list of route messages, one text per row, in a vertical list that the constructor
 * attaches to the given RecyclerView.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.LiveRouteBean;

import java.util.List;

public class LiveRouteAdapter extends BaseQuickAdapter<LiveRouteBean, BaseViewHolder> {

    public LiveRouteAdapter(List<LiveRouteBean> data, RecyclerView recyclerView, Context context) {
        super(R.layout.item_live_route, data);
        // The constructor sets the layout manager and attaches the adapter, so the caller does not
        // need to do either.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveRouteBean s) {
        baseViewHolder.setText(R.id.tv_route_msg, s.getMsg());
    }
}
