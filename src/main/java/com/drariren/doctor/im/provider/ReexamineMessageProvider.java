/*
 * Shows ReexamineMessage as a follow-up visit card with a fixed title, the note and an optional
 * date line. newView inflates the card and caches four views in a ViewHolder; bindView sizes the
 * card to 70% of the screen width and fills the views, hiding the date line when there is no date.
 * The list summary is a fixed label, and taps are ignored.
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
import com.drariren.doctor.im.message.ReexamineMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 复诊提醒卡片: the doctor's note and the date of the next visit.
 */
@ProviderTag(messageContent = ReexamineMessage.class, showPortrait = true, showProgress = false)
public class ReexamineMessageProvider extends IContainerItemProvider.MessageProvider<ReexamineMessage> {

    /**
     * Runs only for new rows; the per-message text is set in bindView.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_reexamine, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.lay = view.findViewById(R.id.lay);
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.tv_time = view.findViewById(R.id.tv_time);
        // The holder saves bindView from looking the views up again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ReexamineMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // With 1080 px of screen width the card gets 756 px; nothing is resized if the params are
        // null.
        ViewGroup.LayoutParams params = holder.lay.getLayoutParams();
        if (params != null) {
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
            holder.lay.setLayoutParams(params);
        }

        // The title is fixed and does not come from the message.
        holder.tv_title.setText("复诊提醒");
        // An empty note sets "", which clears any text left over from a recycled row.
        holder.tv_content.setText(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent());
        // The time line is hidden when the message carries no date.
        if (TextUtils.isEmpty(message.getTime())) {
            // GONE removes the line's space from the card as well as hiding it.
            holder.tv_time.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may have hidden this line
            // for a message without a date.
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText("复诊时间：" + message.getTime());
        }
    }

    @Override
    public Spannable getContentSummary(ReexamineMessage data) {
        // Returns null; the Context overload gives the summary.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ReexamineMessage data) {
        // A fixed label that leaves out both the note and the date.
        return new SpannableString("[复诊提醒]");
    }

    /**
     * The reminder only informs; tapping it does nothing.
     */
    @Override
    public void onItemClick(View v, int position, ReexamineMessage content, UIMessage uiMessage) {

    }

    /**
     * Caches the card root, which is used for sizing, and its three text views.
     */
    private class ViewHolder {
        View lay;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
    }
}
