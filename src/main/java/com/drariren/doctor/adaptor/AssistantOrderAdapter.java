/*
 * Lists assistant consult orders in a RecyclerView with an optional trailing footer row. The
 * footer exists only after addFooterView stores a nonzero layout id. From then on, getItemCount
 * adds one and getItemViewType marks the last position as TYPE_FOOTER, so onCreateViewHolder
 * inflates that layout and keeps its view for setFooterVisible. Order rows show patient, consult
 * type, doctor, creation time and status, and open the consult detail page on tap. replaceAll and
 * addAll change the shared list and refresh every row.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.AssistantOrderBean;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AssistantOrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * The list is kept by reference, so replaceAll and addAll also change the list the caller
     * passed in.
     */
    private List<AssistantOrderBean.ItemAOrderBean> mDatas;

    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_ORDERS = 1;


    /**
     * Formats creation times to the minute, in the default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 脚布局
    private int viewFooter;

    public AssistantOrderAdapter(Context context, List<AssistantOrderBean.ItemAOrderBean> beanList) {
        mContext = context;
        mDatas = beanList;
    }

    public void replaceAll(List<AssistantOrderBean.ItemAOrderBean> items) {
        // With an empty list the clear is skipped, and the new items are simply added.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<AssistantOrderBean.ItemAOrderBean> items) {
        mDatas.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == ITEM_ORDERS) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_assistant_order, parent, false));
        } else {
            // The footer type is only returned when viewFooter is nonzero, so a layout id is
            // always set here. The inflated view is stored for setFooterVisible.
            footerView = LayoutInflater.from(mContext).inflate(viewFooter, parent, false);
            holder = new BaseViewHolder(footerView);
        }
        return holder;
    }

    /**
     * Assigned only when the footer holder is created in onCreateViewHolder.
     */
    private View footerView;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only order rows are bound. With a footer, the last position is skipped, so the remaining
        // positions map straight to list indexes. For example, three orders bind positions 0 to 2,
        // and position 3 is the footer.
        if (viewFooter == 0 || position != getItemCount() - 1) {
            AssistantOrderBean.ItemAOrderBean itemB = mDatas.get(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().goWeb(mContext,
                            WebUrlConfig.CONSULTDETAIL + "?consultId=" + itemB.getConsultId(), "问诊详情");

                }
            });

            StringBuffer sb = new StringBuffer();

            if (!TextUtils.isEmpty(itemB.getPatientName())) {
                holder.setText(R.id.tv_pName, itemB.getPatientName());
            }
            // Gender code 1 gives the male label, and any other value gives the female label.
            StringBuffer append = sb.append("(").append(itemB.getPatientGender() == 1 ? "男" : "女");
            if (itemB.getPatientAge() > 0) {
                // The age and closing bracket are appended only for a positive age. For example,
                // gender 1 and age 35 give "(男 35岁)".
                holder.setText(R.id.tv_aGenderA, append.append(" " + itemB.getPatientAge()).append("岁)").toString());
            }


            if (itemB.getConsultType() > 0) {
                holder.setVisible(R.id.tv_consultType, true);
                // Codes 17, 18 and 19 map to text, phone and video consults. Other positive codes
                // show the view without setting its text.
                if (itemB.getConsultType() == 17) {
                    holder.setText(R.id.tv_consultType, "图文问诊");
                } else if (itemB.getConsultType() == 18) {
                    holder.setText(R.id.tv_consultType, "电话问诊");
                } else if (itemB.getConsultType() == 19) {
                    holder.setText(R.id.tv_consultType, "视频问诊");
                }
            }
            if (!TextUtils.isEmpty(itemB.getDoctorName())) {
                holder.setText(R.id.tv_specifyDoctor, itemB.getDoctorName());

            }
            if (itemB.getCreateTime() > 0) {
                // createTime is read as epoch milliseconds by new Date.
                holder.setText(R.id.tv_consultTime, dateFormat.format(new Date(itemB.getCreateTime())));
            }

            String orderStatus = "";
            int consultStatus = itemB.getConsultStatus();
            // A zero or negative status leaves orderStatus empty, so the status view is not
            // touched.
            if (consultStatus > 0) {
                orderStatus = CommonUtil.getConsultStatusStr(consultStatus);
            }
            if (!TextUtils.isEmpty(orderStatus)) {
                TextView tv = holder.getView(R.id.tv_orderStatus);
                // The view is selected only for the completed status text.
                if (orderStatus.equals("已完成")) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }

                holder.setText(R.id.tv_orderStatus, orderStatus);

            }


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero orders.
        int count = mDatas == null ? 0 : mDatas.size();
        //如果存在底部刷新布局，就总数加1
        return viewFooter != 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (viewFooter != 0 && position == getItemCount() - 1) {
            //最后一个
            return TYPE_FOOTER;
        } else {
            return ITEM_ORDERS;
        }
    }


    public void addFooterView(int resId) {
        this.viewFooter = resId;
        // getItemCount now includes the footer, so the notified position is the footer's.
        notifyItemInserted(getItemCount() - 1);
    }

    //对脚布局的显示控制
    public void setFooterVisible(int visibility) {
        // footerView is set only once the footer holder has been created, so this needs the footer
        // row to have been laid out first.
        footerView.setVisibility(visibility);
    }

}
