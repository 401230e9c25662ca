/*
 * Displays a transfer-clinic alert card from a fixed layout and uses the message content as its
 * summary. No per-message data is bound into the card. A tap that passes the CommonUtil.onClick()
 * guard checks the stored consultation id and shows an expired-message toast when the consultation
 * is finished. The ProviderTag sets only the message type, leaving every display option at the
 * library's defaults.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.TransferClinicMessage;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = TransferClinicMessage.class
)
public class TransferClinicMessageProvider extends IContainerItemProvider.MessageProvider<TransferClinicMessage> {

    /**
     * Holds the context from the most recent newView call.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_transfer, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.cl_alertTransfer = view.findViewById(R.id.cl_alertTransfer);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TransferClinicMessage message, UIMessage data) {

        ViewHolder holder = (ViewHolder) v.getTag();

    }

    @Override
    public Spannable getContentSummary(TransferClinicMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, TransferClinicMessage data) {
        // The content is passed straight to SpannableString, so the summary is the content text
        // unchanged.
        String content = data.getContent();
        return new SpannableString(content);
    }

    @Override
    public void onItemClick(View v, int position, TransferClinicMessage content, UIMessage data) {
        // The stored id is read before the click guard runs, so it is fetched even for a dropped
        // tap.
        String consultType = SPManager.sGetString("SP_CONSULTID");
        if (CommonUtil.onClick()) {
            return;
        }
        // A finished consultation (the chat stores consultId "-1") shows the expired-message toast;
        // a running one leaves the tap without effect.
        if (consultType.equals("-1")) {
            ToastUtils.showToast("当前消息已失效");
        }


    }

    /**
     * Holds the alert container found in newView.
     */
    private class ViewHolder {
        ConstraintLayout cl_alertTransfer;

    }

}
