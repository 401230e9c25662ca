/*
 * Lists patient groups by name in item_patient_manager rows and shows a check icon only on the
 * group whose id matches the id given to the constructor, which never changes afterwards.
 */
package com.drariren.doctor.adaptor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.PatientBean1;

import java.util.List;

/**
 * 患者管理适配器
 */
public class PatientManagerAdapter extends BaseQuickAdapter<PatientBean1.GroupVoBean, BaseViewHolder> {


    //旧的分组Id
    private int oldGroupId;

    public PatientManagerAdapter(int oldGroupId, List<PatientBean1.GroupVoBean> datas) {
        super(R.layout.item_patient_manager, datas);
        this.oldGroupId = oldGroupId;
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientBean1.GroupVoBean item) {
        holder.setText(R.id.manager_group_name, item.getGroupName());
        // Both branches set visibility because rows are recycled; without the GONE case a reused
        // row would keep another group's check.
        if (oldGroupId == item.getId()) {
            holder.getView(R.id.manager_group_ischeck).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.manager_group_ischeck).setVisibility(View.GONE);
        }
    }


}
