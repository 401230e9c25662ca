/*
 * Renders a chat card for SelectAddressMessage and, when it is tapped, asks the rest of the app to
 * open a prescription for the chosen address. newView inflates the layout and caches its views in
 * a ViewHolder stored as the view's tag, and bindView reads that tag back, so it relies on a view
 * made by newView. The card's title depends on the static HomeFragment.selectShopStore value at
 * bind time, while the list summary is fixed. A tap is forwarded as an EventBus event only when
 * the message's consultId matches the stored current consultation and the doctor is not flagged as
 * a group doctor.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.fragment.home.HomeFragment;
import com.drariren.doctor.im.message.SelectAddressMessage;
import com.drariren.doctor.model.SendAddressBean;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(
        messageContent = SelectAddressMessage.class,
        showPortrait = true,
        showProgress = false
)
public class SelectAddressMessageProvider extends IContainerItemProvider.MessageProvider<SelectAddressMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        // Inflating with attachToRoot false leaves adding the view to the container; the holder
        // stored as the tag is what bindView casts back.
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_select_address, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        holder.tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
        holder.lay = (ConstraintLayout) view.findViewById(R.id.lay);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, SelectAddressMessage message, UIMessage data) {
        final Context context = v.getContext();
        ViewHolder holder = (ViewHolder) v.getTag();

        // The cast assumes the card's parent lays it out with FrameLayout params. The width is set
        // to 70% of the screen, so a 1080-pixel-wide screen gives a card about 756 pixels wide,
        // and the cast to int drops any fraction.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.lay.getLayoutParams();
        double width = ScreenUtil.getScreenWidth(context);
        lp.width = (int) (width * 0.7);
        holder.lay.setLayoutParams(lp);

        // Checking for null first keeps equals from being called on an unset value. Only the exact
        // string YUNUO picks the pharmacy-address title, and any other value, or null, picks the
        // delivery-address title.
        if ((HomeFragment.selectShopStore != null) && HomeFragment.selectShopStore.equals("YUNUO")) {
            holder.tv_title.setText("我已选择药店地址");
        } else {
            holder.tv_title.setText("我已选择收货地址");
        }
        holder.tv_sub_title.setText("立即为患者开处方");
    }

    @Override
    public Spannable getContentSummary(SelectAddressMessage data) {
        return null;
    }

    /**
     * The summary is always the delivery-address text, whatever selectShopStore holds when the
     * card is drawn.
     */
    @Override
    public Spannable getContentSummary(Context context, SelectAddressMessage data) {
        return new SpannableString("[我已选择收货地址]");
    }

    @Override
    public void onItemClick(View v, int position, SelectAddressMessage content, UIMessage data) {
        String mExtra = content.getExtra();
        if (TextUtils.isEmpty(mExtra))
            mExtra = "";

        JSONObject mExtraJson = JSON.parseObject(mExtra);
        // consultId stays empty unless the extra is a JSON object with that key; for example, an
        // extra of {"consultId":"42"} yields 42.
        String consultId = "";
        // an empty extra parses to null
        if (mExtraJson != null && mExtraJson.containsKey("consultId"))
            consultId = mExtraJson.getString("consultId");

        String prfConsultId = SPManager.sGetString("SP_CONSULTID");
        // The tap goes on only when this card belongs to the consultation stored under
        // SP_CONSULTID. A stored 42 with a card of 42 proceeds, while a stored 42 with a card of
        // 41, or a card with no consultId, shows the consultation-ended toast and stops.
        if (!prfConsultId.equals(consultId)) {
            ToastUtils.showToast("咨询已经结束");
            return;
        }
        // The consultation check runs first, so a card from an old consultation shows that toast
        // even for a group doctor. A true SP_GROUP_DOCTOR flag then blocks the action with the
        // non-attending-doctor toast.
        if (SPManager.sGetBoolean("SP_GROUP_DOCTOR")) {
            ToastUtils.showToast("非主治医生禁止操作");
            return;
        }

        Logger.e("addressId： " + content.getAddressId());

        // The prescription is not opened here: a RefreshDataEvent tagged EVENT_OPEN_PRESCRIPTION
        // carries the address, its id and the checked consultId to whichever EventBus subscriber
        // handles that tag.
        RefreshDataEvent event = new RefreshDataEvent("EVENT_OPEN_PRESCRIPTION");
        event.setObj(new SendAddressBean(content.getAddress(), content.getAddressId(), consultId));
        EventBus.getDefault().post(event);
    }

    /**
     * Cached references to the card's views, set once in newView and reused on every bind.
     */
    private class ViewHolder {
        TextView tv_title;
        TextView tv_sub_title;
        ConstraintLayout lay;

    }

}
