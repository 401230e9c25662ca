/*
 * Shows a list of usage steps, each row with a title, a body text and an image. The adapter keeps
 * the list the caller passes in and changes that same list in place through replaceAll and addAll,
 * then redraws every row.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.HomeUsageBean;

import java.util.List;

public class HomeUsageDialogAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list by reference, so replaceAll and addAll also change the list the
     * caller still holds.
     */
    private List<HomeUsageBean> mdatas;

    public HomeUsageDialogAdapter(Context context, List<HomeUsageBean> data) {
        mContext = context;
        mdatas = data;
    }

    public void replaceAll(List<HomeUsageBean> datas) {
        // Clearing first means the list ends up with only the new items, not the old ones followed
        // by the new.
        if (mdatas.size() > 0) {
            mdatas.clear();
        }
        mdatas.addAll(datas);
        // No item ranges are tracked, so the whole list is redrawn after each change.
        this.notifyDataSetChanged();
    }

    public void addAll(List<HomeUsageBean> datas) {
        mdatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_usage, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        HomeUsageBean homeBean = mdatas.get(position);
        holder.setText(R.id.tv_usageTitle, homeBean.getStepTitle());
        holder.setText(R.id.tv_usageContent, homeBean.getStepContent());
        // The step index is used directly as an image resource id, so it must hold a drawable id
        // and not a position such as 1 or 2.
        holder.setImageResource(R.id.iv_usage_step, homeBean.getStepIndex());
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }


}
