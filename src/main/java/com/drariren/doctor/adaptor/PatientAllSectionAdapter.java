/*
 * Sticky-section list adapter built on QMUI that pins section headers while scrolling. It supplies
 * three row kinds: QDSectionHeaderView for headers, the item_patient layout for items and
 * QDLoadingItemView for loading rows. Item rows wire their send button to open a HolderActivity
 * hosting PatientGroupFragment.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.fragment.patient.PatientGroupFragment;
import com.drariren.doctor.model.SectionHeader;
import com.drariren.doctor.model.SectionItem;
import com.drariren.doctor.view.QDLoadingItemView;
import com.drariren.doctor.view.QDSectionHeaderView;
import com.lib.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;

/**
 * <pre>
 *     des  : 侧浮 section adapter
 * </pre>
 */
public class PatientAllSectionAdapter extends QMUIDefaultStickySectionAdapter<SectionHeader, SectionItem> {

    /**
     * This context launches the activity from the send button, so it must be able to start
     * activities.
     */
    private Context mContext;

    public PatientAllSectionAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        // onBindSectionHeader casts itemView to QDSectionHeaderView, so headers must keep being
        // created with this view type.
        return new QMUIStickySectionAdapter.ViewHolder(new QDSectionHeaderView(parent.getContext()));
    }

    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateSectionItemViewHolder(ViewGroup parent) {
        // With a null root, the layout_* attributes on item_patient's root are not applied, and
        // the RecyclerView supplies default layout params.
        View inflate = View.inflate(parent.getContext(), R.layout.item_patient, null);
        return new QMUIStickySectionAdapter.ViewHolder(inflate);
    }

    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateSectionLoadingViewHolder(ViewGroup parent) {
        // The loading row is created here and gets no binding code in this adapter.
        return new QMUIStickySectionAdapter.ViewHolder(new QDLoadingItemView(parent.getContext()));
    }

    @Override
    protected void onBindSectionHeader(QMUIStickySectionAdapter.ViewHolder holder, int position, QMUISection<SectionHeader, SectionItem> section) {
        ((QDSectionHeaderView) holder.itemView).render(section.getHeader());
    }

    @Override
    protected void onBindSectionItem(QMUIStickySectionAdapter.ViewHolder holder, int position, QMUISection<SectionHeader, SectionItem> section, int itemIndex) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        QMUIRadiusImageView avatar = holder.itemView.findViewById(R.id.iv);
        RoundTextView tag = holder.itemView.findViewById(R.id.btn_tag);
        ImageView icSex = holder.itemView.findViewById(R.id.iv_sex);
        TextView sex = holder.itemView.findViewById(R.id.tv_sex);

        ImageView send = holder.itemView.findViewById(R.id.iv_send);
        // A new listener is attached on each bind, replacing the previous one on a reused row. The
        // launched screen is the same for every item.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(HolderActivity.of(v.getContext(), PatientGroupFragment.class));
            }
        });

    }
}
