/*
 * Binds each label of a patient into an item_tag_white row showing only its name.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.base.RecyclerViewHolder;
import com.drariren.doctor.model.PatientInfoBean;

import java.util.List;

/**
 * 患者标签适配器
 */
public class PatientTagAdapter extends BaseRecyclerAdapter<PatientInfoBean.LabelListBean> {

    private Context mContext;

    public PatientTagAdapter(Context context, List<PatientInfoBean.LabelListBean> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, PatientInfoBean.LabelListBean item) {
        holder.setText(R.id.tag_name, item.getLabelName());
    }

    /**
     * Every view type inflates the same white tag layout, so the viewType argument has no effect.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_tag_white;
    }

}
