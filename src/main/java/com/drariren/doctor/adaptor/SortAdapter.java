/*
 * Feeds a ListView of patient groups, each row holding a section heading and a non-scrolling
 * nested RecyclerView of that group's patients. getView finds the first index whose title matches
 * this row's title, ignoring case. The uppercased heading shows only on that first row, and only
 * when the group has patients. Tapping a patient opens PatientDetialImActivity with type "1" and
 * that patient's id in a Bundle.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.im.PatientDetialImActivity;
import com.drariren.doctor.model.PatientGroupBean;
import com.lib.utils.CommonUtil;

import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<PatientGroupBean> list;
    /**
     * Holds only the adapter built by the most recent getView call; every bind replaces it.
     */
    private PatientAllAdapter mPatientAllAdapter;

    public SortAdapter(Context mContext, List<PatientGroupBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final PatientGroupBean mContent = list.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and tagged with a holder only when the ListView passes no recycled
        // view; otherwise the tagged holder is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort, null);
            viewHolder.catalog = view.findViewById(R.id.catalog);
            viewHolder.name = view.findViewById(R.id.sort_list);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 得到当前字母在首字母中的位置
        int sectionForPosition = getPositionForSection(list.get(position).getTitle());
        // 如果位置相同，就是当前的item的，
        if (position == sectionForPosition) {
            //如果选中的数据有数据则显示出来，没有数据则隐藏
            if (mContent.getPatientList().size() > 0) {
                viewHolder.catalog.setVisibility(View.VISIBLE);
                viewHolder.catalog.setText(mContent.getTitle().toUpperCase());
            } else {
                viewHolder.catalog.setVisibility(View.GONE);
            }

        } else {
            // With titles [a, A, b], the lookup for row 1 returns 0, so row 1 lands here and hides
            // its heading while row 0 shows "A".
            viewHolder.catalog.setVisibility(View.GONE);
        }

        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the ListView row.
        viewHolder.name.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });

        // A fresh patient adapter is built on every bind. Its listener captures this row's
        // position to find the tapped patient.
        mPatientAllAdapter = new PatientAllAdapter(mContext, mContent.getPatientList());
        //设置item的点击事件
        mPatientAllAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                // pos indexes this group's patient list, which is the same list handed to the
                // nested adapter.
                bundle.putString("id", String.valueOf(list.get(position).getPatientList().get(pos).getId()));
                CommonUtil.startActivity(mContext, PatientDetialImActivity.class, bundle);
            }
        });

        viewHolder.name.setAdapter(mPatientAllAdapter);
        return view;
    }

    final static class ViewHolder {
        TextView catalog;
        RecyclerView name;
    }


    /**
     * A linear scan that returns the first index whose title equals catalog ignoring case, or -1
     * when none does. A null catalog throws NullPointerException.
     */
    public int getPositionForSection(String catalog) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getTitle();
            if (catalog.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }
}
