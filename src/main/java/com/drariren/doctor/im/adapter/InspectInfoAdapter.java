/*
 * Lists InspectBean items in item_im_inspect rows, showing each item's name and price, and labels
 * each item as single or compound from its project type.
 */
package com.drariren.doctor.im.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.im.model.InspectBean;

import java.util.List;

public class InspectInfoAdapter extends BaseQuickAdapter<InspectBean, BaseViewHolder> {
    public InspectInfoAdapter(@Nullable List<InspectBean> data) {
        super(R.layout.item_im_inspect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectBean item) {
        helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_price, item.getPrice());

        // Only the exact string "1" gives the single label "单项"; any other value gives "复合". A
        // null project type would throw here, because equals is called on it.
        if (item.getProjectType().equals("1")) {//开单类型 1 单个项目
            helper.setText(R.id.tv_type, "单项");
        } else {
            helper.setText(R.id.tv_type, "复合");
        }
    }
}
