/*
 * Binds patients to item_patient rows. Each row shows name, age text, a consult-status badge,
 * gender-based sex and avatar icons, and a send button that starts a RongIM private chat. Because
 * rows are reused, every bind sets the badge's visibility and, on API 21 and up, both gender
 * images, so a row never shows a previous patient's state.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.PatientGroupBean;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;

import io.rong.imkit.RongIM;

import java.util.List;

public class PatientAllAdapter extends BaseQuickAdapter<PatientGroupBean.PatientListBean, BaseViewHolder> {
    private Context mContext;

    public PatientAllAdapter(Context context, List<PatientGroupBean.PatientListBean> list) {
        super(R.layout.item_patient, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientGroupBean.PatientListBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // CommonUtil builds the age text from years, months and days together.
        holder.setText(R.id.tv_sex, "" + CommonUtil.getAgeStr(item.getAge(), item.getMonths(), item.getDays()));

        ImageView iv_consult = (ImageView) holder.getView(R.id.iv_consult);
        // The badge shows only when DataUtil.idNotNull accepts the status list. Otherwise it is
        // hidden with GONE, which also frees its layout space.
        if (DataUtil.idNotNull(item.getConsultStatusList())) {
            iv_consult.setVisibility(View.VISIBLE);
            // Statuses are checked in the order 1, 2, 8 and the first match wins. A list holding
            // both 2 and 8 therefore gets the status-2 image.
            if (item.getConsultStatusList().contains(1)) {
                iv_consult.setImageResource(R.drawable.ic_patient_daijiezhen);
            } else if (item.getConsultStatusList().contains(2)) {
                iv_consult.setImageResource(R.drawable.ic_patient_jiezhen);
            } else if (item.getConsultStatusList().contains(8)) {
                iv_consult.setImageResource(R.drawable.ic_patient_yiyuyu);
            }
        } else {
            iv_consult.setVisibility(View.GONE);
        }

        // Context.getDrawable(int) needs API 21, hence the guard. Below 21 both images keep what
        // they had; a gender other than 1 or 2 gets no sex icon and the plain avatar.
        if (Build.VERSION.SDK_INT >= 21) {
            if (item.getGender() == 1) {
                holder.setImageDrawable(R.id.iv_sex, mContext.getDrawable(R.drawable.ic_man));
                holder.setImageDrawable(R.id.iv, mContext.getDrawable(R.drawable.icon_man));
            } else if (item.getGender() == 2) {
                holder.setImageDrawable(R.id.iv_sex, mContext.getDrawable(R.drawable.ic_woman));
                holder.setImageDrawable(R.id.iv, mContext.getDrawable(R.drawable.icon_women));
            } else {
                holder.setImageDrawable(R.id.iv_sex, null);
                holder.setImageDrawable(R.id.iv, mContext.getDrawable(R.mipmap.ic_touxiang_user));
            }
        }

        holder.getView(R.id.iv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat target id is the patient's userId as a String, and the patient name is
                // passed as the chat title.
                RongIM.getInstance().startPrivateChat(getContext(), String.valueOf(item.getUserId()), item.getName());
            }
        });
    }
}
