/*
 * Renders a drug-purchase result chat message as a card 70% of the screen width, holding a
 * vertical list of the message's drug entries. newView inflates the layout and stores a ViewHolder
 * in the view's tag, and bindView reads that holder back, so bindView only works on views made by
 * newView. Taps on the card and taps on any drug row go through the same check. When that check
 * passes, both open a web page built from COMMIT_DRUG plus the request id.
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
import com.drariren.doctor.im.adapter.BuyDurgResultAdapter;
import com.drariren.doctor.im.message.BuyDrugResultMessage;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ScreenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = BuyDrugResultMessage.class, showPortrait = true, showProgress = false)
public class BuyDrugResultMessageProvider extends IContainerItemProvider.MessageProvider<BuyDrugResultMessage> {
    @Override
    public void bindView(View v, int position, BuyDrugResultMessage buyDrugResultMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();

        Context context = v.getContext();

        // The cast requires lay's parent in im_msg_buy_drug_result to be a FrameLayout; any other
        // parent type throws ClassCastException here. The width is truncated to an int, so a 1080
        // px screen gives 756 px.
        FrameLayout.LayoutParams  params= (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        params.width = (int)(ScreenUtil.getScreenWidth(context)*0.7);
        holder.lay.setLayoutParams(params);

        // A new layout manager and adapter are built on every bind. When the list check fails, rv
        // has its adapter cleared.
        if(DataUtil.getSize2(buyDrugResultMessage.getDrugInfoList())){
            BuyDurgResultAdapter buyDurgResultAdapter = new BuyDurgResultAdapter(buyDrugResultMessage.getDrugInfoList());
            holder.rv.setLayoutManager(new LinearLayoutManager(context));
            holder.rv.setAdapter(buyDurgResultAdapter);
            buyDurgResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // When CommonUtil.onClick() returns true, this row tap is dropped without
                    // opening anything.
                    if(CommonUtil.onClick()){
                        return;
                    }

                    // Navigation happens only when the click flag is non-null, non-empty and not
                    // "0". For example, "1" opens the page, while null, "" or "0" leave the tap
                    // with no effect. TextUtils.isEmpty accepts null, so no separate null check is
                    // needed.
                    if(!TextUtils.isEmpty(buyDrugResultMessage.getClick()) && !TextUtils.equals(buyDrugResultMessage.getClick(),"0")){
                        String url = WebUrlConfig.COMMIT_DRUG+buyDrugResultMessage.getRequestId();
                        AppManager.getInstance().goWeb(view.getContext(),url);
                    }
                }
            });
        } else {
            holder.rv.setAdapter(null);
        }
    }

    @Override
    public Spannable getContentSummary(BuyDrugResultMessage buyDrugResultMessage) {
        // The context-free overload returns null. The list summary comes from the overload below,
        // which gives a fixed bracketed label.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, BuyDrugResultMessage buyDrugResultMessage) {
        return new SpannableString("[买药结果]");
    }

    @Override
    public void onItemClick(View v, int position, BuyDrugResultMessage buyDrugResultMessage, UIMessage uiMessage) {
        if(CommonUtil.onClick()){
            return;
        }

        // Uses the same flag rule and URL as the row listener in bindView, so a tap on the card
        // outside the list behaves like a tap on a row.
        if(!TextUtils.isEmpty(buyDrugResultMessage.getClick()) && !TextUtils.equals(buyDrugResultMessage.getClick(),"0")){
            String url = WebUrlConfig.COMMIT_DRUG+buyDrugResultMessage.getRequestId();
            AppManager.getInstance().goWeb(v.getContext(),url);
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_buy_drug_result, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.rv = view.findViewById(R.id.rv);
        holder.lay = view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }

    /**
     * Filled once in newView and then reused through the view tag on every bind.
     */
    private class ViewHolder {
        RecyclerView rv;
        LinearLayout lay;
    }
}
