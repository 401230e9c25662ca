/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the default drawer of TextMessage, a text
 * bubble (green for sent, white for received).
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.KitViews;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    protected static class ViewHolder {
        public TextView message;
        public boolean longClick;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView tv = KitViews.text(context, 16, Color.parseColor("#262626"));
        int p = KitViews.dp(context, 10);
        tv.setPadding(p, p, p, p);
        tv.setMaxWidth(KitViews.dp(context, 240));
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = new ViewHolder();
        holder.message = tv;
        tv.setTag(holder);
        return tv;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        holder.message.setBackground(KitViews.round(sent ? Color.parseColor("#9EEA6A") : Color.WHITE, KitViews.dp(v.getContext(), 6)));
        holder.message.setText(content == null || content.getContent() == null ? "" : content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        if (data == null || data.getContent() == null) {
            return new SpannableString("");
        }
        return new SpannableString(data.getContent().replace('\n', ' '));
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
