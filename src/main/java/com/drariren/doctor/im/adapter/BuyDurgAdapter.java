/*
 * Binds each BuyDrugBean in the list to an im_msg_buy_drug_item row, writing the drug's name,
 * count, specification, usage and unit price into the row's text views; the list handed to the
 * constructor may be null.
 */
package com.drariren.doctor.im.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.im.model.BuyDrugBean;

import java.util.List;

public class BuyDurgAdapter extends BaseQuickAdapter<BuyDrugBean, BaseViewHolder> {
    public BuyDurgAdapter(@Nullable List<BuyDrugBean> data) {
        super(R.layout.im_msg_buy_drug_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyDrugBean item) {
        // The count is prefixed with "×" and the other fields with fixed Chinese labels, so a null
        // getter value appears as the text "null" after its label.
        helper.setText(R.id.tv_name, item.getGenericName())
                .setText(R.id.tv_num, "×" + item.getCount())
                .setText(R.id.tv_spec, "规格：" + item.getSpecification())
                .setText(R.id.tv_use, "用法用量：" + item.getUsageValue())
                .setText(R.id.tv_price, "单价：" + item.getPrice())
        ;
    }
}
