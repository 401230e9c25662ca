/*
 * Builds the online booking card for OnlineReserveMessage. newView inflates the card and caches
 * six views in a ViewHolder; bindView sizes the card and then fills every line from the message,
 * putting in a fixed prefix for each line and an empty value or "0" wherever a field is empty. The
 * list summary is a fixed label, and taps are ignored.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.OnlineReserveMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 下单问诊(线上预约)卡片: the booked service, its date and time slot, the department and the fee.
 */
@ProviderTag(messageContent = OnlineReserveMessage.class, showPortrait = true, showProgress = false)
public class OnlineReserveMessageProvider extends IContainerItemProvider.MessageProvider<OnlineReserveMessage> {

    /**
     * Runs only for new rows; bindView does all the per-message work.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_online_reserve, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.lay = view.findViewById(R.id.lay);
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.tv_service = view.findViewById(R.id.tv_service);
        holder.tv_time = view.findViewById(R.id.tv_time);
        holder.tv_dept = view.findViewById(R.id.tv_dept);
        holder.tv_amount = view.findViewById(R.id.tv_amount);
        // Storing the holder lets every later bind skip the view lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, OnlineReserveMessage message, UIMessage uiMessage) {
        // The tag is always the holder created in newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // The card is 70% of the screen width, like the other cards.
        ViewGroup.LayoutParams params = holder.lay.getLayoutParams();
        // Null when the card root has no layout params yet, in which case its width is left alone.
        if (params != null) {
            // On a 1080 px wide screen, for example, 1080 × 0.7 = 756 px, cast down to an int.
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
            holder.lay.setLayoutParams(params);
        }

        // The title is always fixed text; the message does not set it.
        holder.tv_title.setText("线上预约");
        // textOf turns a null service name into "", so the line reads just "预约服务：".
        holder.tv_service.setText("预约服务：" + textOf(message.getProvideName()));
        // Date and time slot are joined with a space, e.g. "2024-05-01 上午".
        String time = textOf(message.getReserveTime());
        // The slot is only appended when it is present; with no date but a slot of "上午", the line
        // shows "预约时间： 上午" with a leading space.
        if (!TextUtils.isEmpty(message.getPartTime())) {
            time = time + " " + message.getPartTime();
        }
        holder.tv_time.setText("预约时间：" + time);
        // Every line is set on each bind, so a recycled row never keeps another booking's text.
        if (TextUtils.isEmpty(message.getDeptName())) {
            holder.tv_dept.setVisibility(View.GONE);
        } else {
            holder.tv_dept.setVisibility(View.VISIBLE);
            holder.tv_dept.setText("科室：" + message.getDeptName());
        }
        // An empty amount shows "¥0", so the line is never left without a number.
        holder.tv_amount.setText("预约金额：¥" + (TextUtils.isEmpty(message.getAmount()) ? "0" : message.getAmount()));
    }

    /**
     * Maps null to "" so that string concatenation never prints "null".
     */
    private static String textOf(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public Spannable getContentSummary(OnlineReserveMessage data) {
        // Returns null; the Context overload gives the summary shown in the list.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, OnlineReserveMessage data) {
        // The summary is a fixed label that carries none of the booking details.
        return new SpannableString("[线上预约]");
    }

    /**
     * The card only informs; tapping it does nothing.
     */
    @Override
    public void onItemClick(View v, int position, OnlineReserveMessage content, UIMessage uiMessage) {

    }

    /**
     * Caches the card root, which is used for sizing, and its five text lines.
     */
    private class ViewHolder {
        View lay;
        TextView tv_title;
        TextView tv_service;
        TextView tv_time;
        TextView tv_dept;
        TextView tv_amount;
    }
}
