/*
 * Binds each BuyDrugBean to an im_msg_buy_drug_result_item row with the same text fields as the
 * plain drug list, and also shows exactly one of two status badges per row, chosen by the item's
 * status code.
 */
package com.drariren.doctor.im.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.im.model.BuyDrugBean;
import com.lib.roundview.RoundTextView;

import java.util.List;

public class BuyDurgResultAdapter extends BaseQuickAdapter<BuyDrugBean, BaseViewHolder> {
    public BuyDurgResultAdapter(@Nullable List<BuyDrugBean> data) {
        super(R.layout.im_msg_buy_drug_result_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyDrugBean item) {
        helper.setText(R.id.tv_name, item.getGenericName())
                .setText(R.id.tv_num, "×" + item.getCount())
                .setText(R.id.tv_spec, "规格：" + item.getSpecification())
                .setText(R.id.tv_use, "用法用量：" + item.getUsageValue())
                .setText(R.id.tv_price, "单价：" + item.getPrice())
        ;

        // Both badges are used without a null check, so the layout must contain tv_status_yes and
        // tv_status_no.
        RoundTextView tvStatusYes = helper.findView(R.id.tv_status_yes);
        RoundTextView tvStatusNo = helper.findView(R.id.tv_status_no);

        // Only a status of exactly 1 shows the "yes" badge. Any other value, 0 or an unknown code
        // included, shows the "no" badge. Both visibilities are set on every bind because a
        // recycled holder keeps the previous row's state.
        if (item.getStatus() == 1) {
            tvStatusYes.setVisibility(View.VISIBLE);
            tvStatusNo.setVisibility(View.GONE);
        } else {
            tvStatusYes.setVisibility(View.GONE);
            tvStatusNo.setVisibility(View.VISIBLE);
        }
    }
}
