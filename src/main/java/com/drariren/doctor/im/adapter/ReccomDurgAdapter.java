/*
 * Binds DrugInfoListBean items to recommended-drug rows with name, specification, a "¥"-prefixed
 * price and a product image. Each row also gets a click listener that is gated by
 * CommonUtil.onClick() and reads the click string given at construction.
 */
package com.drariren.doctor.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.im.model.DrugInfoListBean;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;

import java.util.List;

public class ReccomDurgAdapter extends BaseQuickAdapter<DrugInfoListBean, BaseViewHolder> {
    /**
     * Click string fixed at construction and kept for the adapter's lifetime; the row listener
     * reads it through the enclosing instance.
     */
    private String mClick;

    public ReccomDurgAdapter(@Nullable List<DrugInfoListBean> data, String click) {
        super(R.layout.im_msg_recommend_drug_item, data);
        mClick = click;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugInfoListBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spec, item.getSpecification())
                .setText(R.id.tv_price, "¥" + item.getPrice())
        ;

        // Passes the ic_drug_default mipmap as a default image resource alongside the item's image
        // URL.
        ImageLoader.getInstance().displayImage((ImageView) helper.getView(R.id.iv), item.getImage(), R.mipmap.ic_drug_default);

        // A fresh listener is set on every bind, which replaces the one a recycled row carried, so
        // the listener always belongs to the row's current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true, the click is dropped before the click
                // string is looked at.
                if (CommonUtil.onClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(mClick)) {
                    TextUtils.equals(mClick, "0");
                }
            }
        });

    }
}
