/*
 * Renders a card for TripartiteSendMessage showing an amount, a start time and doctor names, and
 * uses the message content as its summary. newView caches the three text views in a ViewHolder
 * tag, and bindView fills each one only when its field is present. Tapping the card triggers
 * nothing beyond the CommonUtil.onClick() call.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.TripartiteSendMessage;
import com.lib.utils.CommonUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = TripartiteSendMessage.class,
        showPortrait = true,
        showProgress = false
)
public class TripartiteSendMessageProvider extends IContainerItemProvider.MessageProvider<TripartiteSendMessage> {

    /**
     * Set to the context from the latest newView call.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_tripartite, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.tv_cTip = view.findViewById(R.id.tv_cTip);//金额
        holder.tv_tagdTime = view.findViewById(R.id.tv_tagdTime);//时间
        holder.tv_cDoctors = view.findViewById(R.id.tv_cDoctors);//医生

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TripartiteSendMessage message, UIMessage data) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // A null field skips its setText, so the view keeps whatever text it already holds. An
        // amount of 50 is shown as 50 followed by the yuan sign.
        if (message.getAmount() != null) {
            holder.tv_cTip.setText(message.getAmount() + "元");
        }
        if (message.getDoctorNames() != null) {
            holder.tv_cDoctors.setText(message.getDoctorNames());
        }
        if (message.getStartTime() != null) {
            holder.tv_tagdTime.setText(message.getStartTime());
        }

    }

    @Override
    public Spannable getContentSummary(TripartiteSendMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TripartiteSendMessage data) {
        // The content goes straight into SpannableString, so the summary is that text unchanged.
        String content = data.getContent();
        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View v, int position, TripartiteSendMessage content, UIMessage data) {
        if (CommonUtil.onClick()) {

        }
    }

    private class ViewHolder {
        TextView tv_cTip;
        TextView tv_tagdTime;
        TextView tv_cDoctors;
    }

}
