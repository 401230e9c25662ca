/*
 * Shows a survey message as an underlined card styled by its direction, and opens the survey's
 * detail page when the card is tapped. bindView chooses the sent or received background, text
 * colour and icon from the UIMessage direction, then writes the message content. onItemClick
 * builds the detail URL from WebUrlConfig.QUESTION_DETAIL and the survey id and passes it to
 * AppManager.goWeb.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.SurveySendMessage;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.RxTextTool;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(
        messageContent = SurveySendMessage.class,
        showPortrait = true,
        showProgress = false
)
public class SurveySendMessageProvider extends IContainerItemProvider.MessageProvider<SurveySendMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_question, viewGroup, false);

        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        holder.iv = (ImageView) view.findViewById(R.id.iv);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SurveySendMessage message, UIMessage data) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // Both branches set all three styles, so a view reused across sent and received messages
        // never keeps the other side's colours or icon.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {//显示在右侧
            holder.lay.setBackgroundResource(R.drawable.bg_card_send);
            holder.tv_name.setTextColor(ContextCompat.getColor(v.getContext(), R.color.white));
            holder.iv.setBackgroundResource(R.drawable.ic_im_card_bingli);
        } else {//显示在左侧
            holder.lay.setBackgroundResource(R.drawable.bg_card_received);
            holder.tv_name.setTextColor(ContextCompat.getColor(v.getContext(), R.color.theme_color));
            holder.iv.setBackgroundResource(R.drawable.ic_im_card_bingli_blue);
        }

        // The content is wrapped in a builder that adds an underline span before it is set on
        // tv_name.
        RxTextTool.getBuilder(message.getContent())
                .setUnderline()
                .into(holder.tv_name);
    }

    @Override
    public Spannable getContentSummary(SurveySendMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SurveySendMessage data) {

        // The summary is the raw content, without the underline used on the card.
        String cardName = data.getContent();
        return new SpannableString(cardName);

    }

    @Override
    public void onItemClick(View v, int position, SurveySendMessage content, UIMessage data) {
        // When CommonUtil.onClick() reports true, the tap is dropped before any URL is built.
        if (CommonUtil.onClick()) {
            return;
        }
        String surveyId = content.getSurveyId();
        String feedbackId = content.getFeedbackId();
        // The survey id is appended straight after the configured prefix, followed by from=3; a
        // survey id of 12 gives the prefix, then 12&from=3.
        String url = WebUrlConfig.QUESTION_DETAIL + surveyId + "&from=3";
        AppManager.getInstance().goWeb(v.getContext(), url);
    }

    private class ViewHolder {
        TextView tv_name;
        ImageView iv;
        ConstraintLayout lay;

    }


}
