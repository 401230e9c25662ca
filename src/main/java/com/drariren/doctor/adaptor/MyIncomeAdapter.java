/*
 * Binds account-flow entries to rows of the my_income_item layout, one row per
 * AccountWaterBean.ListBean. Each row shows the operation name, a signed amount and the creation
 * time.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.AccountWaterBean;
import com.lib.utils.TimeUtil;

import java.util.List;

public class MyIncomeAdapter extends BaseQuickAdapter<AccountWaterBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyIncomeAdapter(Context context, List<AccountWaterBean.ListBean> list) {
        super(R.layout.my_income_item, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountWaterBean.ListBean bean) {
        holder.setText(R.id.tv_income_item_title, bean.getOperateName());
        // Zero and positive amounts get an explicit "+", so 12.5 shows "+12.5" and 0 shows "+0.0".
        // Negative amounts already carry "-" from Double's string form, so -3.0 shows "-3.0".
        if (bean.getOperateMoney() >= 0){
            holder.setText(R.id.tv_income_item_price, "+"+ Double.valueOf(bean.getOperateMoney()));
        }else {
            holder.setText(R.id.tv_income_item_price, ""+ Double.valueOf(bean.getOperateMoney()));
        }
        // The creation timestamp is formatted to second precision through TimeUtil.
        holder.setText(R.id.tv_income_item_date, TimeUtil.timeStamp2Date(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
