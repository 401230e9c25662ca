/*
 * Binds doctor entries to rows of the item_arelation_doctor layout in a BaseQuickAdapter list. For
 * each item, convert fills the avatar, name, department and title views only when the matching
 * string is non-empty. It always sets the switch label's text and selected state from isOpen.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.ARelationDoctorBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ABuildDoctorAdapter extends BaseQuickAdapter<ARelationDoctorBean.ItemRDoctorBean, BaseViewHolder> {


    /**
     * Held from construction and passed to Glide when avatars are loaded.
     */
    private Context mContext;

    public ABuildDoctorAdapter(Context context, List<ARelationDoctorBean.ItemRDoctorBean> beanList) {
        super(R.layout.item_arelation_doctor, beanList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ARelationDoctorBean.ItemRDoctorBean itemB) {
        if (!TextUtils.isEmpty(itemB.getAvatar())) {
            QMUIRadiusImageView life = helper.getView(R.id.qriv_rHeader);
            Glide.with(mContext).load(itemB.getAvatar()).into(life);
        }
        if (!TextUtils.isEmpty(itemB.getDoctorName())) {
            helper.setText(R.id.tv_rDname, itemB.getDoctorName());
        }
        if (!TextUtils.isEmpty(itemB.getDeptName())) {
            // The department view is made visible only here, when a department name is present.
            helper.setVisible(R.id.tv_dLever, true);
            helper.setText(R.id.tv_dLever, itemB.getDeptName());

        }

        if (!TextUtils.isEmpty(itemB.getTechnicalTitles())) {
            helper.setText(R.id.tv_rDpyte, itemB.getTechnicalTitles());
        }

        TextView tv = helper.getView(R.id.tv_rSwitchOper);
        // The label is selected together with the enabled text and unselected with the disabled
        // text, so its selected state mirrors isOpen.
        if (itemB.isOpen()) {
            tv.setSelected(true);
            tv.setText("已开启");
        } else {
            tv.setSelected(false);
            tv.setText("未开启");
        }


    }

}
