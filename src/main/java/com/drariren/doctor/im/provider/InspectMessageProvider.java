/*
 * Draws an inspection or lab-test order card and picks its whole appearance from two string fields
 * of the message. Source "2" gives a sender-styled card with an icon, white text, a subtitle and
 * the joined item names. Any other source gives a received-style card with a rich-text title,
 * totals and an arrow. Within each style, inspect type "1" chooses inspection wording and any
 * other type chooses lab-test wording, and getContentSummary repeats that choice for the
 * conversation list. newView stores child views in a tagged ViewHolder that bindView reads back,
 * and onItemClick opens a detail screen only for source "1".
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.fragment.im.CheckDetailFragment;
import com.drariren.doctor.im.message.InspectMessage;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.List;

/**
 * 检查单，检验单
 */
@ProviderTag(messageContent = InspectMessage.class, showPortrait = true)
public class InspectMessageProvider extends IContainerItemProvider.MessageProvider<InspectMessage> {

    @Override
    public void bindView(View v, int position, InspectMessage inspectInfoMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewHolder.lay.getLayoutParams();
        // Same 70% width rule as the form card: a 1000-pixel screen gives 700 pixels. The
        // FrameLayout cast likewise needs lay's parent to be a FrameLayout.
        layoutParams1.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        viewHolder.lay.setLayoutParams(layoutParams1);

        //检查项目列表
        List<String> inspectInfo = inspectInfoMessage.getInspectInfo();
        // Names are joined with commas and no trailing separator, so ["A", "B", "C"] becomes
        // "A,B,C" and a single name stays as it is. A list that DataUtil.idNotNull rejects leaves
        // an empty string.
        String inspectNames = "";
        if (DataUtil.idNotNull(inspectInfo)) {
            for (int i = 0; i < inspectInfo.size(); i++) {
                if (i == inspectInfo.size() - 1) {
                    inspectNames += inspectInfo.get(i);
                } else {
                    inspectNames += (inspectInfo.get(i) + ",");
                }
            }
        }

        // source and type are compared by calling equals on the value itself, so a null source or
        // type throws NullPointerException here rather than falling into the else branch.
        String source = inspectInfoMessage.getSource();
        String type = inspectInfoMessage.getInspectType();
        // Both branches set the visibility of iv, iv_arrow, tv_title and tv_sub_title and the
        // cc_bg background, so a reused card that switches style carries none of that over.
        // INVISIBLE keeps each hidden view's space in the layout.
        if (source.equals("2")) { // 问诊单
            viewHolder.tv_title.setVisibility(View.INVISIBLE);
            viewHolder.tv_sub_title.setVisibility(View.VISIBLE);
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow_right_w);
            viewHolder.iv_arrow.setVisibility(View.INVISIBLE);

            viewHolder.tv_sub_title.setTextColor(context.getResources().getColor(R.color.app_color_white));
            viewHolder.tv_inspectInfo.setTextColor(context.getResources().getColor(R.color.app_color_white));
            viewHolder.tv_inspect_sub.setTextColor(context.getResources().getColor(R.color.app_color_white));
            viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.app_color_white));

            // Any type other than "1", including an empty string, is shown as a lab-test order.
            if (type.equals("1")) { // 检查单
                viewHolder.iv.setBackgroundResource(R.drawable.ic_im_check_receipt);
                viewHolder.tv_sub_title.setText("开检查单");
            } else {
                viewHolder.iv.setBackgroundResource(R.drawable.ic_im_check_receipt2);
                viewHolder.tv_sub_title.setText("开检验单");
            }

            viewHolder.tv_inspectInfo.setText("检查项目：" + inspectNames);
            // With an item count of 3 this shows "(共3项)"; the count comes from getItemCount, not
            // from the size of the names list joined above.
            viewHolder.tv_inspect_sub.setText("(共" + inspectInfoMessage.getItemCount() + "项)");
            viewHolder.tv_amount.setText("检查费用：" + inspectInfoMessage.getTotalAmount() + "元");
            viewHolder.cc_bg.setBackgroundResource(R.drawable.bg_card_send);
        } else {
            viewHolder.cc_bg.setBackgroundResource(R.drawable.bg_card_received);
            viewHolder.iv.setVisibility(View.INVISIBLE);
            viewHolder.tv_sub_title.setVisibility(View.INVISIBLE);
            viewHolder.tv_title.setVisibility(View.VISIBLE);


            viewHolder.tv_inspectInfo.setTextColor(context.getResources().getColor(R.color.app_text_color));
            viewHolder.tv_amount.setTextColor(context.getResources().getColor(R.color.app_text_color));

            if (type.equals("1")) {
                // The builder starts with the plain lead text and appends the type word, which the
                // chained calls colour and bold; into writes the result to tv_title.
                RxTextTool.getBuilder("患者在便民服务选购了")
                        .append("检查项")
                        .setForegroundColor(context.getResources().getColor(R.color.app_text_color))
                        .setBold()
                        .into(viewHolder.tv_title);
            } else {
                RxTextTool.getBuilder("患者在便民服务选购了")
                        .append("检验项")
                        .setForegroundColor(context.getResources().getColor(R.color.app_text_color))
                        .setBold()
                        .into(viewHolder.tv_title);
            }


            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            viewHolder.iv_arrow.setBackgroundResource(R.drawable.ic_arrow);


            // This style shows no item names, only the count and total price, e.g. "合计项目：3个".
            viewHolder.tv_inspectInfo.setText("合计项目：" + inspectInfoMessage.getItemCount() + "个");
            viewHolder.tv_amount.setText("合计总价：¥" + inspectInfoMessage.getTotalAmount());
            // Clears any "(共N项)" text the sender style left on a reused view.
            viewHolder.tv_inspect_sub.setText("");
        }


    }


    /**
     * Builds the conversation-list text with the same source and type rules as bindView. Source
     * "2" with type "1" gives "[开检查单]", and source "1" with type "2" gives "[患者在便民服务选购了检验项]". A
     * null source or type throws, as in bindView.
     */
    @Override
    public Spannable getContentSummary(Context context, InspectMessage prescriptionMessage) {
        //会话列表展示的内容
        String type = prescriptionMessage.getInspectType();
        String source = prescriptionMessage.getSource();

        String showStr = "";
        if (source.equals("2")) {//问诊
            if (type.equals("1")) {
                showStr = "开检查单";
            } else {
                showStr = "开检验单";
            }

        } else {
            if (type.equals("1")) {
                showStr = "患者在便民服务选购了检查项";
            } else {
                showStr = "患者在便民服务选购了检验项";
            }
        }
        return new SpannableString("[" + showStr + "]");
    }

    @Override
    public Spannable getContentSummary(InspectMessage prescriptionMessage) {
        // Returns null; the Context overload above supplies the summary.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, InspectMessage inspectInfoMessage, UIMessage uiMessage) {
        String extra = inspectInfoMessage.getExtra();
        // A null or empty extra is parsed as an empty string, and the null check below covers a
        // parse that yields no object; consultId then stays empty.
        JSONObject jsonObject = JSON.parseObject(TextUtils.isEmpty(extra) ? "" : extra);
        String consultId = "";
        if (jsonObject != null && jsonObject.containsKey("consultId")) {
            consultId = jsonObject.getString("consultId");
        }

        String type = inspectInfoMessage.getInspectType();
        String source = inspectInfoMessage.getSource();
        // Only source "1" opens details; source "2" cards and any other source ignore taps.
        if (source.equals("1")) {
            // The bundle carries the consult id, which may be empty, plus the raw source and type
            // strings under the keys inspectSource and inspectType.
            Bundle data = new Bundle();
            data.putString("consultId", consultId);
            data.putString("inspectSource", source);
            data.putString("inspectType", type);

            // HolderActivity.of builds the Intent that hosts CheckDetailFragment with this bundle,
            // and it is started from the clicked view's context.
            Intent intent = HolderActivity.of(view.getContext(), CheckDetailFragment.class, data);
            view.getContext().startActivity(intent);
        }

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflates the card once per created view and tags it with the ViewHolder that bindView
        // casts back.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_inspect, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iv = view.findViewById(R.id.iv);
        viewHolder.iv_arrow = view.findViewById(R.id.iv_arrow);
        viewHolder.tv_inspectInfo = view.findViewById(R.id.tv_inspectInfo);
        viewHolder.tv_inspect_sub = view.findViewById(R.id.tv_inspect_sub);
        viewHolder.tv_amount = view.findViewById(R.id.tv_amount);
        viewHolder.tv_title = view.findViewById(R.id.tv_title);
        viewHolder.tv_sub_title = view.findViewById(R.id.tv_sub_title);
        viewHolder.lay = view.findViewById(R.id.lay);
        viewHolder.cc_bg = view.findViewById(R.id.cc_bg);
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder {
        ImageView iv;
        ImageView iv_arrow;
        TextView tv_inspectInfo;
        TextView tv_amount;
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_inspect_sub;


        ConstraintLayout lay;
        ConstraintLayout cc_bg;
    }
}
