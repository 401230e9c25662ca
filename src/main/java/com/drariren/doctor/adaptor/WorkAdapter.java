/*
 * Binds consultation rows for a list that supports load-more paging: patient name, consult
 * content, creation time, sex and age, wait time and a type icon. The consult status and type
 * decide which of three action views is visible. The two child views registered in the constructor
 * are reported through the adapter's item-child click listener. A tap on the row itself opens the
 * consult detail web page.
 */
package com.drariren.doctor.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.ConsultBean;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;
import com.lib.other.TimeAgoUtils;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<ConsultBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public WorkAdapter(List<ConsultBean.ListBean> list) {
        super(R.layout.item_work_order, list);
        // Registers the accept button and the status icon so their clicks are reported as
        // item-child clicks, apart from the row click.
        addChildClickViewIds(R.id.btn_jiezhen, R.id.iv_status_chuli);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultBean.ListBean item) {
        String sex = CommonUtil.getSex(item.getPatientGender());
        String ageStr = CommonUtil.getAgeStr(item.getPatientAge(), item.getPatientMonths(), item.getPatientDays());

        helper.setText(R.id.tv_patient_name, item.getPatientName())
                .setText(R.id.tv_disease_name, item.getConsultContent())
                .setText(R.id.tv_disease_time, DateTimeUtil.stampToDateStr(item.getCreateTime() + ""))
                .setText(R.id.tv_patient_sex, "(" + sex + " " + ageStr + ")");
        /*顶部类型图标*/
        ImageView ivTypeIcon = helper.getView(R.id.iv_tag);
        ImageView ivChuLi = helper.getView(R.id.iv_status_chuli);
        QMUIRoundButton qmuiRoundButton = helper.getView(R.id.btn_jiezhen);
        // A zero wait time clears the text.
        if (item.getWaitTime() != 0) {
            // A zero wait time clears the text rather than formatting zero.
            helper.setText(R.id.tv_start_time, TimeAgoUtils.format(item.getWaitTime()));
        } else {
            helper.setText(R.id.tv_start_time, "");
        }
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        ivTypeIcon.setBackgroundResource(CommonUtil.getTypeDrawable(getContext(), item.getConsultType()));
        int nextLength = item.getConsultStatus();
        // All three views are hidden first, so a reused row never keeps one shown for an earlier
        // item. At most one is then made visible.
        ivChuLi.setVisibility(View.GONE);
        qmuiRoundButton.setVisibility(View.GONE);
        ivArrow.setVisibility(View.GONE);
        // Status 2 shows the status icon and status 1 shows the accept button. Status 8 shows the
        // status icon for consult type 27 and the arrow otherwise. Any other status leaves all
        // three hidden.
        if (nextLength == 2) {
            //抢单、进行中
            ivChuLi.setVisibility(View.VISIBLE);
        } else if (nextLength == 1) {
            //接诊
            qmuiRoundButton.setVisibility(View.VISIBLE);
        } else if (nextLength == 8) {
            //未处理 已拒绝
            if (item.getConsultType() == 27) {
                ivChuLi.setVisibility(View.VISIBLE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped whenever CommonUtil.onClick returns true.
                if (CommonUtil.onClick()) {
                    return;
                }
                // The detail URL appends the consultId as a query parameter to the configured base
                // address, and the page gets a fixed title.
                AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CONSULTDETAIL + "?consultId=" + item.getConsultId(), "问诊详情");
            }
        });
    }

}
