/*
 * Shows CustomNotificationMessage as a centered line of text inside a conversation. newView
 * inflates the layout and keeps its TextView in a ViewHolder tag, and bindView writes the message
 * text into it. The Context summary overload returns the same text for the conversation list, and
 * a tap does nothing.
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
import com.drariren.doctor.im.message.CustomNotificationMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * System notice inside a conversation: a grey line centered on the screen, without portrait,
 * warning or sender name.
 */
@ProviderTag(
        messageContent = CustomNotificationMessage.class,
        showPortrait = false,
        showWarning = false,
        showSummaryWithName = false,
        centerInHorizontal = true,
        showProgress = false
)
public class MyNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<CustomNotificationMessage> {

    /**
     * Runs once per new row; recycled rows skip this and go straight to bindView.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Passing false means the list attaches the row, not the inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_notification, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_notice = view.findViewById(R.id.tv_notice);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, CustomNotificationMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // A null or empty message sets "", so a reused row does not keep an earlier notice.
        holder.tv_notice.setText(TextUtils.isEmpty(content.getMessage()) ? "" : content.getMessage());
    }

    @Override
    public Spannable getContentSummary(CustomNotificationMessage data) {
        // Returns null; the Context overload supplies the real summary.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CustomNotificationMessage data) {
        // The summary is the same text the row shows, and it is "" when the message is missing.
        return new SpannableString(TextUtils.isEmpty(data.getMessage()) ? "" : data.getMessage());
    }

    /**
     * Left empty on purpose, so tapping a notice has no effect.
     */
    @Override
    public void onItemClick(View v, int position, CustomNotificationMessage content, UIMessage uiMessage) {

    }

    /**
     * Holds the one text view that newView looked up.
     */
    private class ViewHolder {
        TextView tv_notice;
    }
}
