/*
 * Lists consult orders in a single layout. Each row shows the patient, sex and age, doctor, fee,
 * creation time, a status label and a consult-type tag, and opens the consult detail web page with
 * the title 问诊详情 when tapped.
 */
package com.drariren.doctor.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.RoomOrderBean;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;

import java.util.List;

/**
 * 订单列表adapter
 */
public class ConsultOrderAdapter extends BaseQuickAdapter<RoomOrderBean.ListBean, BaseViewHolder> {

    public ConsultOrderAdapter(List<RoomOrderBean.ListBean> list) {
        super(R.layout.item_order_consult, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final RoomOrderBean.ListBean s) {

        holder.setText(R.id.tv_name, s.getPatientName());
        // Age text is built from separate year, month and day fields.
        String ageStr = CommonUtil.getAgeStr(s.getPatientAge(), s.getPatientMonths(), s.getPatientDays());
        // Sex and age are wrapped as "(" + sex + " " + age + ")".
        String sexStr = "(" + CommonUtil.getSex(Integer.valueOf(s.getPatientGender())) + " " + ageStr + ")";
        holder.setText(R.id.tv_age, sexStr);
        holder.setText(R.id.tv_doctor_name, s.getDoctorName())//
                .setText(R.id.tv_fee, "¥" + s.getOperationAmount());
        // The numeric creation time is turned into a string before formatting, because
        // stampToDateStr takes a string.
        holder.setText(R.id.tv_time, DateTimeUtil.stampToDateStr(s.getCreateTime() + ""))//
                .setText(R.id.tv_status, getConsultStatusStr(s.getConsultStatus()));
        ImageView ivTag = holder.getView(R.id.iv_tag);
        // The tag icon is set as the background, chosen by CommonUtil from the consult type.
        ivTag.setBackgroundResource(CommonUtil.getTypeDrawable(getContext(), s.getConsultType()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonUtil.onClick()) return;
                // The detail page is addressed by consultId as a query parameter.
                AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CONSULTDETAIL + "?consultId=" + s.getConsultId(), "问诊详情");

            }
        });

    }

    /**
     * 获取问诊状态字符串
     *
     * @param consultStatus 问诊状态
     * @return 问诊状态对应字符串
     */
    public String getConsultStatusStr(int consultStatus) {
        // Several codes share a label, e.g. 4 and 10 both give 已完成, and any unlisted code returns
        // an empty string.
        String statusStr = "";
        switch (consultStatus) {
            case 1:
                statusStr = "待接诊";
                break;
            case 2:
                statusStr = "已接诊";
                break;
            case 3:
                statusStr = "已过期";
                break;
            case 4:
            case 10:
                statusStr = "已完成";
                break;
            case 5:
            case 6:
            case 9:
                statusStr = "已退诊";
                break;
            case 8:
                statusStr = "预约中";
                break;
            case 7:
            case 11:
                statusStr = "已取消";
                break;
            default:
                break;
        }

        return statusStr;
    }
}
