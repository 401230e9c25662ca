/*
 * Supplies rows for a popup list of strings, each with an icon and divider picked by position
 * rather than by the text. Rows are reused through a tagged ViewHolder, so findViewById runs only
 * when a row is first inflated.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariren.doctor.R;

import java.util.List;

public class PopItemAdapter extends BaseAdapter {

    private List<String> list;
    private Context mContext;

    public PopItemAdapter(Context context, List<String> datas) {
        mContext = context;
        list = datas;

    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows changes to the caller's list once
        // the view is refreshed.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_pop, null);
            holder.line = convertView.findViewById(R.id.line);
            holder.content = convertView.findViewById(R.id.content);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.content.setText(list.get(position));

        // With four items, positions 0, 1 and 2 get the group, search and add icons with the
        // divider shown, and position 3 gets ic_sys with the divider hidden; every branch sets
        // both views so a reused row never keeps old state.
        if (position == 0) {
            holder.icon.setBackgroundResource(R.drawable.ic_pop_group);
            holder.line.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.icon.setBackgroundResource(R.drawable.ic_circle_search);
            holder.line.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.icon.setBackgroundResource(R.drawable.ic_pop_add);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_sys);
            holder.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    static final class ViewHolder {
        TextView line;
        TextView content;
        ImageView icon;

    }

}
