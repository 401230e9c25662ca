/*
 * Shows child columns as a horizontal row of labels. The selected label uses white text on
 * blue_round_8; the others use app_color_666666 on f2_round_8. The constructor also installs a
 * horizontal LinearLayoutManager and this adapter on the given RecyclerView, so creating an
 * instance is enough to display the list.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.base.RecyclerViewHolder;
import com.drariren.doctor.model.ColumnListBean;

import java.util.List;

public class hAdapter extends BaseRecyclerAdapter<ColumnListBean.ChildrenBean> {

    private Context mContext;

    public hAdapter(Context context, List<ColumnListBean.ChildrenBean> childList, RecyclerView recyclerView) {
        super(context, childList);
        mContext = context;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }


    @Override
    public void bindData(RecyclerViewHolder holder, int position, ColumnListBean.ChildrenBean item) {
        TextView areaName = holder.getView(R.id.tv_child_content);
        areaName.setText(item.getColumnName());
        // isSel is read straight from the model field. Both branches set the color and the
        // background, so a reused holder never keeps the selected look. Context.getColor and
        // Context.getDrawable need API level 23 or higher.
        if (item.isSel) {
            areaName.setTextColor(mContext.getColor(R.color.white));
            areaName.setBackground(mContext.getDrawable(R.drawable.blue_round_8));
        } else {
            areaName.setTextColor(mContext.getColor(R.color.app_color_666666));
            areaName.setBackground(mContext.getDrawable(R.drawable.f2_round_8));
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses the same item_h layout.
        return R.layout.item_h;
    }

}
