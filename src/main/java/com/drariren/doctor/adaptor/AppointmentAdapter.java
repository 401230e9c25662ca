/*
 * Shows one appointment per row of item_apponint_manager, taking every value from
 * AppointmentBean.ListBean. Each row shows the patient name, a bracketed sex and age line, the
 * consult content, the creation date, the wait time and a consult-type tag. Tapping a row opens
 * the consult detail web page through AppManager, with the item id as the consultId query
 * parameter.
 */
package com.drariren.doctor.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.AppointmentBean;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;
import com.lib.other.TimeAgoUtils;
import com.lib.utils.CommonUtil;

import java.util.List;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentBean.ListBean, BaseViewHolder> {

    public AppointmentAdapter(List<AppointmentBean.ListBean> data) {
        super(R.layout.item_apponint_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentBean.ListBean data) {
        helper.setText(R.id.tv_patient_name, data.getPatientName());
        // The age text combines years, months and days in one CommonUtil.getAgeStr call.
        String age = CommonUtil.getAgeStr(data.getPatientAge(), data.getPatientMonths(), data.getPatientDays());
        // The gender string is parsed with Integer.valueOf before lookup, so it must hold an
        // integer. The shown text is "(" + sex + " " + age + ")".
        helper.setText(R.id.tv_patient_sex, "(" + CommonUtil.getSex(Integer.valueOf(data.getPatientGender())) + " " + age + ")");
        helper.setText(R.id.tv_disease_name, data.getConsultContent());
        // createTime is turned into a string because stampToDateStr takes the timestamp as text.
        helper.setText(R.id.tv_disease_time, DateTimeUtil.stampToDateStr(data.getCreateTime() + ""));
        // A wait time of zero clears the start-time text.
        if (data.getWaitTime() != 0) {
            helper.setText(R.id.tv_start_time, TimeAgoUtils.format(data.getWaitTime()));
        } else {
            helper.setText(R.id.tv_start_time, "");
        }
        ((ImageView) helper.getView(R.id.iv_tag)).setBackgroundResource(CommonUtil.getTypeDrawable(getContext(), data.getConsultType()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true, the tap is dropped and no page opens.
                if(CommonUtil.onClick())return;
                // The listener captures this row's data, so it opens the consult of the item bound
                // last.
                AppManager.getInstance().goWeb(v.getContext(),
                        WebUrlConfig.CONSULTDETAIL + "?consultId=" + data.getId(), "问诊详情");
            }
        });

    }


}
