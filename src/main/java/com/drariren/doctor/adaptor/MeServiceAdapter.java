/*
 * Shows icon-and-title entries in the item_me_horizontal layout. BaseRecyclerAdapter calls
 * getItemLayoutId to build each row and bindData to fill it.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.base.RecyclerViewHolder;
import com.drariren.doctor.model.IconBean;

import java.util.List;

public class MeServiceAdapter extends BaseRecyclerAdapter<IconBean> {

    private Context mContext;

    public MeServiceAdapter(Context context, List<IconBean> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, IconBean entity) {
        ImageView imageView = holder.getImageView(R.id.iv);
        // Glide loads the icon through the stored context, and the same row also gets the entry's
        // title.
        Glide.with(mContext).load(entity.getIcon()).into(imageView);
        holder.setText(R.id.tv, entity.getTitle());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses this one layout, so every row looks the same.
        return R.layout.item_me_horizontal;
    }
}
