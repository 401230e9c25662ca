/*
 * Shows consultation records, each row with its creation time formatted as a date and the text of
 * the consultation.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.InterrogationRecordBean;
import com.lib.utils.TimeUtil;

import java.util.List;

public class InterrogationRecordAdapter extends BaseQuickAdapter<InterrogationRecordBean, BaseViewHolder> {
    private Context mContext;

    public InterrogationRecordAdapter(Context context, @Nullable List<InterrogationRecordBean> data) {
        super(R.layout.item_patient_info_interrogation, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InterrogationRecordBean s) {
        // The create time goes through Long.valueOf and is then formatted by
        // TimeUtil.timeStamp2Date before it is shown.
        baseViewHolder.setText(R.id.interrogation_item_date, TimeUtil.timeStamp2Date(Long.valueOf(s.getCreateTime()), null));
        baseViewHolder.setText(R.id.interrogation_item_info, s.getConsultContent());
    }
}
