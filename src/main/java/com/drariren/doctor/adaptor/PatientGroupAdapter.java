/*
 * Shows patient groups as expandable rows. Each row has a header with the group name and an arrow,
 * plus a nested vertical RecyclerView of that group's patients. The expanded flag lives on the
 * PatientBean1 itself and is written back on every header tap, so the state survives rebinding.
 * The delete button does not change the list here; it posts a RefreshDataEvent on the default
 * EventBus for a subscriber to handle.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.PatientBean1;
import com.lib.event.RefreshDataEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     des  : 患者分组管理Adapter
 * </pre>
 */
public class PatientGroupAdapter extends BaseQuickAdapter<PatientBean1, BaseViewHolder> {
    private Context mContext;

    public PatientGroupAdapter(Context context, List<PatientBean1> list) {
        super(R.layout.item_patient_group, list);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PatientBean1 item) {
        // Keeping the holder out of the recycle pool stops a row's nested list and click listeners
        // from being handed to another group.
        helper.setIsRecyclable(false);
        helper.setText(R.id.patient_group_head_title, item.getGroupVo().getGroupName());
        helper.setImageResource(R.id.iv, item.isEpend() ? R.drawable.ic_tran_top : R.drawable.ic_tran_bottom);

        final RelativeLayout headView = (RelativeLayout) helper.getView(R.id.patient_group_head);
        final RecyclerView rvChild = (RecyclerView) helper.getView(R.id.patient_group_child);

        // Visibility follows the bean's flag on every bind, so a row redrawn later opens in the
        // state the user last left it.
        if (item.isEpend()){
            rvChild.setVisibility(View.VISIBLE);
        }else {
            rvChild.setVisibility(View.GONE);
        }

        // A new layout manager and child adapter are built on every bind, so the nested list
        // always reflects the current getPatientVoList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvChild.setLayoutManager(layoutManager);
        PatientGroupSecondChildAdapter adapter = new PatientGroupSecondChildAdapter(mContext,item.getPatientVoList());
        rvChild.setAdapter(adapter);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the child list's current visibility, not the bean flag. It then
                // updates the flag, the visibility and the arrow together so all three stay in
                // step.
                if (rvChild.getVisibility() == View.VISIBLE){
                    item.setEpend(false);
                    rvChild.setVisibility(View.GONE);
                    helper.setImageResource(R.id.iv, R.drawable.ic_tran_bottom);
                }else {
                    item.setEpend(true);
                    rvChild.setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.iv, R.drawable.ic_tran_top);
                }
            }
        });
        helper.getView(R.id.patient_group_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the tag "FreshPatientGroup" and the group id as a String, so
                // subscribers must match on both to act on the right group.
                EventBus.getDefault().post(new RefreshDataEvent("FreshPatientGroup", String.valueOf(item.getGroupVo().getId())));
            }
        });
    }


}
