/*
 * Builds one flat list of cells and shows it in a seven-column grid. For each month the list holds
 * a heading, then blank cells that push day 1 under its weekday, then the days. The grid's span
 * lookup stretches each heading across a whole row. A tap on a day goes to onDayClick, which moves
 * the shared mStart/mEnd pair. updateStates then rewrites every day's state from that pair, and
 * the adapter rebinds all cells so their text, colours and backgrounds follow those states. The
 * list is built once in the constructor, and the listener fires only when both ends are set.
 */
package com.lib.calendarlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling month-by-month calendar for picking a date range, from the current month on for
 * {@link #MONTH_COUNT} months. Days before today can't be picked. The first tap picks the start,
 * a tap on the same or a later day picks the end and reports the range ("yyyy-MM-dd" texts and
 * the two cells); a tap before the start, or after a complete range, starts again.
 */
public class CalendarList extends LinearLayout {

    public static final int MONTH_COUNT = 12;
    /**
     * The header starts on Sunday, which matches buildDays, where the blank count is DAY_OF_WEEK −
     * 1 and Sunday (1) gives no blanks.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnDateSelected {
        /**
         * start and end are the same cell when one day was tapped twice, because a tap on the
         * start day itself sets the end.
         */
        void selected(String startDate, String endDate, DateBean start, DateBean end);
    }

    /**
     * This is the adapter's only data, and the span lookup reads it too. buildDays fills it, and
     * updateStates afterwards changes only the item states.
     */
    private final List<DateBean> mData = new ArrayList<>();
    private final DateAdapter mAdapter = new DateAdapter();
    private final RecyclerView mRecyclerView;
    private final int mSelectColor = Color.parseColor("#2F80ED");
    private final int mRangeColor = Color.parseColor("#DCE9FB");
    private OnDateSelected mOnDateSelected;
    /**
     * Whenever mEnd is non-null, mStart is also non-null and its date is not after mEnd's, because
     * mEnd is set only in that case.
     */
    private DateBean mStart;
    private DateBean mEnd;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setPadding(0, dp(8), 0, dp(8));
            week.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecyclerView = new RecyclerView(context);
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A heading takes all seven spans, so it sits alone on its row and the next blank
                // or day 1 starts at column 0, the Sunday column.
                return mData.get(position).getItemType() == DateBean.ITEM_TYPE_MONTH ? 7 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 lets the grid take all the height left under the week row.
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        buildDays();
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        mOnDateSelected = onDateSelected;
    }

    /** All cells, headings and empty cells included. */
    public List<DateBean> getData() {
        return mData;
    }

    private void buildDays() {
        Calendar today = Calendar.getInstance();
        // Every day cell is cloned from this midnight value, so today's own cell equals today, is
        // not before it and stays enabled.
        clearTime(today);
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m < MONTH_COUNT; m++) {
            DateBean heading = new DateBean();
            heading.setItemType(DateBean.ITEM_TYPE_MONTH);
            heading.setDate(month.getTime());
            heading.setMonthStr(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            mData.add(heading);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A month starting on Wednesday (4)
            // gets 3 blanks, for Sunday to Tuesday.
            int firstWeekday = month.get(Calendar.DAY_OF_WEEK) - 1;
            for (int i = 0; i < firstWeekday; i++) {
                DateBean empty = new DateBean();
                empty.setItemType(DateBean.ITEM_TYPE_EMPTY);
                empty.setEnabled(false);
                mData.add(empty);
            }
            // This gives the real length of that month (28 to 31), leap February included.
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Days are set on a clone so that month stays on day 1 for the step to the next month.
            Calendar day = (Calendar) month.clone();
            for (int d = 1; d <= days; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                DateBean bean = new DateBean();
                bean.setItemType(DateBean.ITEM_TYPE_DAY);
                bean.setDate(day.getTime());
                bean.setDay(String.valueOf(d));
                // Only the current month can hold days before today, so all later months are fully
                // enabled.
                bean.setEnabled(!day.before(today));
                mData.add(bean);
            }
            // Adding a month to day 1 never overflows a short month, and it rolls December over
            // into January of the next year.
            month.add(Calendar.MONTH, 1);
        }
    }

    /** Handles a tap on a day cell. */
    void onDayClick(DateBean bean) {
        // Headings, blanks and past days are ignored here, even though bindDay gives every day
        // cell a click listener.
        if (bean.getItemType() != DateBean.ITEM_TYPE_DAY || !bean.isEnabled()) {
            return;
        }
        // A new start is chosen when nothing is picked, when a full range is already picked, or
        // when the tap falls before the start. With the start on the 10th, a tap on the 8th moves
        // the start to the 8th, while a tap on the 15th sets the end. A later tap on the 20th then
        // starts again with the end cleared.
        if (mStart == null || mEnd != null || bean.getDate().before(mStart.getDate())) {
            mStart = bean;
            mEnd = null;
        } else {
            mEnd = bean;
        }
        // States must be rewritten before the rebind reads them. The whole list is rebound because
        // the old and new ranges can touch any number of cells.
        updateStates();
        mAdapter.notifyDataSetChanged();
        if (mStart != null && mEnd != null && mOnDateSelected != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            mOnDateSelected.selected(format.format(mStart.getDate()), format.format(mEnd.getDate()), mStart, mEnd);
        }
    }

    private void updateStates() {
        for (DateBean bean : mData) {
            if (bean.getItemType() != DateBean.ITEM_TYPE_DAY) {
                continue;
            }
            int state = DateBean.ITEM_STATE_NORMAL;
            // Cells are compared by reference, as the same objects held in mData. When start and
            // end are one cell, this branch wins and the cell shows only the begin state.
            if (bean == mStart) {
                state = DateBean.ITEM_STATE_BEGIN_DATE;
            } else if (bean == mEnd) {
                state = DateBean.ITEM_STATE_END_DATE;
            } else if (mStart != null && mEnd != null && bean.getDate().after(mStart.getDate())
                    && bean.getDate().before(mEnd.getDate())) {
                state = DateBean.ITEM_STATE_SELECTED;
            }
            // Every day cell is reset each time, which clears the marks of an earlier range.
            bean.setItemState(state);
        }
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private int dp(float value) {
        // Converts dp to pixels for the screen density, and the cast drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The view type is the item type, so a recycled view is only rebound to an item of the
            // same kind.
            return mData.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(viewType == DateBean.ITEM_TYPE_MONTH ? Gravity.CENTER_VERTICAL | Gravity.START : Gravity.CENTER);
            if (viewType == DateBean.ITEM_TYPE_MONTH) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setPadding(dp(16), dp(12), dp(16), dp(8));
                tv.setTextColor(Color.parseColor("#333333"));
            } else {
                // Day and blank cells are a fixed 44dp high, while headings wrap their padded
                // text.
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DateBean bean = mData.get(position);
            TextView tv = (TextView) holder.itemView;
            switch (bean.getItemType()) {
                case DateBean.ITEM_TYPE_MONTH:
                    tv.setText(bean.getMonthStr());
                    tv.setOnClickListener(null);
                    break;
                case DateBean.ITEM_TYPE_EMPTY:
                    tv.setText("");
                    tv.setBackground(null);
                    tv.setOnClickListener(null);
                    break;
                default:
                    bindDay(tv, bean);
                    break;
            }
        }

        private void bindDay(TextView tv, final DateBean bean) {
            String text = bean.getDay();
            // Disabled (past) days get the lighter grey text.
            int textColor = bean.isEnabled() ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC");
            GradientDrawable background = null;
            switch (bean.getItemState()) {
                case DateBean.ITEM_STATE_BEGIN_DATE:
                    text = bean.getDay() + "\n开始";
                    textColor = Color.WHITE;
                    background = new GradientDrawable();
                    background.setColor(mSelectColor);
                    break;
                case DateBean.ITEM_STATE_END_DATE:
                    text = bean.getDay() + "\n结束";
                    textColor = Color.WHITE;
                    background = new GradientDrawable();
                    background.setColor(mSelectColor);
                    break;
                case DateBean.ITEM_STATE_SELECTED:
                    background = new GradientDrawable();
                    background.setColor(mRangeColor);
                    break;
                default:
                    break;
            }
            tv.setText(text);
            tv.setTextColor(textColor);
            // The begin and end cells hold two lines (day and label), so their text shrinks to
            // 11sp from 14sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getItemState() == DateBean.ITEM_STATE_BEGIN_DATE
                    || bean.getItemState() == DateBean.ITEM_STATE_END_DATE ? 11 : 14);
            tv.setBackground(background);
            tv.setEnabled(bean.isEnabled());
            // A new listener is set on each bind, so the tap always reports the bean currently
            // bound.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
