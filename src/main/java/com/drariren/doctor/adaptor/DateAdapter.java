/*
 * Binds the day cells of a month calendar. Each cell shows its day number, highlights today, shows
 * the shift name or 无排班, greys out past dates and hides padding cells. The displayed year and
 * month come from setNowDay, which must be called before binding because both fields default to 0.
 * Cells judged clickable forward taps to the registered OnDateClickListener; others ignore taps.
 */
package com.drariren.doctor.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseRecyclerAdapter;
import com.drariren.doctor.base.RecyclerViewHolder;
import com.drariren.doctor.common.PlanDataUtils;
import com.drariren.doctor.model.DateBean;
import com.lib.other.DateTimeUtil;

import java.util.List;

/**
 * 预约查询日期日历
 */
public class DateAdapter extends BaseRecyclerAdapter<DateBean> {

    private static final String TAG = DateAdapter.class.getSimpleName();

    /**
     * Year and month of the page being shown, as set by setNowDay.
     */
    private int month;
    private int year;
    private Integer nowDay;
    private Context mContext;

    public DateAdapter(Context mContext, List<DateBean> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    public interface OnDateClickListener {
        void onItemClick(DateBean mData, int position);
    }

    private OnDateClickListener mClickListener;

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, DateBean item) {
        ConstraintLayout ccView = holder.getView(R.id.cc_view);
        TextView item_number = holder.getView(R.id.item_number);
        TextView tvScheme = holder.getView(R.id.tv_scheme);
        // The day-of-month number is read from getWeek.
        item_number.setText(item.getWeek() + "");

        // Today is matched by the displayed year and month plus the cell's day number against the
        // current date.
        if (year == DateTimeUtil.getYear() && month == DateTimeUtil.getMonth() && item.getWeek() == DateTimeUtil.getDay()) {
            item_number.setBackgroundResource(R.drawable.date_sel_shape);
            item_number.setTextColor(Color.parseColor("#ffffff"));
        } else {
            item_number.setBackgroundResource(R.color.white);
            item_number.setTextColor(Color.parseColor("#1c1c1c"));
        }

        if (item.isPlan()) {
            tvScheme.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            tvScheme.setText(item.getShiftName());
        } else {
            tvScheme.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_color));
            tvScheme.setText("无排班");
        }

        int currentYear = Integer.parseInt(PlanDataUtils.timeInMillsTrasToDate(2));//当月年份
        int currentMonth = Integer.parseInt(PlanDataUtils.timeInMillsTrasToDate(3));//当月月份

        // Example with the current date in month 5, day 10 of the same year: a mode 1 cell for day
        // 12 of month 5 is clickable, day 8 is not, any cell of month 6 is, and any of month 4 is
        // not. Later years are clickable and earlier years are not.
        boolean isclick = true;// 则可点击

        if (year == currentYear) {
            // 当前日期可点击
            // 如果当月 或之后月份 需逐个判断
            if (item.getMode() == 1 && month == currentMonth && item.getWeek() >= DateTimeUtil.getDay()) {
            } else if (month > currentMonth) {
            } else {
                isclick = false;
            }
        } else if (year > currentYear) {
            // 之后的年份可点击
        } else {
            isclick = false;
        }

        // The grey color overrides both text colors set above, including the white text of today's
        // highlight.
        if (!isclick) {
            item_number.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_bbbbbb));
            tvScheme.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_bbbbbb));
        }


        // 是否显示日期
        if (!item.isSign()) {
            item_number.setVisibility(View.INVISIBLE);
            tvScheme.setVisibility(View.INVISIBLE);
        } else {
            item_number.setVisibility(View.VISIBLE);
            tvScheme.setVisibility(View.VISIBLE);
        }


        // Copied into a final local so the anonymous listener can capture it, because isclick is
        // reassigned above.
        boolean finalIsclick = isclick;
        ccView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalIsclick) {
                    onClick1(item, position);
                }
            }
        });
    }

    /**
     * Sets the displayed page; callers should rebind after calling it, since the fields are only
     * read during binding.
     */
    public void setNowDay(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_date;
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void onClick1(DateBean t, int position) {
        if (null != mClickListener) {
            mClickListener.onItemClick(t, position);
        }
    }
}
