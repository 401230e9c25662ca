/*
 * Renders an online-inquiry chat message as a card 65% of the screen width, showing the patient's
 * name, gender and age, the inquiry type, the description and a three-column image grid. When the
 * message carries renewal info, that JSON is parsed into a RenewInfoBean. The card then also shows
 * the pre-ordered drug, the days of use, and either an electronic prescription text or offline
 * prescription images in the grid. Without renewal info, those three lines are hidden and the grid
 * shows the message's own images. Tapping an image opens ActivityImagePreview at that index, and
 * tapping the card opens the patient detail screen with ids read from the message extra.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.ActivityImagePreview;
import com.drariren.doctor.activity.im.PatientDetialImActivity;
import com.drariren.doctor.im.adapter.GridImgAdapter;
import com.drariren.doctor.im.message.InquiryMessage;
import com.drariren.doctor.im.model.RenewInfoBean;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;

/**
 在线问诊消息
 */

@ProviderTag(messageContent = InquiryMessage.class,showPortrait = true)
public class InquiryMessageProvider extends IContainerItemProvider.MessageProvider<InquiryMessage> {
    @Override
    public void bindView(View v, int position, InquiryMessage pokeMessage, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        final Context context = v.getContext();

        FrameLayout.LayoutParams  params= (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        // This card is narrower than the 0.7 cards in this package: a 1080 px screen gives 702 px.
        // The cast needs lay's parent to be a FrameLayout.
        params.width = (int)(ScreenUtil.getScreenWidth(context)*0.65);
        holder.lay.setLayoutParams(params);

        holder.tv_name.setText(pokeMessage.getName());
        String gender = "";
        // A null gender is left out.
        if (pokeMessage.getGender() != null) {
            gender += pokeMessage.getGender();
        }
        String age = "";
        // Age, months and days are integer strings; a missing or non-numeric one counts as 0.
        age = CommonUtil.getAgeStr(pokeMessage.getAge(),pokeMessage.getPatientMonths(),pokeMessage.getPatientDays());
        // With a null gender the parentheses still appear, with a space before the age: "(", then
        // a space, then the age text, then ")".
        holder.tv_sex_age.setText("("+gender+" "+age+")");
        holder.tv_type.setText(pokeMessage.getTypeName());
        holder.tv_detail.setText(pokeMessage.getContent());
        if(!TextUtils.isEmpty(pokeMessage.getRenewInfo())){
            // views may have been hidden by a recycled non-renewal message
            holder.tv_products.setVisibility(View.VISIBLE);
            holder.tv_day_num.setVisibility(View.VISIBLE);
            holder.tv_renal.setVisibility(View.VISIBLE);
            // fastjson maps the renewal JSON onto RenewInfoBean; malformed JSON throws here and
            // stops the bind.
            RenewInfoBean renewInfoBean = JSON.parseObject(pokeMessage.getRenewInfo(), RenewInfoBean.class);
            // A null drug name or day count is shown as the word for none after its label. A day
            // count of 7 reads as the label, then 7, then the day unit.
            if(renewInfoBean.getDrugName()!=null){
                holder.tv_products.setText("预购药品："+renewInfoBean.getDrugName());
            }else{
                holder.tv_products.setText("预购药品："+"无");
            }
            if(renewInfoBean.getDrugDay()!=null){
                holder.tv_day_num.setText("用药天数："+renewInfoBean.getDrugDay()+"天");
            }else{
                holder.tv_day_num.setText("用药天数："+"无");
            }

            // An electronic prescription replaces the image grid, and the adapter is cleared so
            // that no images from an earlier bind remain.
            if(!TextUtils.isEmpty(renewInfoBean.getOnlinePrescription())){
                holder.tv_renal.setText("电子处方："+renewInfoBean.getOnlinePrescription());
                holder.rv.setAdapter(null);
            }else{
                // In the offline case the label is kept with an empty value, and the prescription
                // images are listed three per row, so 5 images take two rows of 3 and 2.
                holder.tv_renal.setText("线下处方："+"");
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
                holder.rv.setLayoutManager(gridLayoutManager);
                GridImgAdapter gridImgAdapter = new GridImgAdapter(renewInfoBean.getPrescriptionList());
                holder.rv.setAdapter(gridImgAdapter);
                gridImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                        // The listener's own position is the index of the tapped image, not the
                        // message position. It is sent along with the full list, so the preview
                        // opens on that image.
                        if(DataUtil.getSize2(renewInfoBean.getPrescriptionList())){
                            Intent it = new Intent(context,ActivityImagePreview.class);
                            Bundle bundle = new Bundle();
                            // The raw cast means getPrescriptionList() must hold an ArrayList at
                            // runtime; any other List type throws ClassCastException when an image
                            // is tapped.
                            bundle.putStringArrayList("list",(ArrayList)renewInfoBean.getPrescriptionList());
                            bundle.putInt("position",position);
                            it.putExtras(bundle);
                            context.startActivity(it);
                        }
                    }
                });
            }
        }else{
            holder.tv_products.setVisibility(View.GONE);
            holder.tv_day_num.setVisibility(View.GONE);
            holder.tv_renal.setVisibility(View.GONE);

            // Non-renewal messages use the same three-column grid, filled from getImages().
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
            holder.rv.setLayoutManager(gridLayoutManager);
            GridImgAdapter gridImgAdapter = new GridImgAdapter(pokeMessage.getImages());
            holder.rv.setAdapter(gridImgAdapter);
            gridImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    if(DataUtil.getSize2(pokeMessage.getImages())){
                        Intent it = new Intent(context,ActivityImagePreview.class);
                        Bundle bundle = new Bundle();
                        // The same ArrayList requirement as the prescription preview applies here,
                        // for getImages().
                        bundle.putStringArrayList("list",(ArrayList)pokeMessage.getImages());
                        bundle.putInt("position",position);
                        it.putExtras(bundle);
                        context.startActivity(it);
                    }
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(InquiryMessage pokeMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, InquiryMessage pokeMessage) {
        // The list summary is the inquiry description itself when present, and a fixed bracketed
        // label otherwise.
        String str = "";
        if(!TextUtils.isEmpty(pokeMessage.getContent())){
            str = pokeMessage.getContent();
        }else{
            str = "[在线问诊]";
        }
        return new SpannableString(""+str);
    }

    @Override
    public void onItemClick(View v, int position, InquiryMessage content, UIMessage message) {

        // If a key is missing or the parse result is null, consultId and patientId stay empty
        // strings, and the detail screen still opens with blank ids.
        JSONObject json = JSON.parseObject(content.getExtra());
        String consultId = "";
        if (json != null && json.containsKey("consultId")){
            consultId = json.getString("consultId");
        }
        String patientId = "";
        if (json != null && json.containsKey("patientId")){
            patientId = json.getString("patientId");
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", patientId);
        bundle.putString("consultId",consultId);
        // The detail screen receives the patient id under "id", the consult id under "consultId",
        // and a fixed type of "2".
        bundle.putString("type","2");
        CommonUtil.startActivity(v.getContext(), PatientDetialImActivity.class,bundle);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_inquiry, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_name = view.findViewById(R.id.tv_name);
        holder.tv_sex_age = view.findViewById(R.id.tv_sex_age);
        holder.tv_type = view.findViewById(R.id.tv_type);
        holder.tv_detail = view.findViewById(R.id.tv_detail);
        holder.rv = view.findViewById(R.id.rv_img);
        holder.lay = view.findViewById(R.id.lay);
        holder.tv_products = view.findViewById(R.id.tv_products);
        holder.tv_day_num = view.findViewById(R.id.tv_day_num);
        holder.tv_renal = view.findViewById(R.id.tv_renal);

        view.setTag(holder);
        return view;
    }

    /**
     * Filled once in newView, where rv is taken from the layout id rv_img.
     */
    private class ViewHolder {
        ConstraintLayout lay;
        TextView tv_name;
        TextView tv_sex_age;
        TextView tv_type;
        TextView tv_detail;
        RecyclerView rv;
        TextView tv_products;
        TextView tv_day_num;
        TextView tv_renal;
    }
}
