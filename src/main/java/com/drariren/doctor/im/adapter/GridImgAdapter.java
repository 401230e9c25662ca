/*
 * Shows a list of image URL strings as grid cells, handing each string unchanged to the shared
 * ImageLoader to load into the cell's iv view.
 */
package com.drariren.doctor.im.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.lib.image.ImageLoader;

import java.util.List;

public class GridImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GridImgAdapter(@Nullable List<String> data) {
        super(R.layout.im_msg_grid_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        String url = item;
        // Only the view and URL are passed here, without the default-image argument the drug list
        // adapter supplies.
        ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), url);
    }
}
