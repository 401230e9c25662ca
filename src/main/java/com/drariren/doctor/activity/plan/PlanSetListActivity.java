/*
 * Shows a doctor's monthly duty calendar and today's plan, and lets the user step one month to
 * either side of the current one. onCreate binds the views and builds an empty grid for the
 * current month. onResume and every month change call getData, which redraws the grid and the
 * today list from the server's reply. Tapping a planned day calls findDate, whose dialog can open
 * PlanOverviewActivity for editing or call delplan, which refetches after a delete. Tapping an
 * unplanned day opens PlanOverviewActivity directly.
 */
package com.drariren.doctor.activity.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.DateAdapter;
import com.drariren.doctor.adaptor.TodayPlanListAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.common.PlanDataUtils;
import com.drariren.doctor.dialog.PlanSingleDialog;
import com.drariren.doctor.model.DateBean;
import com.drariren.doctor.model.FindPlanDateBean;
import com.drariren.doctor.model.PlanSetListBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanSetListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.rv_today)
    RecyclerView rvToday;

    @BindView(R.id.btn_last_month)
    RelativeLayout btnLastMonth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_next_month)
    RelativeLayout btnNextMonth;

    @BindView(R.id.recycler_select_date)
    RecyclerView rvSelectDate;

    @BindView(R.id.no11)
    TextView tv_today_title;

    /**
     * Offset from the current month, sent as "month" in getData; the arrow handlers keep it within
     * -1..1, so only the previous, current and next month can be viewed.
     */
    int currentMonth=0;//当前月份下标

    //当前选中的年份月份
    private int selectYear;
    /**
     * Moved together with currentMonth by the arrow handlers; selectMonth stays in 1..12 and
     * carries the year when it wraps.
     */
    private int selectMonth;

    private DateAdapter adapter;
    private List<DateBean> list = new ArrayList<>();

    /**
     * Backing list for the today adapter; getData clears it and adds at most the single today
     * plan.
     */
    private List<PlanSetListBean.BusDoctorPlanTodyVoBean> todayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setContentView, so the @BindView fields are
        // ready for initView and initCalendar, which creates the adapter that onResume's getData
        // later relies on.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_plan_set_list, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initCalendar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the calendar whenever the user returns
        // from PlanOverviewActivity or ShiftSetListActivity.
        getData();
    }

    private void getData()
    {
        // Records the offset this request was sent for; if the arrows were tapped again before the
        // reply arrived, onSuccess drops the reply so an older month can't overwrite the newer
        // one.
        final int requestMonth=currentMonth;
        HttpParam param = new HttpParam(UrlConfig.PLANSETLIST)
                .param("month", currentMonth)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<PlanSetListBean>() {
                    @Override
                    public void onSuccess(PlanSetListBean data, Map<String, String> rawData) {
                        super.onSuccess(data, rawData);
                        if(requestMonth!=currentMonth)
                        {
                            return;
                        }
                        // Parallel lists: index i of each describes the same planned day, and
                        // getCalendar receives them together.
                        List<Integer> days = new ArrayList<>();
                        List<String> shiftNames = new ArrayList<>();
                        days.clear();
                        shiftNames.clear();

                        if(DataUtil.getSize2(data.getBusDoctorPlanCalendarListVo()))
                        {
                            for(int i=0;i<data.getBusDoctorPlanCalendarListVo().size();i++)
                            {
                                PlanSetListBean.BusDoctorPlanCalendarListVoBean vm = data.getBusDoctorPlanCalendarListVo().get(i);
                                if(vm.isIsPlan())
                                {
                                    // Only planned entries are kept, and the day number is the
                                    // third "-" separated part of the calendar string, so a value
                                    // ending in "-07" gives 7.
                                    days.add(Integer.valueOf(vm.getCalendar().split("-")[2]));
                                    shiftNames.add(vm.getShiftsName());
                                }
                            }
                        }
                        // selectYear and selectMonth were already moved by the arrow handler
                        // before getData ran, so the grid matches the requested offset.
                        showNewData(selectYear,selectMonth,days,shiftNames);

                        todayList.clear();
                        if(data.getBusDoctorPlanTodyVo()!=null)
                        {
                            tv_today_title.setText("今日有排班");

                            rvToday.setLayoutManager(new LinearLayoutManager(context));
                            todayList.add(data.getBusDoctorPlanTodyVo());
                            TodayPlanListAdapter today = new TodayPlanListAdapter(todayList);
                            rvToday.setAdapter(today);
                        }else {
                            tv_today_title.setText("今日无排班");
                            // With no today plan, no new adapter is made; the existing one, built
                            // over the now-cleared todayList, is only notified. On a first load
                            // with no adapter, nothing is notified.
                            if(rvToday.getAdapter()!=null)
                            {
                                rvToday.getAdapter().notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Error error, Map<String, String> rawData) {
                        super.onError(error, rawData);
                        ToastUtils.showToast(error.getMessage());
                    }
                })
        ;
    }

    private void initCalendar()
    {
        //默认显示当前时间（2：年，3：月）
        int year = Integer.parseInt(PlanDataUtils.timeInMillsTrasToDate(2));
        int month = Integer.parseInt(PlanDataUtils.timeInMillsTrasToDate(3));
        selectYear=year;
        selectMonth=month;
        tvTime.setText(year+ "年" + month + "月");

        List<Integer> days = new  ArrayList<>();
        List<String> shiftNames = new ArrayList<>();
        list = PlanDataUtils.getCalendar(year,month,days,shiftNames);
        adapter = new DateAdapter(context,list);
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        rvSelectDate.setLayoutManager(manager);
        rvSelectDate.setAdapter(adapter);
        adapter.setNowDay(year, month);

        //下个月

        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments first and undoes it past +1: at offset 1 a tap makes 2, shows the
                // toast and restores 1 without changing the date or refetching.
                currentMonth++;
                if(currentMonth>1)
                {
                    ToastUtils.showToast("最多查看最近一个月排班");
                    currentMonth=1;
                    return;
                }
                // December wraps to January, so selectMonth 12 becomes 1 and selectYear goes up by
                // one.
                if(selectMonth>11)
                {
                    selectYear++;
                    selectMonth=1;
                }else {
                    selectMonth++;
                }
                tvTime.setText(selectYear + "年" + selectMonth + "月");
                getData();

            }
        });

        //上个月
        btnLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the next-month handler: the floor is -1, and selectMonth 1 becomes 12
                // of the previous year.
                currentMonth--;
                if(currentMonth<-1)
                {
                    ToastUtils.showToast("最多查看最近一个月排班");
                    currentMonth=-1;
                    return;
                }
                if(selectMonth<2)
                {
                    selectYear--;
                    selectMonth=12;
                }else {
                    selectMonth--;
                }

                tvTime.setText(selectYear + "年" + selectMonth + "月");
                getData();
            }
        });

        adapter.setOnDateClickListener(new DateAdapter.OnDateClickListener() {
            @Override
            public void onItemClick(DateBean bean, int position) {
                // The day comes from bean.getWeek(). The month and the day each go through
                // CommonUtil.dateStr, and the parts are joined with "-" to form the value used as
                // planDate or singPlanDate.
                String date = selectYear+"-"+CommonUtil.dateStr(selectMonth) +"-"+CommonUtil.dateStr(bean.getWeek());

                if(bean.isPlan())//有排班
                {
                    findDate(date);
                }else {//无排班，跳转设置预览界面

                    Bundle bundle = new Bundle();
                    // Sends an empty "today" entry with the date, whereas the edit path in
                    // findDate sends an empty "edit" entry plus the shift id and name.
                    bundle.putString("today","");
                    bundle.putString("singPlanDate",date);
                    CommonUtil.startActivity(context,PlanOverviewActivity.class,bundle);
                }
            }
        });
    }

    //删除计划
    private void delplan(int id)
    {
        // Posts the plan id, with the activity itself as net handler, unlike getData. On success,
        // getData reloads the current offset so the grid reflects the server's new state. On
        // failure, only a toast is shown.
        HttpParam param = new HttpParam(UrlConfig.PLANDELETE)
                .param("id", id)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> rawData) {
                        super.onSuccess(data, rawData);
                        getData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> rawData) {
                        super.onError(error, rawData);
                        ToastUtils.showToast(error.getMessage());
                    }
                })
        ;
    }


    //查询排班计划
    private void findDate(String date)
    {
        // A non-null reply opens a PlanSingleDialog for the date; a null reply shows nothing.
        HttpParam param = new HttpParam(UrlConfig.FIND_PLAN_DATE)
                .param("planDate", date)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<FindPlanDateBean>() {
                    @Override
                    public void onSuccess(FindPlanDateBean data, Map<String, String> rawData) {
                        super.onSuccess(data, rawData);
                        if(data!=null)
                        {
                            PlanSingleDialog.Builder builder = new PlanSingleDialog.Builder(context);
                            // The dialog heading is the date followed by its weekday from
                            // DateTimeUtil.dateToWeek, and the time line joins start and end with
                            // "-".
                            String dataTime = date + " " + DateTimeUtil.dateToWeek(date);
                            String shiftId=data.getShiftsId();
                            String shiftName=data.getShiftsName();
                            builder.setData(dataTime,shiftName,data.getStartTime()+"-"+data.getEndTime());
                            builder.setOnDialogClickListener(new PlanSingleDialog.OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("edit","");
                                    bundle.putString("singPlanDate",date);
                                    bundle.putString("shiftsId",shiftId);
                                    bundle.putString("shiftsName",shiftName);
                                    CommonUtil.startActivity(context,PlanOverviewActivity.class,bundle);
                                }

                                @Override
                                public void onDelClick() {
                                    // Deletion uses the plan id from this reply rather than the
                                    // date, and leaves the refresh to delplan's success callback.
                                    delplan(data.getPlanId());
                                }
                            });
                            builder.build().show();
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> rawData) {
                        super.onError(error, rawData);
                        ToastUtils.showToast(error.getMessage());
                    }
                })
        ;
    }

    private void showNewData(int year,int month,List<Integer> days,List<String> shiftNames)
    {
        // Rebuilds the cell list and swaps it into the existing adapter instead of creating a new
        // one, then repeats setNowDay for the shown month.
        list = PlanDataUtils.getCalendar(year,month,days,shiftNames);
        adapter.setData(list);
        adapter.setNowDay(year, month);
        tvTime.setText(year + "年" + month + "月");
    }

    public void initView() {
        topbar.setTitle("排班设置");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Opens PlanOverviewActivity with no bundle, unlike the date-tap paths, which always pass
     * singPlanDate.
     */
    @OnClick(R.id.btn_zhouqi)
    void overview()
    {
        CommonUtil.startActivity(context,PlanOverviewActivity.class);
    }

    @OnClick(R.id.btn_banci)
    void shift()
    {
        CommonUtil.startActivity(context,ShiftSetListActivity.class);
    }
}
