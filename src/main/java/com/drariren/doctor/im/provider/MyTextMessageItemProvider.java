package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drariren.doctor.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The app's text bubble: blue with white text for messages this doctor sent, white with dark
 * text for received ones.
 */
@ProviderTag(messageContent = TextMessage.class, showPortrait = true, showProgress = true)
public class MyTextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_text, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_text = view.findViewById(R.id.tv_text);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();
        // Both branches set background and colour, so a recycled row never keeps the other side's
        // style.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_text.setBackgroundResource(R.drawable.bg_card_send);
            holder.tv_text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tv_text.setBackgroundResource(R.drawable.bg_card_received);
            holder.tv_text.setTextColor(ContextCompat.getColor(context, R.color.app_text_color));
        }
        holder.tv_text.setText(content.getContent() == null ? "" : content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    /**
     * The text itself, on one line: line breaks become spaces.
     */
    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        String text = data.getContent();
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        return new SpannableString(text.replace('\n', ' ').trim());
    }

    /**
     * A tap on a text bubble does nothing; long press is left to the conversation screen.
     */
    @Override
    public void onItemClick(View v, int position, TextMessage content, UIMessage uiMessage) {

    }

    private class ViewHolder {
        TextView tv_text;
    }
}
