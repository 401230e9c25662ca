/*
 * Binds each of today's plan entries to a row showing the shift name and a time range joined by a
 * hyphen. Start "08:00" and end "12:00" display as "08:00-12:00".
 */
package com.drariren.doctor.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.PlanSetListBean;

import java.util.List;

public class TodayPlanListAdapter extends BaseQuickAdapter<PlanSetListBean.BusDoctorPlanTodyVoBean, BaseViewHolder> {

    public TodayPlanListAdapter(List<PlanSetListBean.BusDoctorPlanTodyVoBean> list) {
        super(R.layout.item_today_plan_list, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, PlanSetListBean.BusDoctorPlanTodyVoBean item) {
        helper.setText(R.id.tv, item.getShiftsName())
                .setText(R.id.tv_time, item.getStartTime() + "-" + item.getEndTime());

    }
}
