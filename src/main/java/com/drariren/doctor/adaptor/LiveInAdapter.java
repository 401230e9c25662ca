/*
 * Lists live sessions with title, start date, the current doctor's name, duration, viewer count
 * and like count. The constructor gives the RecyclerView a vertical layout and attaches the
 * adapter to it, so creating the adapter is enough to show the list. Each row's open button loads
 * a web page built from that session's room number.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.live.LiveListBean;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;

import java.util.List;

public class LiveInAdapter extends BaseQuickAdapter<LiveListBean.ListBean, BaseViewHolder> {

    public LiveInAdapter(List<LiveListBean.ListBean> data, RecyclerView recyclerView, Context context) {
        super(R.layout.item_live_in, data);
        // Attaching here means a later adapter set on the same RecyclerView replaces this one.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveListBean.ListBean s) {
        baseViewHolder.setText(R.id.tv_live_title, s.getTitle());
        baseViewHolder.setText(R.id.tv_live_time, s.getStartDate());
        // The name comes from the shared doctor info, not from the row, so every row shows the
        // same name.
        baseViewHolder.setText(R.id.tv_live_name, DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
        String duration = DateTimeUtil.GetMinutes(s.getLiveTime());
        baseViewHolder.setText(R.id.tv_live_duration, "时长：" + duration);
        // Adding the numbers to an empty string passes text to setText; a bare int would be taken
        // as a string resource id.
        baseViewHolder.setText(R.id.tv_live_people, "" + s.getLookNum());
        baseViewHolder.setText(R.id.tv_live_thumb, "" + s.getFabulousNum());
        // The listener is set again on every bind, so a recycled button always opens the room of
        // the row it now shows.
        baseViewHolder.getView(R.id.btn_live_open).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.LIVE_RETURN + s.getRomNo());
                    }
                }
        );
    }
}
