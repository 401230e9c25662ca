/*
 * Lets the user schedule a shift, either for a single day or over a date range on chosen weekdays,
 * and saves it with a JSON POST. initView reads the intent extras to pick a mode: today, edit,
 * edit_plan, or no extras for a new cycle. It sets the matching flag, hides the rows that mode
 * does not use, and wires three lists: mKexuanBeans (filled by initData from the server),
 * mBanciBeans (the chosen shift) and mWeekBeanList (seven weekday toggles). setBtnSave uses the
 * flags to pick one of four request methods. Each of them finishes the screen on success and
 * toasts the error message on failure.
 */
package com.drariren.doctor.activity.plan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.CalendarListDialog;
import com.drariren.doctor.model.ShiftListBean;
import com.lib.calendarlist.DateBean;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanOverviewActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.flow_banci)
    TagFlowLayout flowBanci;
    @BindView(R.id.flow_kexuan)
    TagFlowLayout flowKexuan;
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.btn_save)
    QMUIRoundButton btnSave;
    @BindView(R.id.cc_calendar)
    ConstraintLayout mCcCalendar;
    @BindView(R.id.line_kexuan)
    LinearLayout lineKexuan;
    @BindView(R.id.cc_kexuan)
    ConstraintLayout ccKexuan;
    /**
     * Set only in initView; at most one of today, edit and edit_plan becomes true, because the
     * extras are checked in an if/else-if chain, and all three stay false when there are no
     * extras.
     */
    private boolean today;
    private boolean edit;
    private boolean edit_plan;
    private String singPlanDate;
    /**
     * Sent as shiftsId by every save; set from the extras in the edit modes, by tapping an
     * available shift, or from the first selected shift in the cycle saves, and set to null when a
     * selected tag is removed.
     */
    private String shiftsId;//当前班次id
    private String shiftsName;//当前班次名
    private TagFlowBanciAdapter mBanciAdapter;
    private TagFlowKexuanAdapter mFlowKexuanAdapter;//可选择的班次列表
    private WeekAdapter mWeekAdapter;
    /**
     * Backs flowBanci and never holds more than one entry, since every add is preceded by a clear
     * or happens once in initView.
     */
    private List<BanciBean> mBanciBeans = new ArrayList<>();//选中的班次
    /**
     * Backs flowKexuan; rebuilt by initData and, whenever a non-empty result arrives, ends with a
     * "+" entry whose id is "-1".
     */
    private List<BanciBean> mKexuanBeans = new ArrayList<>();
    /**
     * Created only by initCalendarDialog, which runs for edit_plan and for the no-extras mode.
     */
    private CalendarListDialog mCalendarListDialog;
    private List<WeekBean> mWeekBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setContentView, so ButterKnife looks up the
        // annotated views inside this root.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_plan_overview, null, false);
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        // initView runs first so flowKexuan already has its adapter when the callback in initData
        // calls onChanged.
        initView();
        initData();
    }

    @OnClick(R.id.cc_calendar)
    void rangeData() {
        // The calendar dialog is built when the screen starts without extras or in edit_plan mode. In the
        // single-day modes the date is fixed, so the dialog is not opened.
        if (today || edit) {
            //今天日期 还有修改只能是选这一天的 不能选择时间段
        } else {
            mCalendarListDialog.show();
        }
    }

    @OnClick(R.id.btn_save)
    void setBtnSave() {
        // Example: an intent without extras leaves all three flags false, so the save falls
        // through to addcycle.
        if (edit) {
            updateSingle();
        } else if (edit_plan) {
            updateCycle();
        } else if (today) {
            addSingle();

        } else {
            addcycle();
        }
    }

    /**
     * Posts planDate and shiftsId to the single-day endpoint; there is no empty check because in
     * edit mode the selected tag cannot be removed, so shiftsId keeps the value from the extras.
     */
    private void updateSingle() {
        HttpParam param = new HttpParam(UrlConfig.INSERTSINGLE)
                .param("planDate", singPlanDate)
                .param("shiftsId", shiftsId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> header) {
                        super.onSuccess(result, header);
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }


    /**
     * Filled from the extras in edit_plan or by the calendar dialog's OK callback; otherwise they
     * stay null.
     */
    private String startDate;
    private String endDate;

    private void updateCycle() {
        // If no shift is selected, shiftsId keeps its current value, which is null after the last
        // tag was removed.
        if (DataUtil.getSize2(mBanciBeans)) {
            shiftsId = mBanciBeans.get(0).getShiftsId();
        }
        // Joins the names of the checked weekdays with commas; a comma is added only when the
        // builder is non-empty, so with only 一 and 三 checked the result is "一,三" with no leading
        // comma, and with none checked it is an empty string.
        StringBuilder weekSB = new StringBuilder("");
        for (int i = 0; i < mWeekBeanList.size(); i++) {
            if (i == 0) {
                if (mWeekBeanList.get(i).isCheck()) {
                    weekSB.append(mWeekBeanList.get(i).getName());
                }
            } else {
                if (mWeekBeanList.get(i).isCheck()) {
                    if (weekSB.length() > 0) weekSB.append(",");
                    weekSB.append(mWeekBeanList.get(i).getName());
                }
            }
        }

        HttpParam param = new HttpParam(UrlConfig.INSERTCYCLE)
                .param("endDate", endDate)
                .param("shiftsId", shiftsId)
                .param("startDate", startDate)
                .param("endDate", endDate)
                .param("week", weekSB)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> header) {
                        super.onSuccess(result, header);
                        ToastUtils.showToast("保存成功");
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Refuses to send when shiftsId is null or empty, for example after the user removed the
     * selected tag, and shows a toast instead.
     */
    private void addSingle() {
        if (TextUtils.isEmpty(shiftsId)) {
            ToastUtils.showToast("班次不能为空");
            return;
        }
        HttpParam param = new HttpParam(UrlConfig.INSERTSINGLE)
                .param("planDate", singPlanDate)
                .param("shiftsId", shiftsId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> header) {
                        super.onSuccess(result, header);
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Same flow as updateCycle; startDate and endDate are still null unless the calendar dialog
     * was confirmed.
     */
    private void addcycle() {
        if (DataUtil.getSize2(mBanciBeans)) {
            shiftsId = mBanciBeans.get(0).getShiftsId();
        }
        // Builds the same comma-joined weekday string as updateCycle.
        StringBuilder weekSB = new StringBuilder("");
        for (int i = 0; i < mWeekBeanList.size(); i++) {
            if (i == 0) {
                if (mWeekBeanList.get(i).isCheck()) {
                    weekSB.append(mWeekBeanList.get(i).getName());
                }
            } else {
                if (mWeekBeanList.get(i).isCheck()) {
                    if (weekSB.length() > 0) weekSB.append(",");
                    weekSB.append(mWeekBeanList.get(i).getName());
                }
            }
        }

        HttpParam param = new HttpParam(UrlConfig.INSERTCYCLE)
                .param("shiftsId", shiftsId)
                .param("week", weekSB)
                .param("startDate", startDate)
                .param("endDate", endDate)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> header) {
                        super.onSuccess(result, header);
                        ToastUtils.showToast("保存成功");
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Fetches the shift list and turns each ShiftListBean into a BanciBean (id, shiftsName) for
     * the available-shifts row.
     */
    private void initData() {
        HttpParam param = new HttpParam(UrlConfig.SHIFTSLIST)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> header) {
                        super.onSuccess(result, header);
                        // An empty body leaves mKexuanBeans as it was, including any earlier "+"
                        // entry.
                        if (!TextUtils.isEmpty(result)) {
                            List<ShiftListBean> shiftListBeans = JSON.parseArray(result, ShiftListBean.class);
                            // Cleared first so a reload triggered by event() does not duplicate
                            // entries.
                            mKexuanBeans.clear();
                            if (DataUtil.getSize2(shiftListBeans)) {
                                for (int i = 0; i < shiftListBeans.size(); i++) {
                                    mKexuanBeans.add(new BanciBean(shiftListBeans.get(i).getId(), shiftListBeans.get(i).getShiftsName()));
                                }
                            }
                            // The sentinel "+" entry is appended even when the server list is
                            // empty, so the user can always reach the shift setup screen.
                            mKexuanBeans.add(new BanciBean("-1", "+"));
                            flowKexuan.onChanged();
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the presence of each key matters; the flag values themselves are never read.
            if (extras.containsKey("today")) {
                topbar.setTitle("添加本日排班");
                today = true;
                singPlanDate = extras.getString("singPlanDate", "");
                tvDateRange.setText(singPlanDate);
                // A single fixed date is used, so the range picker row and the weekday grid are
                // hidden.
                mCcCalendar.setVisibility(View.GONE);
                rvWeek.setVisibility(View.GONE);
            } else if (extras.containsKey("edit")) {
                topbar.setTitle("修改本日排班");
                edit = true;
                singPlanDate = extras.getString("singPlanDate", "");
                shiftsId = extras.getString("shiftsId", "");
                shiftsName = extras.getString("shiftsName", "");
                rvWeek.setVisibility(View.GONE);
                mCcCalendar.setVisibility(View.GONE);//选择日期范围不可用了
                tvDateRange.setText(singPlanDate);

                // Pre-selects the passed shift so flowBanci shows it; its delete icon is hidden by
                // TagFlowBanciAdapter.
                BanciBean mBanciBean = new BanciBean();
                mBanciBean.setName(shiftsName);
                mBanciBean.setShiftsId(shiftsId);
                mBanciBeans.add(mBanciBean);
            } else if (extras.containsKey("edit_plan")) {
                edit_plan = true;
                shiftsId = extras.getString("shiftsId", "");
                shiftsName = extras.getString("shiftsName", "");
                startDate = extras.getString("startDate", "");
                endDate = extras.getString("endDate", "");
                topbar.setTitle(shiftsName);

                // In edit_plan the weekdays stay editable, but the available-shift rows are
                // hidden, so the shift cannot be changed.
                rvWeek.setVisibility(View.VISIBLE);
                //可选班次隐藏  ll 可选班次 cc 选择班次
                flowKexuan.setVisibility(View.GONE);//可选择班次
                lineKexuan.setVisibility(View.GONE);
                ccKexuan.setVisibility(View.GONE);
                // Shows the range as "start-end", while the dialog callback later writes "start -
                // end".
                tvDateRange.setText(startDate + "-" + endDate);
                initCalendarDialog();
                BanciBean mBanciBean = new BanciBean();
                mBanciBean.setName(shiftsName);
                mBanciBean.setShiftsId(shiftsId);
                mBanciBeans.add(mBanciBean);
            }
        } else {
            // A new cycle: the dialog is built here and the dates stay null until the user
            // confirms a range.
            topbar.setTitle("周期排班");
            initCalendarDialog();

        }

        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (null == mBanciAdapter) {
            mBanciAdapter = new TagFlowBanciAdapter(mBanciBeans);
            flowBanci.setAdapter(mBanciAdapter);

        }
        if (null == mFlowKexuanAdapter) {
            mFlowKexuanAdapter = new TagFlowKexuanAdapter(mKexuanBeans);
            flowKexuan.setAdapter(mFlowKexuanAdapter);
        }
        // All seven days start checked, so a cycle saved without touching the grid sends all seven
        // names.
        mWeekBeanList.add(new WeekBean("日", true));
        mWeekBeanList.add(new WeekBean("一", true));
        mWeekBeanList.add(new WeekBean("二", true));
        mWeekBeanList.add(new WeekBean("三", true));
        mWeekBeanList.add(new WeekBean("四", true));
        mWeekBeanList.add(new WeekBean("五", true));
        mWeekBeanList.add(new WeekBean("六", true));
        mWeekAdapter = new WeekAdapter(mWeekBeanList);
        // Seven columns put the whole week on a single row.
        rvWeek.setLayoutManager(new GridLayoutManager(context, 7));
        rvWeek.setAdapter(mWeekAdapter);

        flowBanci.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a selected tag removes it, except in the edit modes. shiftsId is cleared so
                // that addSingle refuses to save until another shift is picked.
                if (!edit && !edit_plan) {//如果是修改班次不能再删除了
                    mBanciBeans.remove(position);
                    flowBanci.onChanged();
                    shiftsId = null;
                }
                return true;
            }
        });
        flowKexuan.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The sentinel is recognised by both its id "-1" and its name "+"; tapping it
                // opens the shift setup screen instead of selecting it.
                if (mKexuanBeans.get(position).getShiftsId().equals("-1") && mKexuanBeans.get(position).getName().equals("+")) {
                    // The list is refreshed afterwards through event() when a RefreshDataEvent
                    // with the matching message arrives.
                    CommonUtil.startActivity(context, ShiftSetListActivity.class);
                } else {
                    // Replaces any current choice, so only one shift is ever selected, and records
                    // its id in shiftsId for the save.
                    mBanciBeans.clear();
                    shiftsId = mKexuanBeans.get(position).getShiftsId();
                    mBanciBeans.add(new BanciBean(mKexuanBeans.get(position).getShiftsId(), mKexuanBeans.get(position).getName()));
                    flowBanci.onChanged();
                }
                return true;
            }
        });


    }

    /**
     * The callback parameters shadow the fields, so the outer fields are written through
     * PlanOverviewActivity.this.
     */
    private void initCalendarDialog() {
        mCalendarListDialog = new CalendarListDialog(context, new CalendarListDialog.OnDateClickListener() {

            @Override
            public void onOkClick(String startDate, String endDate, DateBean start, DateBean end) {
                PlanOverviewActivity.this.startDate = startDate;
                PlanOverviewActivity.this.endDate = endDate;
                // The dates are stored before this block, so they are kept even if updating the
                // label throws.
                try {
                    tvDateRange.setText(PlanOverviewActivity.this.startDate + " - " + PlanOverviewActivity.this.endDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Cancelling keeps whatever range was chosen before.
            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Renders each available shift, including the "+" sentinel, as a plain tag showing its name.
     */
    class TagFlowKexuanAdapter extends TagAdapter<BanciBean> {

        public TagFlowKexuanAdapter(List<BanciBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, BanciBean banciBean) {
            QMUIRoundRelativeLayout view = (QMUIRoundRelativeLayout) View.inflate(context, R.layout.item_tag, null);
            TextView tvTag = view.findViewById(R.id.tv_tag);
            String name = banciBean.getName();
            tvTag.setText(name);

            return view;
        }
    }

    /**
     * Renders the selected shift with the deletable tag layout; the delete icon is hidden in the
     * edit modes, matching the flowBanci click listener, which ignores taps there.
     */
    class TagFlowBanciAdapter extends TagAdapter<BanciBean> {

        public TagFlowBanciAdapter(List<BanciBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, BanciBean banciBean) {
            QMUIRoundRelativeLayout view = (QMUIRoundRelativeLayout) View.inflate(context, R.layout.item_del_tag, null);
            TextView tvTag = view.findViewById(R.id.tv_tag);
            ImageView ivDel = view.findViewById(R.id.iv_del);
            if (edit||edit_plan) {
                ivDel.setVisibility(View.GONE);
            }
            String name = banciBean.getName();
            tvTag.setText(name);
            return view;
        }
    }

    /**
     * Runs on the main thread; only the message "ShiftSetAndNewActivity" reloads the shift list,
     * and all other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals("ShiftSetAndNewActivity")) {
            initData();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * Pairs a shift id with its display name; the "+" entry uses id "-1".
     */
    class BanciBean {

        private String shiftsId;
        private String name;

        public String getShiftsId() {
            return shiftsId;
        }

        public void setShiftsId(String shiftsId) {
            this.shiftsId = shiftsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BanciBean() {
        }

        public BanciBean(String shiftsId, String name) {
            this.shiftsId = shiftsId;
            this.name = name;
        }

        /**
         * Two beans are equal when both id and name match (null-safe); the getClass check means an
         * instance of another class is never equal.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            BanciBean banciBean = (BanciBean) object;
            return Objects.equals(shiftsId, banciBean.shiftsId) &&
                    Objects.equals(name, banciBean.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(shiftsId, name);
        }
    }

    /**
     * Binds each weekday to a round button whose colours show its check state; tapping it toggles
     * the day.
     */
    class WeekAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

        public WeekAdapter(List<WeekBean> data) {
            super(R.layout.item_week_day, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, WeekBean item) {
            QMUIRoundButton btnNum = holder.getView(R.id.item_number);
            btnNum.setText(item.getName());
            if (item.isCheck()) {
                btnNum.setBackgroundColor(getResources().getColor(R.color.theme_color));
                btnNum.setTextColor(getResources().getColor(R.color.white));
            } else {
                btnNum.setBackgroundColor(getResources().getColor(R.color.white));
                btnNum.setTextColor(getResources().getColor(R.color.app_text_color));
            }
            btnNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mutates the WeekBean inside mWeekBeanList itself, which the cycle saves read
                    // when building the week string.
                    item.setCheck(!item.isCheck());
                    // Rebinds every cell so the tapped button's colours update.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * One weekday label with its selected flag; the list starts with every day checked.
     */
    class WeekBean {
        private String name;
        private boolean check;

        public WeekBean() {
        }

        public WeekBean(String name, boolean check) {
            this.name = name;
            this.check = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

}
