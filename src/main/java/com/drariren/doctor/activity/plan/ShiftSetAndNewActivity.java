/*
 * Lets the user create a shift, or edit or delete an existing one, by choosing a name and a start
 * and end time, and tells the list screen after each successful change. initView picks the mode
 * from the launch extras. A "new" key shows the add button. Otherwise llFix is shown, the shift
 * id, name and times are read from the extras, and initTime splits the times into hour and minute
 * strings. Both time buttons share one ShiftTimeDialog, and the dt field records which button
 * opened it, so onOkClick knows whether the picked time is a start or an end. Add, save and delete
 * each post one request; on success they post a RefreshDataEvent and close the screen.
 */
package com.drariren.doctor.activity.plan;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.ShiftTimeDialog;
import com.drariren.doctor.util.MyQMUIDialog;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;
import com.lib.wheelview.OnWheelClickListener;
import com.lib.wheelview.WheelAddress;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the OnWheelClickListener for ShiftTimeDialog, which is registered in initView and calls
 * back into onOkClick and onCancelClick.
 */
public class ShiftSetAndNewActivity extends BaseActivity implements OnWheelClickListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_shift_name)
    TextView tvShiftName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.bom)
    LinearLayout bom;
    @BindView(R.id.btn_add_new)
    QMUIRoundButton btnAddNew;
    @BindView(R.id.ll_fix)
    LinearLayout llFix;

    private ShiftTimeDialog mShiftTimeDialog;

    /**
     * Filled from the launch extras in edit mode. onOkClick overwrites startTime and endTime with
     * "hour:min" strings, and add and save send them as they are, so in new mode they stay null
     * until a time is picked.
     */
    private String shiftsId, shiftsName, startTime, endTime;
    /**
     * Hour and minute parts kept as strings. "-1" means no start time has been chosen, and
     * setTvEndTime checks for it. onOkClick runs startHour and startMin through Integer.parseInt.
     */
    String startHour = "-1", startMin = "-1", endHour = "-1", endMin = "-1";
    /**
     * 0 when the time dialog was opened for the start time, 1 when it was opened for the end time;
     * onOkClick branches on it.
     */
    private int dt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs against the inflated view before it becomes the content view, so the
        // @BindView fields are already set when initView runs.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_shift_set, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
    }

    @OnClick(R.id.tv_shift_name)
    void setTvName() {
        showEditTextDialog();
    }

    @OnClick(R.id.btn_del)
    void setdel() {
        HttpParam mHttpParam = new HttpParam(UrlConfig.SHIFTS_DELETE)
                .param("shiftsId", shiftsId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(mHttpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr, Map<String, String> responseHeaders) {
                        super.onSuccess(jsonStr, responseHeaders);
                        // The message string must match the one ShiftSetListActivity.event checks,
                        // because that match is what makes the list reload.
                        EventBus.getDefault().post(new RefreshDataEvent("ShiftSetAndNewActivity"));
                        finish();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());

                    }
                });
    }

    @OnClick(R.id.btn_save)
    void setSave() {
        // Only the name is checked here; the times are sent with whatever values they hold.
        if (TextUtils.isEmpty(tvShiftName.getText().toString())) {
            ToastUtils.showToast("请填写班次名称");
        } else {
            // startTime and endTime here hold the values after initTime stripped any day label, or
            // the latest picks from onOkClick.
            initUpdate(shiftsId, tvShiftName.getText().toString(), startTime, endTime);
        }

    }

    @OnClick(R.id.btn_add_new)
    void setAdd() {
        if (TextUtils.isEmpty(tvShiftName.getText().toString())) {
            ToastUtils.showToast("请填写班次名称");
        } else {
            initAdd(tvShiftName.getText().toString(), startTime, endTime);
        }
    }

    @OnClick(R.id.btn_start)
    void setTvStartTime() {
        dt = 0;
        mShiftTimeDialog.show();
    }

    @OnClick(R.id.btn_end)
    void setTvEndTime() {
        dt = 1;
        // dt is set even when the toast shows, but the dialog opens only after a start time
        // exists, because startHour stays "-1" until then.
        if (startHour.equals("-1")) ToastUtils.showToast("请选择开始时间");
        else
            mShiftTimeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShiftTimeDialog = null;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onOkClick(WheelAddress wheelAddress, int code) {
        int hour, min;
        if (dt == 0) {
            // A start time must fall on the current day. A pick labelled "次日" (next day) is
            // rejected and the old start is kept.
            if (wheelAddress.getDay().equals("次日")) ToastUtils.showToast("开始时间只能选当日");
            else {
                startHour = wheelAddress.getHour();
                startMin = wheelAddress.getMin();
                // Built from the wheel's own strings, e.g. hour "8" and min "30" give "8:30".
                startTime = wheelAddress.getHour() + ":" + wheelAddress.getMin();
                tvStartTime.setText(startTime);
            }
        } else {
            // Only the end branch parses the wheel values, so startHour and startMin must already
            // hold numbers by this point.
            hour = Integer.parseInt(wheelAddress.getHour());
            min = Integer.parseInt(wheelAddress.getMin());
            // A same-day end must be strictly later than the start. With a start of 8:30, an end
            // of 8:30 or 8:15 is rejected, while 8:45 or 9:00 is accepted.
            if (wheelAddress.getDay().equals("今日")) {
                if (Integer.parseInt(startHour) > hour)
                    ToastUtils.showToast("结束时间应大于开始时间");
                else if (Integer.parseInt(startHour) == hour) {
                    if (Integer.parseInt(startMin) >= min)
                        ToastUtils.showToast("结束时间应大于开始时间");
                    else {
                        endTime = wheelAddress.getHour() + ":" + wheelAddress.getMin();
                        tvEndTime.setText(endTime);
                    }
                } else {
                    endTime = wheelAddress.getHour() + ":" + wheelAddress.getMin();
                    tvEndTime.setText(endTime);
                }
            } else {
                // For a next-day end, hour + 24 - startHour gives the span in whole hours. With a
                // start hour of 8, an end hour of 9 gives 25 and is rejected, while an end hour of
                // 8 gives 24 and passes. Minutes are not compared in this branch.
                if (hour + 24 - Integer.parseInt(startHour) > 24) {
                    ToastUtils.showToast("排班时间不能超过24小时");
                } else {
                    endTime = wheelAddress.getHour() + ":" + wheelAddress.getMin();
                    tvEndTime.setText(endTime);
                }
            }
        }
    }

    private void initView() {

        // Created before the extras are read so that both modes can open it; this activity
        // receives its OK and cancel clicks.
        mShiftTimeDialog = new ShiftTimeDialog(context, this);
        Bundle bundle = getIntent().getExtras();
        // With no extras, neither branch runs, and the add button and llFix keep the visibility
        // set in the layout.
        if (bundle != null) {
            // Only the presence of the key matters, not its value.
            if (bundle.containsKey("new")) {
                tvShiftName.setHint("请输入班次名称");
                btnAddNew.setVisibility(View.VISIBLE);
                llFix.setVisibility(View.GONE);
            } else {
                btnAddNew.setVisibility(View.GONE);
                llFix.setVisibility(View.VISIBLE);

                // The "" default keeps these values non-null when a key is missing or holds null,
                // and initTime's contains calls rely on that.
                shiftsId = bundle.getString("shiftsId", "");
                shiftsName = bundle.getString("shiftsName", "");
                startTime = bundle.getString("startTime", "");
                endTime = bundle.getString("endTime", "");

                tvShiftName.setText(shiftsName);
                tvEndTime.setText(endTime);
                tvStartTime.setText(startTime);
                // Must run after the times are read, so the hour and minute fields used by
                // onOkClick and setTvEndTime reflect the existing shift.
                initTime();
            }
        }

        topbar.setTitle("班次设置");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Strips any day label and splits each time into hour and minute strings, e.g. "次日06:00"
     * becomes "06:00", then "06" and "00". If a malformed value leaves split with too few parts,
     * the exception is caught and the remaining fields keep their previous values.
     */
    private void initTime() {
        try {
            // Drop a leading day label (e.g. "次日") and keep only the time part
            if (startTime.contains("日")) startTime = startTime.split("日")[1];
            if (endTime.contains("日")) endTime = endTime.split("日")[1];
            if (startTime.contains(":")) {
                startHour = startTime.split(":")[0];
                startMin = startTime.split(":")[1];
            }
            if (endTime.contains(":")) {
                endHour = endTime.split(":")[0];
                endMin = endTime.split(":")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * OK copies non-empty text into tvShiftName and closes the dialog; empty text shows a toast
     * and keeps the dialog open.
     */
    private void showEditTextDialog() {
        final MyQMUIDialog.EditTextDialogBuilder builder = new MyQMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle("班次名称")
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setPlaceholder("请输入班次名称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            tvShiftName.setText(text.toString());
                            dialog.dismiss();
                        } else {
                            ToastUtils.showToast("请输入班次名称");
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
        // The prefill comes from the name passed in the extras, not from the current label, and is
        // set after show(). In new mode shiftsName is null, so nothing is filled.
        if (!TextUtils.isEmpty(shiftsName)) {
            builder.getEditText().setText(shiftsName);
        }
    }

    /**
     * On success it notifies the list and closes the screen; on error it shows the message and
     * stays open so the user can try again.
     */
    private void initUpdate(String id, String shiftsName, String startTime, String endTime) {
        HttpParam mHttpParam = new HttpParam(UrlConfig.SHIFTS_UPDATE)
                .param("shiftsId", id)
                .param("shiftsName", shiftsName)
                .param("startTime", startTime)
                .param("endTime", endTime)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(mHttpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr, Map<String, String> responseHeaders) {
                        super.onSuccess(jsonStr, responseHeaders);
                        EventBus.getDefault().post(new RefreshDataEvent("ShiftSetAndNewActivity"));
                        finish();

                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Same flow as initUpdate, but without a shift id.
     */
    private void initAdd(String shiftsName, String startTime, String endTime) {
        HttpParam mHttpParam = new HttpParam(UrlConfig.SHIFTS_INSERT)
                .param("shiftsName", shiftsName)
                .param("startTime", startTime)
                .param("endTime", endTime)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(mHttpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr, Map<String, String> responseHeaders) {
                        super.onSuccess(jsonStr, responseHeaders);
                        EventBus.getDefault().post(new RefreshDataEvent("ShiftSetAndNewActivity"));
                        finish();

                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }
}
