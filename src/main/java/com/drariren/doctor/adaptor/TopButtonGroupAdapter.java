/*
 * Mirrors TopButtonAdapter, but for the top-button entries of ImGroupInfoBean, and reuses the same
 * item_top_button layout. Each row shows the button name, and the clicked flag chooses the text
 * color and the icon URL loaded through the shared ImageLoader.
 */
package com.drariren.doctor.adaptor;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ImGroupInfoBean;
import com.lib.image.ImageLoader;

import java.util.List;

public class TopButtonGroupAdapter extends BaseQuickAdapter<ImGroupInfoBean.ButtonsBean.TopButtonBean, BaseViewHolder> {

    public TopButtonGroupAdapter(List<ImGroupInfoBean.ButtonsBean.TopButtonBean> list) {
        super(R.layout.item_top_button, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImGroupInfoBean.ButtonsBean.TopButtonBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getButtonElement().getName());
        ImageView ivTitle = helper.getView(R.id.iv_title);
        // A set flag gives app_text_color with getIcon, and a clear flag gives app_text_normal
        // with getAbnormalIcon. Every bind sets both values, so reused rows show the current
        // entry's state.
        if (item.isIsClick()) {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text_color));
            ImageLoader.getInstance().displayImage(
                    ivTitle,
                    item.getButtonElement().getIcon()
            );
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text_normal));
            ImageLoader.getInstance().displayImage(
                    ivTitle,
                    item.getButtonElement().getAbnormalIcon()
            );
        }
    }
}
