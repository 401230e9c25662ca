/*
 * Fills each waiting consultation row with patient details, a type badge, first- or
 * follow-up-visit and transfer tags, and an optional image preview. Implementing LoadMoreModule
 * lets BaseQuickAdapter attach its load-more module to this list. A row tap opens the consultation
 * detail web page through AppManager.
 */
package com.drariren.doctor.adaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.ConsultBean;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.other.DateTimeUtil;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 诊间等待适配器
 */
public class RoomWaitOrderAdapter extends BaseQuickAdapter<ConsultBean.ListBean, BaseViewHolder> implements LoadMoreModule {


    public RoomWaitOrderAdapter(List<ConsultBean.ListBean> datas) {
        super(R.layout.item_room_wait_order, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsultBean.ListBean item) {

        // The age text comes from years, months and days via CommonUtil.getAgeStr, the same helper
        // the patient group list uses.
        String age = CommonUtil.getAgeStr(item.getPatientAge(), item.getPatientMonths(), item.getPatientDays());
        holder.setText(R.id.tv_consult_name, item.getPatientName())
                .setText(R.id.tv_consult_title, item.getDisease())
                .setText(R.id.tv_consult_content, item.getConsultContent())
                .setText(R.id.tv_consult_time, DateTimeUtil.handleDate(item.getCreateTime()))
                .setText(R.id.tv_consult_age, age);

        ImageView sexImg = holder.getView(R.id.iv_sex);
        QMUIRadiusImageView coverIv = holder.getView(R.id.iv_cover);
        TextView imgNumTv = holder.getView(R.id.tv_img_num);
        // The image list is read only when DataUtil.idNotNull accepts it: the cover shows the
        // first image and the label the count, so three images show 3张.
        if (DataUtil.idNotNull(item.getConsultImages())) {
            coverIv.setVisibility(View.VISIBLE);
            imgNumTv.setVisibility(View.VISIBLE);
            imgNumTv.setText(item.getConsultImages().size() + "张");
            ImageLoader.getInstance().displayImage(coverIv, item.getConsultImages().get(0));
        } else {
            imgNumTv.setVisibility(View.GONE);
            coverIv.setVisibility(View.GONE);
        }
        RoundTextView diagnoseTv = holder.getView(R.id.tv_consult_diagnose);
        RoundTextView zhuanzhenTv = holder.getView(R.id.tv_consult_zhuanzhen);
        RoundTextView huizhenTv = holder.getView(R.id.tv_consult_huizhen);
        // The consult tag is hidden and the type icon shown before the type check, so a recycled
        // row resets and only type 27 flips them.
        huizhenTv.setVisibility(View.GONE);
        ImageView typeIv = holder.getView(R.id.iv_type);
        typeIv.setVisibility(View.VISIBLE);
        // 17 图文, 18 电话, 19/29 视频, 27 会诊
        if (item.getConsultType() == 17) {
            typeIv.setBackgroundResource(R.drawable.ic_consult_image);
        } else if (item.getConsultType() == 18) {
            typeIv.setBackgroundResource(R.drawable.ic_consult_tell);
        } else if (item.getConsultType() == 19 || item.getConsultType() == 29) {
            typeIv.setBackgroundResource(R.drawable.ic_consult_video);
        } else if (item.getConsultType() == 27) {
            typeIv.setVisibility(View.GONE);
            huizhenTv.setVisibility(View.VISIBLE);
        } else {
            // Any other type falls back to the image-consult icon.
            typeIv.setBackgroundResource(R.drawable.ic_consult_image);
        }

        int yellowColor = ContextCompat.getColor(getContext(), R.color.app_yellow);
        int blueColor = ContextCompat.getColor(getContext(), R.color.app_blue);
        // Diagnosis type 1 gets yellow text and stroke; every other value, including 0, gets blue
        // with the follow-up label.
        if (item.getDiagnosisType() == 1) {
            diagnoseTv.setTextColor(yellowColor);

            // The outline color is set through getDelegate(), separately from the text color, so
            // both must be changed together.
            diagnoseTv.getDelegate().setStrokeColor(yellowColor);
            diagnoseTv.setText("初诊");
        } else {
            diagnoseTv.setTextColor(blueColor);
            diagnoseTv.getDelegate().setStrokeColor(blueColor);
            diagnoseTv.setText("复诊");
        }

        if (item.isTransform()) {
            zhuanzhenTv.setVisibility(View.VISIBLE);
        } else {

            zhuanzhenTv.setVisibility(View.GONE);
        }

        // Only gender 1 shows the male icon; any other value, unknown ones included, shows the
        // female icon.
        if (item.getPatientGender() == 1) {
            sexImg.setImageResource(R.drawable.ic_man);
        } else {
            sexImg.setImageResource(R.drawable.ic_woman);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true the tap is ignored and no page opens.
                if (CommonUtil.onClick()) {
                    return;
                }
                // The page URL is CONSULTDETAIL with the consult id appended as consultId, e.g. id
                // 42 gives CONSULTDETAIL?consultId=42.
                AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.CONSULTDETAIL + "?consultId=" + item.getConsultId(), "问诊详情");
            }
        });

    }


}
