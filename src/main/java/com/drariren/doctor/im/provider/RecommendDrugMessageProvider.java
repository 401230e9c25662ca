/*
 * Renders RecommendDrugMessage as a card with a heading and a vertical list of drugs. newView
 * caches the card root, the title and a RecyclerView; bindView sets the card width, picks the
 * heading and puts a fresh ReccomDurgAdapter over the message's drug list, or clears it. The
 * adapter receives the message's click value, and the card itself ignores taps.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.im.adapter.ReccomDurgAdapter;
import com.drariren.doctor.im.message.RecommendDrugMessage;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 用药推荐卡片: a heading and one row per recommended drug (ReccomDurgAdapter).
 */
@ProviderTag(messageContent = RecommendDrugMessage.class, showPortrait = true, showProgress = false)
public class RecommendDrugMessageProvider extends IContainerItemProvider.MessageProvider<RecommendDrugMessage> {

    /**
     * Shown both as the heading when the message has no content and as the list summary in every
     * case.
     */
    private static final String DEFAULT_TITLE = "为您推荐以下药品，可直接点击在线购药";

    /**
     * Runs only for new rows; bindView fills in every message, including recycled ones.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_recommend_drug, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.lay = view.findViewById(R.id.lay);
        holder.tv_title = view.findViewById(R.id.tv_title);
        holder.rv = view.findViewById(R.id.rv);
        // Keeps the three looked-up views so bindView avoids findViewById.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RecommendDrugMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context context = v.getContext();

        // Sets the card to 70% of the screen width, so 1080 px gives 756 px, and skips this when
        // there are no params yet.
        ViewGroup.LayoutParams params = holder.lay.getLayoutParams();
        if (params != null) {
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
            holder.lay.setLayoutParams(params);
        }

        // Any non-empty content replaces the default heading.
        holder.tv_title.setText(TextUtils.isEmpty(message.getContent()) ? DEFAULT_TITLE : message.getContent());

        // A new adapter is set on every bind. Without drugs the list is emptied, so a recycled row
        // does not keep another message's drugs.
        holder.rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built only when DataUtil.getSize2 returns true for the message's drug
        // list.
        if (DataUtil.getSize2(message.getDrugInfoList())) {
            // The message's click value is handed to the adapter along with the list.
            holder.rv.setAdapter(new ReccomDurgAdapter(message.getDrugInfoList(), message.getClick()));
        } else {
            // A null adapter empties the list.
            holder.rv.setAdapter(null);
        }
    }

    @Override
    public Spannable getContentSummary(RecommendDrugMessage data) {
        // Returns null; the Context overload supplies the summary.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, RecommendDrugMessage data) {
        // Always the default title, even when the card shows custom content.
        return new SpannableString(DEFAULT_TITLE);
    }

    /**
     * The drug rows handle their own taps; the card itself does nothing.
     */
    @Override
    public void onItemClick(View v, int position, RecommendDrugMessage content, UIMessage uiMessage) {

    }

    /**
     * Caches the card root, the heading and the drug list for reuse across binds.
     */
    private class ViewHolder {
        View lay;
        TextView tv_title;
        RecyclerView rv;
    }
}
