/*
 * Draws a consultation-record card whose title depends on the message's record type, and opens the
 * chat record in a web page when tapped. newView inflates the layout and tags it with a
 * ViewHolder. bindView reads that tag, sets the card to 70% of the screen width, and fills in the
 * title and a fixed "点击查看" subtitle. getContentSummary applies the same record-type rule for the
 * conversation list.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.MsgRecordMessage;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = MsgRecordMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = false)
public class MsgRecordMessageProvider extends IContainerItemProvider.MessageProvider<MsgRecordMessage> {
    @Override
    public void bindView(View v, int position, MsgRecordMessage prescriptionMessage, UIMessage uiMessage) {
        Context context = v.getContext();
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // As in the other cards, the FrameLayout cast needs lay's parent to be a FrameLayout, and
        // the width is truncated to an int: a 1000-pixel screen gives 700 pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.lay.getLayoutParams();
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        viewHolder.lay.setLayoutParams(layoutParams);


        // "1" selects the assistant record; any other value, including an empty record type,
        // selects the doctor record.
        if (!TextUtils.isEmpty(prescriptionMessage.getRecordType())){
            if (prescriptionMessage.getRecordType().equals("1")){
                viewHolder.tv_title.setText("助理接诊记录");
            }else {
                viewHolder.tv_title.setText("医生接诊记录");
            }
        }else {
            viewHolder.tv_title.setText("医生接诊记录");
        }
        viewHolder.tv_sub_title.setText("点击查看");
    }

    @Override
    public Spannable getContentSummary(MsgRecordMessage data) {
        // Returns null; the Context overload below supplies the summary.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MsgRecordMessage data) {
        // Calling equals on the literal "1" tolerates null, so a null record type gives the doctor
        // summary, matching bindView.
        if ("1".equals(data.getRecordType())){
            return new SpannableString("[助理接诊记录]");
        }else {
            return new SpannableString("[医生接诊记录]");
        }

    }

    @Override
    public void onItemClick(View view, int i, MsgRecordMessage prescriptionMessage, UIMessage uiMessage) {
        // When CommonUtil.onClick() returns true, the tap is dropped before any navigation.
        if (CommonUtil.onClick()) return;

        String preConsultId = prescriptionMessage.getPreConsultId();
        // The page address is CHAT_RECORD with preConsultId appended directly, so a null id would
        // be appended as the text "null". The page title is "聊天记录".
        AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.CHAT_RECORD+preConsultId,"聊天记录");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_record, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_title = view.findViewById(R.id.tv_title);
        viewHolder.tv_sub_title = view.findViewById(R.id.tv_sub_title);
        viewHolder.lay = view.findViewById(R.id.lay);
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_sub_title;
        ConstraintLayout lay;
    }
}
