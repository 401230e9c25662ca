/*
 * Binds follow-up recipient rows into item_sf_object, showing the patient name, a sex label, an
 * age string built from years, months and days, and a receipt status. Tapping a row opens a Rong
 * private chat with that patient's user id.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.base.RecyclerViewHolder;
import com.drariren.doctor.model.FollowInfoBean;
import com.lib.utils.CommonUtil;

import io.rong.imkit.RongIM;

import java.util.List;

public class SFObjectAdapter extends BaseRecyclerAdapter<FollowInfoBean.FollowUpUserVoListBean> {


    private Context mContext;

    public SFObjectAdapter(Context context, List<FollowInfoBean.FollowUpUserVoListBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, FollowInfoBean.FollowUpUserVoListBean bean) {
        holder.setText(R.id.sf_object_name, bean.getPatientName());

        //1.男 2.女
        String sex = bean.getPatientGender() == 1 ? "男" : "女";
        String age = CommonUtil.getAgeStr(bean.getPatientAge(), bean.getPatientMonths(), bean.getPatientDays());
        holder.setText(R.id.sf_object_sex, sex);
        holder.setText(R.id.sf_object_age, age);
        //状态 1.未回执 2.已回执
        if (bean.getStatus() == 1) {
            holder.setText(R.id.sf_object_status, "未回执");
        } else if (bean.getStatus() == 2) {
            holder.setText(R.id.sf_object_status, "已回执");
        } else {
            holder.setText(R.id.sf_object_status, "未回执");
        }

        //发起聊天
        holder.itemView.setOnClickListener(view -> {
            String userId = bean.getUserId();
            // The patient name is passed as the chat title, and the stored constructor context
            // starts the chat.
            RongIM.getInstance().startPrivateChat(mContext, userId, bean.getPatientName());
        });

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_sf_object;
    }
}
