/*
 * Binds each patient of a group into an item_patient row with name, age text and gender-dependent
 * icons, and adds two tap targets. The send icon opens a RongIM private chat keyed by the
 * patient's userId, while a tap on the row body opens PatientDetialImActivity with the patient's
 * separate id. Both listeners use the base adapter's getContext(), so the stored context serves
 * only the drawable helper.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.im.PatientDetialImActivity;
import com.drariren.doctor.model.PatientBean1;
import com.lib.utils.CommonUtil;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 患者列表适配器
 */
public class PatientGroupSecondChildAdapter extends BaseQuickAdapter<PatientBean1.PatientVoListBean, BaseViewHolder> {


    private Context mContext;

    public PatientGroupSecondChildAdapter(Context context, List<PatientBean1.PatientVoListBean> datas) {
        super(R.layout.item_patient, datas);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, PatientBean1.PatientVoListBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // Each branch sets both the small sex icon and the avatar, so a recycled row never keeps
        // the previous patient's images; any gender other than 1 or 2 clears the sex icon and uses
        // the default avatar.
        if (item.getGender() == 1) {
            holder.setImageResource(R.id.iv_sex, R.drawable.ic_man);
            holder.setImageResource(R.id.iv, R.drawable.icon_man);
        } else if (item.getGender() == 2) {
            holder.setImageResource(R.id.iv_sex, R.drawable.ic_woman);
            holder.setImageResource(R.id.iv, R.drawable.icon_women);
        } else {
            holder.setImageDrawable(R.id.iv_sex, null);
            holder.setImageResource(R.id.iv, R.mipmap.ic_touxiang_user);
        }
        holder.setText(R.id.tv_sex, "" + CommonUtil.getAgeStr(item.getAge(), item.getMonths(), item.getDays()));

        holder.getView(R.id.iv_send)
                .setOnClickListener((v) -> {

                    RongIM.getInstance()
                            .startPrivateChat(getContext(), String.valueOf(item.getUserId()), item.getName());

                });
        holder.getView(R.id.patient_ll)
                .setOnClickListener((v) -> {

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("id", String.valueOf(item.getId()));
                    CommonUtil.startActivity(getContext(), PatientDetialImActivity.class, bundle);

                });

    }


    /**
     * The cast assumes the resource is a bitmap; a vector or shape drawable would throw
     * ClassCastException here.
     */
    private BitmapDrawable getDrawableFromId(int drawId) {
        return (BitmapDrawable) mContext.getResources().getDrawable(drawId);

    }
}
