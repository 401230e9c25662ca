/*
 * Binds consultation referrals to item_my_referral rows, showing patient details, referral
 * direction, consult status, date and a consult-type tag. Tapping a row opens the consultation
 * detail web page for that consult through AppManager.
 */
package com.drariren.doctor.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.ConsultTransformBean;
import com.lib.config.WebUrlConfig;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;

import java.util.List;

public class MyReferralAdapter extends BaseQuickAdapter<ConsultTransformBean, BaseViewHolder> {

    public MyReferralAdapter(List<ConsultTransformBean> list) {
        super(R.layout.item_my_referral, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ConsultTransformBean consultTransformBean) {
        String str = "";
        // Type 1 reads as "referred by Dr X" and any other value reads as "referred to Dr X". In
        // both cases the named doctor comes from getTargetDoctorName.
        if (consultTransformBean.getTransformType() == 1) {
            str = "由" + consultTransformBean.getTargetDoctorName() + "医生转诊";
        } else {
            str = "转诊至 " + consultTransformBean.getTargetDoctorName() + "医生";
        }
        // Gender and consult status become display text through CommonUtil. The age gets the years
        // suffix, and createTime is turned into a String before DateTimeUtil.stampToDateStr
        // formats it.
        baseViewHolder.setText(R.id.tv_referral_name, consultTransformBean.getPatientName())
                .setText(R.id.tv_referral_sex, CommonUtil.getSex(Integer.valueOf(consultTransformBean.getPatientGender())))
                .setText(R.id.tv_referral_age, consultTransformBean.getPatientAge() + "岁")
                .setText(R.id.tv_referral_info, consultTransformBean.getConsultContent())
                .setText(R.id.tv_referral_doctor, str)
                .setText(R.id.tv_referral_status, CommonUtil.getConsultStatusStr(consultTransformBean.getConsultStatus()))
                .setText(R.id.tv_referral_date, DateTimeUtil.stampToDateStr(consultTransformBean.getCreateTime() + ""));

        ImageView iv_tag = baseViewHolder.getView(R.id.iv_tag);
        // The tag image is set as the view background, not its src, using the drawable CommonUtil
        // picks for the consult type.
        iv_tag.setBackgroundResource(CommonUtil.getTypeDrawable(getContext(), consultTransformBean.getConsultType()));

        // A new listener replaces the old one on each bind, so a reused row always opens the
        // consult it currently shows. The consultId goes in as a query parameter on
        // WebUrlConfig.CONSULTDETAIL.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CONSULTDETAIL + "?consultId=" + consultTransformBean.getConsultId(), "问诊详情");
            }
        });
    }
}
