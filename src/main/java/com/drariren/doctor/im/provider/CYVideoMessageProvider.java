/*
 * Registers a chat item for CYVideoMessage that inflates im_msg_video and then hides its root
 * container on every bind, so the message shows no visible card. Its summary is an empty string,
 * and taps do nothing.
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
import com.drariren.doctor.im.message.CYVideoMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = CYVideoMessage.class,centerInHorizontal = false, showProgress = false,showPortrait = true)
public class CYVideoMessageProvider extends IContainerItemProvider.MessageProvider<CYVideoMessage> {
    @Override
    public void bindView(View v, int position, CYVideoMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Set to GONE on each bind, and nothing here sets it back to VISIBLE, so a view of this
        // type stays hidden whatever the message holds.
        holder.lay.setVisibility(View.GONE);
    }

    @Override
    public Spannable getContentSummary(CYVideoMessage pokeMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CYVideoMessage pokeMessage) {
        // Returns an empty but non-null summary, unlike the one-argument overload, which returns
        // null.
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View v, int position, CYVideoMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_video, viewGroup, false);
        ViewHolder holder = new ViewHolder();

        holder.lay = view.findViewById(R.id.lay);

        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        ConstraintLayout lay;
    }
}
