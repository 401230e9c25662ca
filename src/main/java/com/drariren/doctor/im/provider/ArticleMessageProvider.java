/*
 * Renders a shared-article chat message as a card with cover, title, author and publish time, and
 * opens the article in the app's web screen on tap. bindView colours the card by direction: sent
 * messages get the blue background with white text, and received ones get the light background
 * with grey and dark text. Any exception while binding is caught and printed, so a bad field
 * leaves the card filled only as far as binding got. newView must set up the holder before
 * bindView reads it from the view tag.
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
import com.drariren.doctor.im.message.ArticleMessage;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.BaseUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.utils.CommonUtil;
import com.lib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;

@ProviderTag(
        messageContent = ArticleMessage.class,
        centerInHorizontal = false,
        showPortrait = true,
        showProgress = false)
public  class ArticleMessageProvider extends IContainerItemProvider.MessageProvider<ArticleMessage> {
    private class ViewHolder {
        TextView tv_content,tv_name,tv_time;
        QMUIRadiusImageView iv_cover;
        ConstraintLayout lay,clParent;
    }

    /**
     * Formats epoch-millisecond publish times to minute precision in the device's default locale
     * and time zone.
     */
    private SimpleDateFormat mShowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public Spannable getContentSummary(ArticleMessage content) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ArticleMessage data) {
        return new SpannableString("[文章分享]");
    }

    @Override
    public void onItemClick(View v, int position, ArticleMessage content, UIMessage messageContent) {
        // A true result from CommonUtil.onClick drops this tap before any navigation.
        if (CommonUtil.onClick()) return;
        // Only the exact string "true" opens jumpurl unchanged; null or any other value treats
        // jumpurl as a path appended to BaseUrlConfig.WEB_URL.
        if(content.getIsJump()!=null&& content.getIsJump().equals("true")){
            String url=content.getJumpurl();
            AppManager.getInstance().goWeb(v.getContext(),url,content.getName());
        }else{
            AppManager.getInstance().goWeb(v.getContext(), BaseUrlConfig.WEB_URL+content.getJumpurl(),content.getName());
        }
    }

    @Override
    public void bindView(View v, int position, ArticleMessage content, UIMessage msg) {
        try {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context mContext=v.getContext();
        // Both branches set the background and all three text colours, so a recycled view never
        // keeps the other direction's styling.
        if (msg.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.clParent.setBackgroundResource(R.drawable.bg_card_send_share_bule);
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            holder.clParent.setBackgroundResource(R.drawable.bg_card_send_share);
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.app_color_333333));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.app_color_999999));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.app_color_999999));
        }
        // The layout params are cast to FrameLayout.LayoutParams, so lay's parent must be a
        // FrameLayout; otherwise the cast throws and the surrounding catch swallows it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        params.width= (int) (ScreenUtil.getScreenWidth(mContext)*.7);
        holder.lay.setLayoutParams(params);
        holder.tv_content.setText(content.getName());
            ImageLoader.getInstance().displayImage(holder.iv_cover, content.getCover());
            //文章作者
            holder.tv_name.setText(content.getAuthor());
            //文章发布时间
            holder.tv_time.setText("");
            holder.tv_time.setText(mShowFormat.format(Long.parseLong(content.getPublishTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_article_share, group, false);
        ViewHolder holder = new ViewHolder();
        holder.iv_cover= view.findViewById(R.id.iv_cover_share);
        holder.tv_content= view.findViewById(R.id.tv_content);
        holder.tv_name= view.findViewById(R.id.tv_name);
        holder.tv_time= view.findViewById(R.id.tv_time);
        holder.tv_content= view.findViewById(R.id.tv_content);
        holder.lay=view.findViewById(R.id.lay);
        holder.clParent=view.findViewById(R.id.cl_parent);
        view.setTag(holder);
        return view;
    }
}
