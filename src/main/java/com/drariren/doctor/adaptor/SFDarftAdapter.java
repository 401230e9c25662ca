/*
 * Binds follow-up draft rows into the item_sf layout, showing the title, the formatted creation
 * time and the user count, hiding the progress text and choosing a tag image by follow type. The
 * delete button removes the row only from this adapter's list. Tapping the row body opens
 * SFAddActivity in layout type "3" for follow type 1, or a web page built from EXPERIMENT_DRAFT
 * plus the survey question id for follow type 2.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.fllowup.SFAddActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.DraftListBean;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.TimeUtil;

import java.util.List;

public class SFDarftAdapter extends BaseQuickAdapter<DraftListBean, BaseViewHolder> {

    private List<DraftListBean> mIconBeans;
    private Context mContext;

    /**
     * The list passed in becomes the adapter's backing data, so remove() below edits this same
     * list.
     */
    public SFDarftAdapter(List<DraftListBean> data) {
        super(R.layout.item_sf, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DraftListBean bean) {
        holder.setText(R.id.tv_sf_item_title, bean.getName());
        holder.setText(R.id.tv_sf_item_date,
                TimeUtil.timeStamp2Date(Long.valueOf(bean.getCreateTime()), ""));
        holder.setText(R.id.tv_sf_item_person_num, "随访人数：" + bean.getUserCount());
        holder.getView(R.id.tv_sf_item_progress).setVisibility(View.GONE);
        ImageView iv_tag = holder.getView(R.id.iv_tag);
        int followType = bean.getFollowType();
        // Only follow types 1 and 2 set a tag background here. Other values clear it.
        if(followType==1){
            iv_tag.setBackgroundResource(R.drawable.ic_sf_wenzhentag);
        }else if(followType==2){
            iv_tag.setBackgroundResource(R.drawable.ic_sf_shiyantag);
        }else{
            iv_tag.setBackgroundResource(0);
        }

        final SwipeRevealLayout swipeLayout = holder.getView(R.id.srl);
        // The swipe gesture is locked, so this adapter's rows cannot be dragged open by the user.
        swipeLayout.setLockDrag(true);
        holder.getView(R.id.tv_sf_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, not at bind time, so the row that is
                // removed is the one on screen even after earlier rows were removed.
                remove(holder.getLayoutPosition());
                // Every row is rebound after the removal, which also refreshes the positions the
                // click handlers read.
                notifyDataSetChanged();
            }
        });

        holder.getView(R.id.tv_sf_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow types other than 1 and 2 do nothing on tap.
                if (followType == 1) {
                    Bundle bd = new Bundle();
                    bd.putString("layout_type", "3");
                    bd.putString("id", bean.getId());
                    // The patientInfo key is present but holds null, so the opened screen gets no
                    // patient.
                    bd.putSerializable("patientInfo", null);
                    CommonUtil.startActivity(v.getContext(), SFAddActivity.class, bd);
                } else if (followType == 2) {
                    String s = WebUrlConfig.EXPERIMENT_DRAFT + bean.getSurveyQuestionId();
                    AppManager.getInstance().goWeb(v.getContext(), s);
                }
            }
        });
    }
}
