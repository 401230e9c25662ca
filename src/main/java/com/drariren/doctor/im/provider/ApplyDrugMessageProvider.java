/*
 * Renders an apply-for-medication chat message as a card whose width is 70% of the screen. newView
 * inflates the layout once and caches its views in a ViewHolder stored as the view's tag; bindView
 * reads that holder back and fills it from the message, so a view must come from newView before
 * bindView runs. Numeric codes for gender and pregnancy become Chinese labels, function flags
 * become normal or abnormal text, and uploaded images fill a three-column grid.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.graphics.Typeface;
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

import com.drariren.doctor.R;
import com.drariren.doctor.im.adapter.GridImgAdapter;
import com.drariren.doctor.im.message.ApplyDrugMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds this provider to ApplyDrugMessage; bubbles are not centered, show the sender's portrait
 * and show no send progress.
 */
@ProviderTag(
        messageContent = ApplyDrugMessage.class,
        centerInHorizontal = false,
        showPortrait = true,
        showProgress = false)
public  class ApplyDrugMessageProvider extends IContainerItemProvider.MessageProvider<ApplyDrugMessage> {
    private class ViewHolder {
        TextView tv_name,tv_sex_age,tv_liver,tv_renal,tv_pregnancy,tv_allergy,tv_detail,tv_dis_name;
        RecyclerView rv;
        ConstraintLayout lay;
    }

    @Override
    public Spannable getContentSummary(ApplyDrugMessage content) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ApplyDrugMessage data) {
        // Fixed label returned as the text summary for every message of this type, whatever its
        // content.
        return new SpannableString("[申请用药]");
    }

    @Override
    public void onItemClick(View v, int position, ApplyDrugMessage content, UIMessage messageContent) {

    }

    @Override
    public void bindView(View v, int position, ApplyDrugMessage content, UIMessage msg) {
        ApplyDrugMessageProvider.ViewHolder holder = (ApplyDrugMessageProvider.ViewHolder) v.getTag();
        Context mContext=v.getContext();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        // The width is 70% of the screen width truncated to int, e.g. 1080 px gives 756 px.
        params.width= (int) (ScreenUtil.getScreenWidth(mContext)*.7);
        holder.lay.setLayoutParams(params);
        holder.tv_name.setText(content.getName());
        holder.tv_name.setTypeface(Typeface.DEFAULT_BOLD);
        // Starts from the raw gender string, so codes other than "1" and "2" are shown as
        // received; e.g. "1" with age 30 yields "(男 30)".
        String genderStr=""+content.getGender();
        if (content.getGender().equals("1")){
            genderStr="男";
        }else if (content.getGender().equals("2")){{
            genderStr="女";
        }}
        holder.tv_dis_name.setText(""+content.getDiseaseName());
        holder.tv_sex_age.setText("("+genderStr+" "+content.getAge()+")");
        holder.tv_detail.setText(content.getContent());
        //图片 三列展示上传的图片
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
        holder.rv.setLayoutManager(layoutManager);
        // A new adapter on each bind keeps images from a previously bound message off the recycled
        // grid.
        GridImgAdapter gridImgAdapter = new GridImgAdapter(content.getImages());
        holder.rv.setAdapter(gridImgAdapter);
        // Cleared first because the holder is reused across messages; a message lacking a status
        // would otherwise keep the previous message's text.
        holder.tv_liver.setText("");holder.tv_renal.setText("");holder.tv_pregnancy.setText("");holder.tv_allergy.setText("");
        if (!TextUtils.isEmpty(content.getLiverFunctionStatus())){
            // Only the exact string "false" shows abnormal; any other non-empty value, such as
            // "true" or "0", shows normal.
            holder.tv_liver.setText("肝功能："+(content.getLiverFunctionStatus().equals("false")?"异常":"正常"));
        }
        if (!TextUtils.isEmpty(content.getRenalFunctionStatus())){
            holder.tv_renal.setText("肾功能："+(content.getRenalFunctionStatus().equals("false")?"异常":"正常"));
        }
        //备孕情况
        if (!TextUtils.isEmpty(content.getPregnancyStatus())){
            String tempPreg=content.getPregnancyStatus();
            // Codes 1 to 4 map to none, preparing for pregnancy, pregnant and nursing; any other
            // value is shown unchanged.
            switch (content.getPregnancyStatus()){
                case "1":
                    tempPreg="无";
                    break;
                case "2":
                    tempPreg="备孕";
                    break;
                case "3":
                    tempPreg="怀孕中";
                    break;
                case "4":
                    tempPreg="哺乳中";
                    break;
                default:
                    break;
            }
            holder.tv_pregnancy.setText("备孕情况："+tempPreg);
        }
        //过敏史
        if (!TextUtils.isEmpty(content.getAllergyFunctionStatus())){
            String allergHis="";
            //过敏史 true  有若allergyHistory返回值不为空则对应输出返回内容，若为空则输出“有” false 无  若返回值为空则 输出“无”
            if (content.getAllergyFunctionStatus().equals("true")){
                // With status "true" the stored history text is shown, falling back to "有" when
                // that text is empty; any other non-empty status shows "无".
                allergHis=!TextUtils.isEmpty(content.getAllergyHistory())?content.getAllergyHistory():"有";
            }else{
                allergHis="无";
            }
            holder.tv_allergy.setText("过敏史："+allergHis);
        }
    }
    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without attaching to the parent, which adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_apply_drug, group, false);
        ApplyDrugMessageProvider.ViewHolder holder = new ApplyDrugMessageProvider.ViewHolder();
        holder.tv_name= view.findViewById(R.id.tv_name);
        holder.tv_sex_age= view.findViewById(R.id.tv_sex_age);
        holder.tv_detail= view.findViewById(R.id.tv_detail);
        holder.tv_dis_name= view.findViewById(R.id.tv_dis_name);
        holder.tv_liver= view.findViewById(R.id.tv_liver);
        holder.tv_renal= view.findViewById(R.id.tv_renal);
        holder.tv_pregnancy= view.findViewById(R.id.tv_pregnancy);
        holder.tv_allergy= view.findViewById(R.id.tv_allergy);
        holder.rv= view.findViewById(R.id.rv_img);
        holder.lay=view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }
}
