/*
 * Binds the top-button entries of ImInfoBean, each row showing the button name and an icon. The
 * entry's clicked flag picks both the text color and which icon URL the shared ImageLoader loads
 * into the row.
 */
package com.drariren.doctor.adaptor;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ImInfoBean;
import com.lib.image.ImageLoader;

import java.util.List;

public class TopButtonAdapter extends BaseQuickAdapter<ImInfoBean.ButtonsBean.TopButtonBean, BaseViewHolder> {

    public TopButtonAdapter(List<ImInfoBean.ButtonsBean.TopButtonBean> list) {
        super(R.layout.item_top_button, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImInfoBean.ButtonsBean.TopButtonBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getButtonElement().getName());
        ImageView ivTitle = helper.getView(R.id.iv_title);
        // When the flag is set the row uses app_text_color and getIcon; otherwise it uses
        // app_text_normal and getAbnormalIcon. Both branches set color and image, so a reused row
        // never keeps the previous look.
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
