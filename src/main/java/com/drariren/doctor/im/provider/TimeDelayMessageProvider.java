/*
 * Renders a centred notice that the diagnosis time was extended, with two tappable texts: one
 * shows the added minutes and the other ends the service. Neither tap acts here. Each posts a
 * ConversationBean on EventBus for a subscriber to handle: type 1 with the time for the extension
 * text, and type 2 for ending the service. The tag hides the portrait, warning and sender name and
 * centres the item horizontally.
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
import com.drariren.doctor.im.message.TimeDelayMessage;
import com.drariren.doctor.model.ConversationBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(
        messageContent = TimeDelayMessage.class,
        showPortrait = false,
        showWarning = false,
        showSummaryWithName = false,
        centerInHorizontal = true,
        showProgress = false

)
public class TimeDelayMessageProvider extends IContainerItemProvider.MessageProvider<TimeDelayMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_timedelay, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_time_daley = (TextView) view.findViewById(R.id.tv_time_daley);
        holder.tv_end_service = (TextView) view.findViewById(R.id.tv_end_service);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TimeDelayMessage message, UIMessage data) {


        ViewHolder holder = (ViewHolder) v.getTag();
        // Texts and listeners are all reset on every bind, so a recycled view shows this message's
        // minutes, and its listeners replace those from the message it showed before.
        holder.tv_end_service.setText("结束服务");
        // A time of 10 reads as "diagnosis time increased by 10 minutes". The time string is
        // inserted as it is, so a null time shows null.
        holder.tv_time_daley.setText("诊断时间增加" + message.getTime() + "分钟");

        // The anonymous listener captures message, so the tap reports the time of the message
        // bound last to this view.
        holder.tv_time_daley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v.getContext(), message.getTime());
            }
        });

        holder.tv_end_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finshTask();

            }
        });
    }

    /**
     * Posts a bean carrying only type 2, with no time, which sets it apart from the type 1
     * extension event.
     */
    private void finshTask() {
        ConversationBean bean = new ConversationBean();
        bean.type = 2;
        EventBus.getDefault().post(bean);
    }

    /**
     * Posts a type 1 bean carrying the time string, for example 10, for the subscriber to act on.
     */
    private void showDialog(Context mContext, String time) {
        ConversationBean bean = new ConversationBean();
        bean.type = 1;
        bean.time = time;
        EventBus.getDefault().post(bean);
    }

    @Override
    public Spannable getContentSummary(TimeDelayMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TimeDelayMessage message) {

        // An empty or null time yields an empty summary instead of null.
        String timeDelay = "";
        if (!TextUtils.isEmpty(message.getTime())) {
            timeDelay = message.getTime();
        }
        return new SpannableString(timeDelay + "");
    }

    @Override
    public void onItemClick(View v, int position, TimeDelayMessage content, UIMessage data) {

    }

    private class ViewHolder {
        TextView tv_time_daley;
        TextView tv_end_service;
    }

}
