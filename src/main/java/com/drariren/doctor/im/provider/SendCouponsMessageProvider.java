/*
 * Draws a service-card message as a fixed-width chat card showing its content, rule and card-times
 * text, and supplies the content as the conversation summary. newView builds the views once and
 * stores them in a ViewHolder tag, which bindView reads back on each bind. Tapping the card does
 * nothing.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.ServiceCardMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = ServiceCardMessage.class,
        showPortrait = true,
        showProgress = false
)
public class SendCouponsMessageProvider extends IContainerItemProvider.MessageProvider<ServiceCardMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_send_coupons, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ServiceCardMessage message, UIMessage data) {

        ViewHolder holder = (ViewHolder) v.getTag();
        final Context context = v.getContext();
        // The width is 70% of the screen width, so a 720-pixel screen gives about 504 pixels. The
        // parent must provide FrameLayout params for the cast to succeed.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        double width = ScreenUtil.getScreenWidth(context);
        lp.width = (int) (width * 0.7);
        holder.lay.setLayoutParams(lp);
        // Each bind overwrites all three texts, so a reused view never keeps text from an earlier
        // message.
        holder.tv_content.setText(message.getContent());
        holder.tv_rule.setText(message.getRule());
        holder.tv_time.setText(message.getCardTimes());
    }

    /**
     * This overload gives no summary; the Context overload below builds it.
     */
    @Override
    public Spannable getContentSummary(ServiceCardMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ServiceCardMessage data) {
        // Appending an empty string turns a null content into the literal text null rather than
        // passing null to SpannableString.
        String strCardType = data.getContent();
        return new SpannableString(strCardType + "");
    }

    @Override
    public void onItemClick(View v, int position, ServiceCardMessage content, UIMessage data) {

    }

    private class ViewHolder {
        ConstraintLayout lay;
        TextView tv_content;
        TextView tv_rule;
        TextView tv_time;
    }

}
