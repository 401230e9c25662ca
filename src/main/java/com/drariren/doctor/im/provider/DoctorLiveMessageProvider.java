/*
 * Shows a shared doctor lecture as an article-style card 70% of the screen width, with a fixed
 * heading, the message title as body text and a cover image. Tapping the card opens a web page at
 * VIDEO_DETAIL plus the lecture id, with a fixed page title. newView builds the view once and
 * keeps its children in a ViewHolder on the view tag. bindView fills that holder on each bind.
 */
package com.drariren.doctor.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.doctor.R;
import com.drariren.doctor.im.message.DoctorLiveMessage;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = DoctorLiveMessage.class,centerInHorizontal = false, showProgress = false,showPortrait = true)
public class DoctorLiveMessageProvider extends IContainerItemProvider.MessageProvider<DoctorLiveMessage> {
    @Override
    public void bindView(View v, int position, DoctorLiveMessage doctorLiveMessage, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        Context context = v.getContext();

        // Requires the root lay of im_msg_article to sit in a FrameLayout. At a factor of 0.7, a
        // 720 px wide screen gives a 504 px card.
        FrameLayout.LayoutParams  params= (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        params.width = (int)(ScreenUtil.getScreenWidth(context)*0.7);
        holder.lay.setLayoutParams(params);

        // The heading is a constant; only the body text and the cover change from message to
        // message.
        holder.tv_title.setText("课题分享");
        holder.tv_content.setText(doctorLiveMessage.getTitle());

        ImageLoader.getInstance().displayImage(holder.iv_cover,doctorLiveMessage.getCover());
    }

    @Override
    public Spannable getContentSummary(DoctorLiveMessage pokeMessage) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, DoctorLiveMessage pokeMessage) {
        return new SpannableString("[课题分享]");
    }

    @Override
    public void onItemClick(View v, int position, DoctorLiveMessage doctorLiveMessage, UIMessage message) {
        // When CommonUtil.onClick() returns true, this tap is cancelled.
        if(CommonUtil.onClick()){
            return;
        }
        // The id is appended as-is to the base URL, so an id of 42 gives VIDEO_DETAIL followed by
        // "42". Unlike the purchase-result card, there is no flag check here, so every accepted
        // tap navigates.
        String url = WebUrlConfig.VIDEO_DETAIL+doctorLiveMessage.getDoctorLiveId();
        AppManager.getInstance().goWeb(v.getContext(),url,"课题详情");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Uses the article layout, whose ids iv_cover, tv_content, tv_title and lay must all exist
        // for the holder to be filled.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_article, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.iv_cover = view.findViewById(R.id.iv_cover);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.lay = view.findViewById(R.id.lay);

        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        QMUIRadiusImageView iv_cover;
        ConstraintLayout lay;
        TextView tv_title;
        TextView tv_content;
    }
}
