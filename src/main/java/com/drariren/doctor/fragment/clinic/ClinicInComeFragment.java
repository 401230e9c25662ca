/*
 * Shows a room's income for one month: accepted and reserved counts, the total amount, and a daily
 * line chart drawn by a local HTML page in a WebView. onCreateView binds the views, initView sets
 * up the top bar and loads the chart page, and initData requests the current month. Picking a
 * month calls initTimeData with a year-month string, and the refresh button calls initData again.
 * The response fills the text views and goes to refreshEcharts. refreshEcharts builds one label
 * per day of that month with a matching amount, and passes both as comma-joined strings to the
 * page's getXYData function.
 */
package com.drariren.doctor.fragment.clinic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.effective.android.webview.Utils;
import com.effective.android.webview.X5JsWebView;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.RoomIndexBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.TimeUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ClinicInComeFragment extends BaseFragment {

    @BindView(R.id.webview1)
    X5JsWebView mWebview;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_total_person)
    TextView mTvTotalPerson;
    @BindView(R.id.tv_total_fee)
    TextView mTvTotalFee;
    @BindView(R.id.tv_accept_person)
    TextView mTvAcceptPerson;
    @BindView(R.id.tv_month)
    TextView mTvMonth;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_income, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @OnClick({R.id.btn_refresh})
    void btnRefresh() {
        // Refresh goes back to the current month, since initData reads the clock again; a month
        // picked earlier is dropped.
        initData();
    }

    @OnClick({R.id.ll_time})
    void btnMonth() {
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String timeStamp2Date = TimeUtil.timeStamp2Date(date.getTime(), "yyyy-MM");
                if (!TextUtils.isEmpty(timeStamp2Date)) {
                    // The formatted text is split into year and month, so the label and the
                    // request string use the same month digits.
                    String[] d = timeStamp2Date.split("-");
                    mTvMonth.setText(d[1] + "月");
                    String t = d[0] + "-" + d[1];
                    initTimeData(t);
                }
            }
        });
        // In the picker's flag order of year, month, day, hour, minute and second, only the year
        // and month wheels are shown.
        pvTime.setType(new boolean[]{true, true, false, false, false, false});
        pvTime.build().show();
    }

    private void initData() {
        long endtime = System.currentTimeMillis();
        // The time of this load is shown as the end time.
        mTvEndTime.setText(TimeUtil.timeStamp2Date(endtime, ""));
        // Builds the same year-month shape as the picker path, with the month passed through
        // CommonUtil.dateStr.
        String t = DateTimeUtil.getYear() + "-" + CommonUtil.dateStr(DateTimeUtil.getMonth());
        mTvMonth.setText(DateTimeUtil.getMonth() + "月");
        initTimeData(t);
    }

    private void initTimeData(String time) {
        HttpParam param = new HttpParam("/api/doctor/account/roomIndex").param("time", time).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RoomIndexBean>() {
                    @Override
                    public void onSuccess(RoomIndexBean result, Map<String, String> extra) {
                        super.onSuccess(result, extra);
                        mTvAcceptPerson.setText(result.getAcceptCount());
                        mTvTotalPerson.setText(result.getReserveCount());
                        mTvTotalFee.setText(result.getTotalAmount());
                        // The requested month goes along so the chart's labels match the figures
                        // just shown.
                        refreshEcharts(result.getDailyList(), time);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> extra) {
                        super.onError(error, extra);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Turns the daily list into two parallel comma-joined strings, one of day labels and one of
     * amounts, and hands them to the chart page through a javascript: URL.
     */
    public void refreshEcharts(List<RoomIndexBean.DailyListBean> r, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Stays 0 if the month text fails to parse, and then no labels are built.
        int days = 0;
        try {
            days = DateTimeUtil.getDaysOfMonth(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<String> aryaxis = new ArrayList<>();
        List<String> valuedata = new ArrayList<>();

        for (int i = 0; i < days; i++) {
            // Each label is the month plus the day through CommonUtil.dateStr, one per day from 1
            // to days, so a 30-day month gives 30 labels.
            aryaxis.add(time + "-" + CommonUtil.dateStr(i + 1));
        }

        if (DataUtil.idNotNull(r)) {
            // one value per day: the day's amount, or "0" when there is none
            for (int j = 0; j < aryaxis.size(); j++) {
                String value = "0";
                // A day matches only when its label equals the entry's date text exactly. If two
                // entries share a date, the later one wins.
                for (int i = 0; i < r.size(); i++) {
                    if (aryaxis.get(j).equals(r.get(i).getDate())) {
                        value = r.get(i).getAmount();
                    }
                }
                valuedata.add(value);
            }

            // Every item is followed by a comma, so three labels give "a,b,c,", with a trailing
            // comma.
            StringBuilder sbxy = new StringBuilder("");
            for (int j = 0; j < aryaxis.size(); j++) {
                sbxy.append(aryaxis.get(j) + "");
                sbxy.append(",");
            }

            StringBuilder sbd = new StringBuilder("");
            for (int j = 0; j < valuedata.size(); j++) {
                sbd.append(valuedata.get(j) + "");
                sbd.append(",");
            }


            // The label string is empty only when days is 0, and then no chart call is made.
            if (!TextUtils.isEmpty(sbxy)) {
                String url = "javascript:getXYData" + "('" + sbxy.toString() + "','" + sbd + "')";
                mWebview.loadUrl(url);
            }
        } else {
            // With no daily data the labels are still sent, paired with an empty value string.
            StringBuilder sbxy = new StringBuilder("");
            for (int j = 0; j < aryaxis.size(); j++) {
                sbxy.append(aryaxis.get(j) + "");
                sbxy.append(",");
            }

            StringBuilder sbd = new StringBuilder("");
            String url = "javascript:getXYData" + "('" + sbxy.toString() + "','" + sbd + "')";
            mWebview.loadUrl(url);
        }
    }

    private void initView() {
        mTopbar.setTitle("诊室收入");
        mTopbar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopbar.addRightTextButton("收入明细", R.id.empty_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = WebUrlConfig.ROOM_INCOME;
                AppManager.getInstance().goWeb(context, url, "订单明细");
            }
        });

        Utils.initWebview(mWebview);
        mWebview.setInitialScale(25);//为25%
        // This is the page whose getXYData function refreshEcharts calls.
        mWebview.loadUrl("file:///android_asset/chart/line.html");
        mWebview.reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed with the fragment's view and the field is dropped.
        mWebview.destroy();
        mWebview = null;
    }
}
