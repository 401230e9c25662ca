/*
 * Lists scheduled live sessions with title, start date and the current doctor's name. Each row
 * shows an open or a cancel button depending on the session's live status. The constructor gives
 * the RecyclerView a vertical layout and attaches the adapter. Taps on both buttons are left to an
 * item-child click listener set by the caller.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.live.LiveListBean;

import java.util.List;

public class LiveWaitAdapter extends BaseQuickAdapter<LiveListBean.ListBean, BaseViewHolder> {

    public LiveWaitAdapter(List<LiveListBean.ListBean> listBeans, RecyclerView recyclerView, Context context) {
        super(R.layout.item_live_wait, listBeans);
        // Both buttons are registered for child clicks, so the caller's listener must tell cancel
        // and open apart by view id.
        addChildClickViewIds(R.id.btn_live_cancel);
        addChildClickViewIds(R.id.btn_live_open);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveListBean.ListBean s) {
        baseViewHolder.setText(R.id.tv_live_title, s.getTitle());
        baseViewHolder.setText(R.id.tv_live_time, s.getStartDate());
        // Every row shows the same name, taken from the shared doctor info.
        baseViewHolder.setText(R.id.tv_live_name, DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());


        // Statuses 0 and 1 (on air) show the open button, 4 the cancel button. Any other value
        // hides both buttons.
        switch (s.getLiveStatus()) {
            case 0: // 显示进入直播，隐藏取消
            case 1:
                // Each branch sets both buttons because rows are reused; a button shown for an
                // earlier session would stay visible otherwise.
                baseViewHolder.setGone(R.id.btn_live_cancel, true);
                baseViewHolder.setVisible(R.id.btn_live_open, true);
                break;

            // Statuses 3 and 5 give the same result as the default branch.
            case 3: // 隐藏进入直播和取消
                baseViewHolder.setGone(R.id.btn_live_cancel, true);
                baseViewHolder.setGone(R.id.btn_live_open, true);
                break;

            case 4: // 显示取消，隐藏进入直播
                baseViewHolder.setVisible(R.id.btn_live_cancel, true);
                baseViewHolder.setGone(R.id.btn_live_open, true);
                break;

            case 5: // 隐藏进入直播和取消
                baseViewHolder.setGone(R.id.btn_live_cancel, true);
                baseViewHolder.setGone(R.id.btn_live_open, true);
                break;

            default:
                baseViewHolder.setGone(R.id.btn_live_cancel, true);
                baseViewHolder.setGone(R.id.btn_live_open, true);
                break;
        }
    }
}
