/*
 * Shows the list of shifts and the booking-limit number, and opens ShiftSetAndNewActivity to add
 * or edit a shift. initView sets up the adapter. initData then loads the list from the server and
 * fills both the adapter and the limit label from the response. When ShiftSetAndNewActivity
 * reports a change through a RefreshDataEvent, event() loads the list again. Tapping the limit
 * label opens a number dialog, and initNum posts the entered value.
 */
package com.drariren.doctor.activity.plan;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.ShiftListBean;
import com.drariren.doctor.util.MyQMUIDialog;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShiftSetListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_person_num)
    TextView tvPersonNum;
    @BindView(R.id.no11)
    TextView no11;
    @BindView(R.id.no1)
    LinearLayout no1;
    @BindView(R.id.rv_bc)
    RecyclerView rvBc;
    /**
     * Created empty in initView; initData replaces its contents after each successful load.
     */
    ShiftAdapter mShiftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_shift_set_list, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        // initView must run first, because initData's callback writes into mShiftAdapter and
        // tvPersonNum.
        initView();
        initData();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick(R.id.tv_person_num)
    void setTvPersonNum() {
        showEditTextDialog();
    }

    @OnClick(2131296455)
    void setAddNew() {
        Bundle bundle = new Bundle();
        // ShiftSetAndNewActivity only checks that the "new" key exists; with no shift id passed,
        // it opens in add mode.
        bundle.putString("new", "new");
        CommonUtil.startActivity(context, ShiftSetAndNewActivity.class, bundle);
    }


    /**
     * Posts the list request with no parameters; each call replaces the shown list on success.
     */
    private void initData() {
        HttpParam mHttpParam = new HttpParam(UrlConfig.SHIFTSLIST)
                .post();
        HttpTask.with(this)
                .param(mHttpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr, Map<String, String> responseHeaders) {
                        super.onSuccess(jsonStr, responseHeaders);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            List<ShiftListBean> beans = JSON.parseArray(jsonStr, ShiftListBean.class);
                            if (DataUtil.getSize2(beans)) {
                                // The limit is read from the first shift only. An empty body, or a
                                // list that fails the size check, leaves both the label and the
                                // adapter as they were.
                                String num = beans.get(0).getHourUpperNum();
                                tvPersonNum.setText(num);
                                mShiftAdapter.setNewInstance(beans);
                            }
                        }

                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());

                    }
                });
    }

    private void initView() {
        topbar.setTitle("班次设置");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shown until initData replaces it with the value from the server.
        tvPersonNum.setText("10");

        rvBc.setLayoutManager(new LinearLayoutManager(context));
        // Passing null starts the adapter with no items.
        mShiftAdapter = new ShiftAdapter(null);
        rvBc.setAdapter(mShiftAdapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent refreshDataEvent) {
        // Only the message sent by ShiftSetAndNewActivity after add, save or delete triggers a
        // reload; any other RefreshDataEvent is ignored.
        if (refreshDataEvent.getMsg().equals("ShiftSetAndNewActivity")) {
            initData();
        }
    }

    class ShiftAdapter extends BaseQuickAdapter<ShiftListBean, BaseViewHolder> {


        public ShiftAdapter(List<ShiftListBean> data) {
            super(R.layout.item_shift_list, data);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ShiftListBean s) {
            // For example, a start of "08:00" and an end of "17:00" show as "08:00-17:00".
            String time = s.getStartTime() + "-" + s.getEndTime();
            baseViewHolder
                    .setText(R.id.tv, s.getShiftsName())
                    .setText(R.id.tv_time, time);

            // A new listener is set on every bind, so a recycled row always opens the shift it
            // currently shows.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns without opening anything when CommonUtil.onClick() reports true.
                    if (CommonUtil.onClick()) return;
                    Bundle bundle = new Bundle();
                    // These keys match the ones read in ShiftSetAndNewActivity.initView; with no
                    // "new" key, that screen opens in edit mode.
                    bundle.putString("shiftsId", s.getId());
                    bundle.putString("shiftsName", s.getShiftsName());
                    bundle.putString("startTime", s.getStartTime());
                    bundle.putString("endTime", s.getEndTime());
                    CommonUtil.startActivity(context, ShiftSetAndNewActivity.class, bundle);
                }
            });
        }
    }

    private void showEditTextDialog() {
        final MyQMUIDialog.EditTextDialogBuilder builder = new MyQMUIDialog.EditTextDialogBuilder(context);
        // Phone input brings up a numeric keypad but still accepts characters such as + or *, so
        // the OK handler parses inside a try.
        builder.setTitle("预约上限人数")
                .setSkinManager(QMUISkinManager.defaultInstance(context))
                .setPlaceholder("请输入预约上限人数")
                .setInputType(InputType.TYPE_CLASS_PHONE)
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
                            int num;
                            try {
                                // Fails on text such as "12a" or a value past the int range; the
                                // toast shows and the dialog stays open.
                                num = Integer.parseInt(text.toString());
                            } catch (NumberFormatException e) {
                                ToastUtils.showToast("请输入预约上限人数");
                                return;
                            }
                            // The label is updated right after the request is sent, not when the
                            // server confirms it.
                            initNum(num);
                            tvPersonNum.setText(text.toString());
                            dialog.dismiss();
                        } else {
                            ToastUtils.showToast("请输入预约上限人数");
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Posts the new limit. On success nothing else on screen changes; on error it only shows a
     * toast.
     */
    private void initNum(int num) {
        HttpParam mHttpParam = new HttpParam(UrlConfig.SETHOURUPPERNUM)
                .param("hourUpperNum", num)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(mHttpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String jsonStr, Map<String, String> responseHeaders) {
                        super.onSuccess(jsonStr, responseHeaders);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }
}
