/*
 * Renders a buy-medication chat message as a card 70% of the screen wide, holding a vertical list
 * of the message's drugs. A tap on either a drug row or the card itself opens the order page,
 * built from WebUrlConfig.COMMIT_DRUG plus the message's request id, but only when the message's
 * click value is non-empty and not "0". newView stores the holder as the view tag for bindView to
 * cast back.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.doctor.R;
import com.drariren.doctor.im.adapter.BuyDurgAdapter;
import com.drariren.doctor.im.message.BuyDrugMessage;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registered for BuyDrugMessage with the portrait shown and no progress indicator; centering is
 * left to the annotation's default.
 */
@ProviderTag(
        messageContent = BuyDrugMessage.class,
        showProgress = false,showPortrait = true)
public  class BuyDrugMessageProvider extends
IContainerItemProvider.MessageProvider<BuyDrugMessage> {
    @Override
    public Spannable getContentSummary(BuyDrugMessage content) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, BuyDrugMessage data) {
        return new SpannableString("[买药]");
    }
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_buy_drug, group, false);
        ViewHolder holder = new ViewHolder();
        holder.rv= view.findViewById(R.id.rv);
        holder.lay=  view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, BuyDrugMessage content, UIMessage msg) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Context mContext=v.getContext();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        params.width= (int) (ScreenUtil.getScreenWidth(mContext)*.7);
        holder.lay.setLayoutParams(params);
        // When DataUtil.getSize2 rejects the drug list, the adapter is removed so a recycled view
        // shows no rows from an earlier message.
        if(DataUtil.getSize2(content.getDrugInfoList())){
            BuyDurgAdapter buyDurgAdapter = new BuyDurgAdapter(content.getDrugInfoList());
            holder.rv.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rv.setAdapter(buyDurgAdapter);
            // The row listener captures this bind's message, and since each bind creates a new
            // adapter, the listener never points at a stale message.
            buyDurgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (CommonUtil.onClick()) return;
                    // Same gate as the card tap: a click value of "1" opens the page for the
                    // request id, while "0", null or an empty value does nothing.
                    if(!TextUtils.isEmpty(content.getClick())&&!TextUtils.equals(content.getClick(),"0")){
                        AppManager.getInstance().goWeb(view.getContext(), WebUrlConfig.COMMIT_DRUG+content.getRequestId());
                    }
                }
            });
        } else {
            holder.rv.setAdapter(null);
        }


    }

    @Override
    public void onItemClick(View v, int position, BuyDrugMessage content, UIMessage messageContent) {
        // Tapping outside the rows applies the identical rule, so both paths lead to the same
        // page.
        if (CommonUtil.onClick()) return;
        if(!TextUtils.isEmpty(content.getClick())&&!TextUtils.equals(content.getClick(),"0")){
            AppManager.getInstance().goWeb(v.getContext(), WebUrlConfig.COMMIT_DRUG+content.getRequestId());
        }
    }

    private class ViewHolder {
        RecyclerView rv;
        LinearLayout lay;
    }
}
