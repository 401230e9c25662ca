/*
 * Binds follow-up records to list rows and gives each row two actions: a delete button and a tap
 * on the whole row. The delete button calls deleteById, which posts the record id with the
 * adapter's patient id as a JSON request. On success it broadcasts a RefreshDataEvent keyed
 * "Fresh_SF_LIST" on the default EventBus, and on failure it shows the error text in a toast. The
 * adapter does not remove the row from its own list, so the screen is updated only by whoever
 * handles that event. A row tap opens SFInfoActivity with the record id in a Bundle.
 */
package com.drariren.doctor.model;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.fllowup.SFInfoActivity;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PatientFollowUpRecordAdapter extends BaseQuickAdapter<PatientFollowUpRecordBean, BaseViewHolder> {
    /**
     * Set once in the constructor and sent as "patientId" with every delete request from this
     * adapter.
     */
    private String patientId;
    /**
     * Used as the starting context when opening the detail screen.
     */
    private Context mContext;

    public PatientFollowUpRecordAdapter(Context context, String id, List<PatientFollowUpRecordBean> data) {
        super(R.layout.item_patient_follow_up, data);
        patientId = id;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PatientFollowUpRecordBean item) {
        holder.setText(R.id.follow_up_item_name, item.getName());
        // createTime is turned into display text by DateTimeUtil.stampToDateStr.
        holder.setText(R.id.follow_up_item_date, DateTimeUtil.stampToDateStr(item.getCreateTime()));
        // Listeners are set again on every bind because view holders are reused, so each click
        // acts on the item bound most recently.
        holder.getView(R.id.follow_up_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteById(item.getId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.onClick() returns true the tap is dropped and no screen opens.
                if (CommonUtil.onClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The int id is stored as a String under "id", so 42 becomes "42".
                bundle.putString("id", item.getId() + "");
                CommonUtil.startActivity(mContext, SFInfoActivity.class, bundle);
            }
        });
    }

    /**
     * Sends a JSON POST to UrlConfig.DELETEFOLLOWUPUSER with followUpId and the adapter's
     * patientId.
     */
    public void deleteById(int id) {
        HttpParam request = new HttpParam(UrlConfig.DELETEFOLLOWUPUSER)
                .param("followUpId", id)
                .param("patientId", patientId)
                .json(true).post();

        HttpTask.with(this).param(request).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(final String data, Map<String, String> extra) {
                super.onSuccess(data, extra);
                // The super calls run first, then other screens are told to reload the list.
                EventBus.getDefault().post(new RefreshDataEvent("Fresh_SF_LIST"));
            }

            @Override
            public void onError(final com.lib.net.error.Error error, Map<String, String> extra) {
                super.onError(error, extra);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }
}
