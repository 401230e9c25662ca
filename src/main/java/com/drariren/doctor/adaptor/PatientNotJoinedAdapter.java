/*
 * Shows address-book contacts who have not joined, each with an avatar, a name and an invite
 * button, and filters them by name the same way the joined list does. Tapping invite builds an
 * invite link from the doctor's invite code in DoctorInfoCenter, asks the short-URL host for a
 * short form, and on success opens the phone's SMS composer addressed to the contact with the
 * invite text and short link. list holds the full source while filterDatas holds the subset
 * currently shown.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.AddressBookBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PatientNotJoinedAdapter extends BaseQuickAdapter<AddressBookBean.UnregisteredListBean, BaseViewHolder> implements Filterable {

    private Context mContext;

    /**
     * Never reassigned after the constructor, so each filter pass searches every contact.
     */
    List<AddressBookBean.UnregisteredListBean> list;
    List<AddressBookBean.UnregisteredListBean> filterDatas;

    public PatientNotJoinedAdapter(Context context, List<AddressBookBean.UnregisteredListBean> datas) {
        super(R.layout.ll_patient_not_joined_item, datas);
        list = datas;
        filterDatas = list;
        mContext = context;

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            // performFiltering runs off the main thread and publishResults on it; only the latter
            // replaces the adapter's data.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                /*
                 *获取过滤输入文本
                 */
                String charSequence = constraint.toString();
                /*
                 *如果过滤的文本为空,则过滤列表=原始列表
                 */
                if (charSequence.isEmpty()) {
                    filterDatas = list;
                } else {
                    // Name matching is a case-sensitive substring test, so "An" finds "Anna" and
                    // "Li An" but not "anna".
                    List<AddressBookBean.UnregisteredListBean> filteredList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        /*
                         *如果名称包含过滤文本,则添加到过滤后的列表中
                         */
                        if (list.get(i).getName().contains(charSequence)) {
                            filteredList.add(list.get(i));
                        }
                    }
                    /*
                     *赋值新的过滤列表
                     */
                    filterDatas = filteredList;
                }

                /*
                 *赋值新的过滤列表
                 */
                FilterResults results = new FilterResults();
                results.values = filterDatas;
                return results;
            }

            /*
             *更新过滤文本和过滤列表
             */
            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {
                /*
                 *刷新更新后的过滤列表
                 */
                filterDatas = (List<AddressBookBean.UnregisteredListBean>) filterResults.values;
                // The event tag gets a trailing 0 when DataUtil.getSize2 returns false for the
                // filtered list, so a subscriber can tell the two outcomes apart.
                if (DataUtil.getSize2(filterDatas)) {
                    EventBus.getDefault().post(new RefreshDataEvent("PatientNotJoinedAdapter"));
                } else {
                    EventBus.getDefault().post(new RefreshDataEvent("PatientNotJoinedAdapter0"));
                }
                // The filtered list becomes the adapter's data; list keeps the full set for the
                // next filter.
                setNewInstance(filterDatas);
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBookBean.UnregisteredListBean item) {
        /*
         *通过viewholder获取患者位置
         */
        int position = holder.getLayoutPosition();
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            Glide.with(mContext).load(item.getUserAvatar()).into((ImageView) holder.getView(R.id.not_joined_img));
        }
        holder.setText(R.id.not_joined_name, item.getName() + "");

        QMUIRoundButton inviteBtn = (QMUIRoundButton) holder.getView(R.id.not_joined_invite_btn);
        // The button is made clickable on every bind and given a listener bound to this row's
        // item.
        inviteBtn.setClickable(true);
        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telStr = item.getMobile();
                // The invite link is the fixed invite page address followed directly by the
                // doctor's invite code.
                String toInviteUrl = WebUrlConfig.INVITEFRIEND + DoctorInfoCenter.getInstance().getDoctorInfoBean().getInviteCode();

                // The long link goes into the url query parameter as it is, and the request is
                // sent as a GET to BaseUrlConfig.SHORT_URL_HOST.
                HttpParam httpParam = new HttpParam("/short/create?unionId=YOUR_UNION_ID" + "&" + "url=" + toInviteUrl).host(BaseUrlConfig.SHORT_URL_HOST).get();
                HttpTask.with(this)
                        .param(httpParam)
                        .netHandle(new SimpleNetHandler())
                        .request(new SimpleCallback<String>() {
                            @Override
                            public void onSuccess(String shortUrl, Map<String, String> headers) {
                                super.onSuccess(shortUrl, headers);
                                // The SMS body is the invite_people string, a line break, then the
                                // short link.
                                String inviteTelSmsStr = mContext.getResources().getString(R.string.invite_people);
                                String sms = inviteTelSmsStr + "\n" + shortUrl;
                                /*
                                 *调用系统短信接口
                                 */
                                Uri uri = Uri.parse("smsto:" + telStr);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SENDTO);
                                intent.putExtra("sms_body", sms);
                                intent.setType("vnd.android-dir/mms-sms");
                                // Intent.setData clears any type set before it, so after this line
                                // the intent carries only the smsto: address that the SENDTO
                                // action uses.
                                intent.setData(uri);
                                // The composer opens only from onSuccess, after the short link has
                                // arrived.
                                mContext.startActivity(intent);
                            }
                        });
            }
        });
    }

}
