/*
 * Binds live-stream items to three layouts keyed 2, 3 and 4 (item_circle_video_live, _wait and
 * _back), and installs itself with a vertical LinearLayoutManager on the given RecyclerView. Type
 * 2 and type 4 items open a web page built from the room number through AppManager.goWeb, from a
 * button rather than the whole row. Type 3 items open LiveWaitActivity from a row tap and pass the
 * whole bean serialized as JSON.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.live.LiveWaitActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.live.LiveListBean;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;

import java.util.List;

/**
 * 直播
 */
public class CircleLiveListAdapter extends BaseMultiItemQuickAdapter<LiveListBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    private Context mContext;

    /**
     * Registering types after setAdapter works as in the other list adapters; each bean's item
     * type selects one of the three layouts.
     */
    public CircleLiveListAdapter(List<LiveListBean.ListBean> data, Context Context, RecyclerView rvDoctor) {
        super(data);
        this.mContext = Context;
        rvDoctor.setLayoutManager(new LinearLayoutManager(Context));
        rvDoctor.setAdapter(this);
        addItemType(2, R.layout.item_circle_video_live);
        addItemType(3, R.layout.item_circle_video_wait);
        addItemType(4, R.layout.item_circle_video_back);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListBean.ListBean liveListBean) {
        // Each branch sets only the view ids that exist in its own layout; types not listed bind
        // nothing.
        switch (holder.getItemViewType()) {
            case 2:

                // The type 2 layout reuses the tv_circle_back_* ids also used by the type 4
                // layout.
                holder.setText(R.id.tv_circle_back_title, liveListBean.getTitle());
                holder.setText(R.id.tv_circle_back_name, liveListBean.getDoctorName());
                holder.setText(R.id.tv_circle_back_time, liveListBean.getStartDate());
                // The look count is shown with a suffix, e.g. 35 becomes "35人已看过".
                holder.setText(R.id.tv_circle_back_people, liveListBean.getCalculationLookNum() + "人已看过");
                holder.setText(R.id.tv_circle_back_depert, liveListBean.getDeptName());
                holder.setText(R.id.tv_circle_back_posi, liveListBean.getTechnicalTitles());
                holder.findView(R.id.btn_watch_live).setOnClickListener((v) -> {

                    // Needs DoctorInfoCenter to hold a doctor info bean. The URL is LIVE_SHARE +
                    // room number + "&userName=" + that doctor's name.
                    AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.LIVE_SHARE + liveListBean.getRomNo() //
                            + "&userName=" + DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());

                });
                break;
            case 3:
                holder.setText(R.id.tv_circle_live_title, liveListBean.getTitle());
                holder.setText(R.id.tv_circle_live_name, liveListBean.getDoctorName());
                holder.setText(R.id.tv_circle_live_time, liveListBean.getStartDate());
                holder.setText(R.id.tv_circle_live_depert, liveListBean.getDeptName());
                holder.setText(R.id.tv_circle_live_posi, liveListBean.getTechnicalTitles());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The bean travels as a fastjson string under key "bean", so the receiving
                        // activity must parse it from that key.
                        bundle.putString("bean", JSON.toJSONString(liveListBean));
                        CommonUtil.startActivity(getContext(), LiveWaitActivity.class, bundle);

                    }
                });
                break;
            case 4:
                holder.setText(R.id.tv_circle_back_title, liveListBean.getTitle());
                holder.setText(R.id.tv_circle_back_name, liveListBean.getDoctorName());
                holder.setText(R.id.tv_circle_back_time, liveListBean.getStartDate());
                // liveTime is converted to a minutes string by DateTimeUtil.GetMinutes before
                // display.
                holder.setText(R.id.tv_circle_back_duration, DateTimeUtil.GetMinutes(liveListBean.getLiveTime()));
                holder.setText(R.id.tv_circle_back_watch, liveListBean.getCalculationLookNum() + "");
                holder.setText(R.id.tv_circle_back_thumb, liveListBean.getFabulousNum() + "");
                holder.setText(R.id.tv_circle_back_depert, liveListBean.getDeptName());
                holder.setText(R.id.tv_circle_back_posi, liveListBean.getTechnicalTitles());
                holder.findView(R.id.btn_watch_back).setOnClickListener((v) -> {
                    // Replay URL is LIVE_RETURN with the room number appended directly.
                    AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.LIVE_RETURN + liveListBean.getRomNo());
                });
                break;
        }
    }
}
