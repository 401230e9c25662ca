/*
 * Renders a service-evaluation chat message as a card 70% of the screen wide. newView inflates the
 * layout and stores a ViewHolder of its views as the view tag; bindView casts that tag back, so it
 * relies on views created by newView. The card shows a fixed title, the rating string as received,
 * the comment text and the message's tags in a three-column grid.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.im.adapter.GridRaiseAdapter;
import com.drariren.doctor.im.message.AppraiseMessage;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers the provider for AppraiseMessage with the portrait shown, no horizontal centering and
 * no progress indicator.
 */
@ProviderTag(
        messageContent = AppraiseMessage.class,
        centerInHorizontal = false,
        showPortrait = true,
        showProgress = false)
public  class AppraiseMessageProvider extends IContainerItemProvider.MessageProvider<AppraiseMessage> {
    private class ViewHolder {
        TextView tv_title,tv_level,tv_detail;
        RecyclerView rv;
        ConstraintLayout lay;
    }

    @Override
    public Spannable getContentSummary(AppraiseMessage content) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, AppraiseMessage data) {
        // Constant summary text, independent of the rating or the comment.
        return new SpannableString("[服务评价]");
    }

    @Override
    public void onItemClick(View v, int position, AppraiseMessage content, UIMessage messageContent) {

    }

    @Override
    public void bindView(View v, int position, AppraiseMessage content, UIMessage msg) {
        AppraiseMessageProvider.ViewHolder holder = (AppraiseMessageProvider.ViewHolder) v.getTag();
        Context mContext=v.getContext();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        // Recomputed on every bind from the current screen width, e.g. 720 px yields 504 px.
        params.width= (int) (ScreenUtil.getScreenWidth(mContext)*.7);
        holder.lay.setLayoutParams(params);
        holder.tv_title.setText("服务评价:");
        String  level=content.getLevel();
        holder.tv_level.setText(level);
        holder.tv_detail.setText(content.getContent());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
        holder.rv.setLayoutManager(layoutManager);
        // Each bind builds a fresh adapter from this message's tags, replacing whatever the
        // recycled grid showed before.
        GridRaiseAdapter gridRaiseAdapter = new GridRaiseAdapter(content.getTags());
        holder.rv.setAdapter(gridRaiseAdapter);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_appraise, group, false);
        AppraiseMessageProvider.ViewHolder holder = new AppraiseMessageProvider.ViewHolder();
        // The title view is looked up under the id v1, and bindView overwrites it with fixed text.
        holder.tv_title = (TextView) view.findViewById(R.id.v1);
        holder.tv_level = (TextView) view.findViewById(R.id.tv_level);
        holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        holder.rv = (RecyclerView) view.findViewById(R.id.rv);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }
}
