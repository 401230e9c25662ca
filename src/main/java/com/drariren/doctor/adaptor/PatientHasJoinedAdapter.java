/*
 * Shows address-book patients who already use the platform, with avatar, name, nickname, join date
 * and an add button, and filters them by name. The constructor keeps the given list twice: list
 * stays the full source and is never reassigned, while filterDatas tracks whatever the filter last
 * produced. getFilter builds the matching subset, then publishResults posts a RefreshDataEvent and
 * makes that subset the adapter's data. Tapping add on a non-friend posts an ADD_FRIENDS request
 * and switches the button to its added look on success.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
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
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.TimeUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PatientHasJoinedAdapter extends BaseQuickAdapter<AddressBookBean.PlatformListBean, BaseViewHolder> implements Filterable {

    private Context mContext;

    /**
     * Full source list; every filter pass starts from it, so clearing the text brings back all
     * rows.
     */
    List<AddressBookBean.PlatformListBean> list;
    /**
     * Last filter result; before any filtering it is the same list object as list.
     */
    List<AddressBookBean.PlatformListBean> filterDatas;

    public PatientHasJoinedAdapter(Context context, List<AddressBookBean.PlatformListBean> datas) {
        super(R.layout.ll_patient_has_joined_item, datas);
        list = datas;
        filterDatas = list;
        mContext = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, AddressBookBean.PlatformListBean item) {
        // Glide is skipped when the avatar URL is null or empty.
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            Glide.with(mContext).load(item.getUserAvatar()).into((ImageView) holder.getView(R.id.has_joined_img));
        }
        holder.setText(R.id.has_joined_name, item.getName() + "");
        holder.setText(R.id.has_joined_nick, item.getNickName() + "");
        holder.setText(R.id.has_joined_time, TimeUtil.timeStamp2Date(item.getCreateTime(), "yyyy-MM-dd") + "加入");

        QMUIRoundButton add = (QMUIRoundButton) holder.getView(R.id.has_joined_add_btn);

        // Friends get a grey-on-white button that cannot be clicked; others get a white-on-blue
        // button that sends the request.
        if (item.isIsFriend()) {
            add.setText("已添加");
            add.setTextColor(mContext.getResources().getColor(R.color.app_tag_yincang));
            add.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            add.setClickable(false);

        } else {
            // A reused row may still show a friend's button, so the layout's look comes back.
            add.setText("添加");
            add.setTextColor(mContext.getResources().getColor(R.color.white));
            add.setBackgroundColor(mContext.getResources().getColor(R.color.app_blue));
            add.setClickable(true);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body is JSON holding the patient's mobile and name, sent by
                    // POST.
                    HttpParam httpParam = new HttpParam(UrlConfig.ADD_FRIENDS)
                            .param("mobile", item.getMobile())
                            .param("name", item.getName())
                            .json(true)
                            .post();
                    HttpTask.with(this)
                            .param(httpParam)
                            .request(new SimpleCallback<AddressBookBean>() {
                                @Override
                                public void onSuccess(AddressBookBean bean1, Map<String, String> headers) {
                                    super.onSuccess(bean1, headers);
                                    // On success the button takes the same added look as the
                                    // friend branch, so it cannot be pressed a second time.
                                    add.setText("已添加");
                                    add.setTextColor(mContext.getResources().getColor(R.color.app_tag_yincang));
                                    add.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                                    add.setClickable(false);

                                }

                                @Override
                                public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                    super.onError(error, headers);
                                    // On failure the button stays clickable and the error message
                                    // is shown in a toast.
                                    ToastUtils.showToast(error.getMessage());

                                }
                            });
                }
            });

        }


    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it reads and writes the adapter's list fields
        // directly rather than holding its own copy.
        return new Filter() {
            // Android runs performFiltering on a worker thread and publishResults on the main
            // thread, so the adapter's data is replaced only in the latter.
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
                    // Matching is a case-sensitive substring test on the name: with text "Li", "Li
                    // Na" and "Bao Li" match but "li Wei" does not.
                    List<AddressBookBean.PlatformListBean> filteredList = new ArrayList<>();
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
                filterDatas = (List<AddressBookBean.PlatformListBean>) filterResults.values;
                // The event tag is the class name or the class name with a trailing 0, chosen by
                // DataUtil.getSize2 on the filtered list, so a subscriber can tell the two
                // outcomes apart.
                if (DataUtil.getSize2(filterDatas)) {
                    EventBus.getDefault().post(new RefreshDataEvent("PatientHasJoinedAdapter"));
                } else {
                    EventBus.getDefault().post(new RefreshDataEvent("PatientHasJoinedAdapter0"));
                }
                // setNewInstance makes the filtered list the adapter's data and redraws it; list
                // itself is untouched, so later filters still search every patient.
                setNewInstance(filterDatas);
            }
        };
    }


}
