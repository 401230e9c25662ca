package com.drariren.doctor.im.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;

import java.util.List;

/**
 * The tags of a service appraisal (AppraiseMessage), one chip per tag, shown in a 3-column grid.
 */
public class GridRaiseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GridRaiseAdapter(@Nullable List<String> data) {
        super(R.layout.im_msg_grid_raise, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
    }
}
