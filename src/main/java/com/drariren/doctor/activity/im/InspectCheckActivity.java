/*
 * Lets a doctor build a list of inspection or lab-test items for a consultation and submit it.
 * onCreate reads the consultation id, the sheet type and any existing items, given as a JSON
 * array, from the intent. It shows patient details saved in SPManager and lists the items.
 * onClickCheck opens a web page for picking more items, and the picks come back as a
 * RefreshDataEvent that event merges into mCheckBeanArrayList. Rows can be deleted, and clickSave
 * posts the remaining item ids with the consultation id and type, closing the screen on success.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.InspectTypeBean;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectCheckActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_hos_title)
    TextView tvHosTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.rv_check)
    RecyclerView rvCheck;

    private CheckAdapter mCheckAdapter;

    /**
     * Starts empty so the adapter has a list even without a "data" extra; onCreate may replace it
     * with the parsed array before the adapter is built.
     */
    private List<InspectTypeBean.InspectListBean> mCheckBeanArrayList = new ArrayList<>();

    private String consultId;
    /**
     * "1" means an inspection sheet and any other value a lab-test sheet. It picks the title, the
     * status flag and the event tag in onClickCheck, and clickSave sends it as type.
     */
    private String inspectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_inspect_check, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String inspectListStr = extras.getString("data", "");
            consultId = extras.getString("consultId");
            inspectType = extras.getString("inspectType");
            if (!TextUtils.isEmpty(inspectListStr)) {
                // The extra must be a JSON array of InspectListBean objects; parsing replaces the
                // empty default list.
                mCheckBeanArrayList = JSON.parseArray(inspectListStr, InspectTypeBean.InspectListBean.class);
            }
        }
        String name = SPManager.sGetString("SP_PATIENT_NAME");
        int sex = SPManager.sGetInt("SP_PATIENT_GENDER");
        String dept = SPManager.sGetString("SP_DEPT_NAME");
        // The age text is built from the stored years, months and days.
        String age = CommonUtil.getAgeStr(SPManager.sGetInt("SP_PATIENT_AGE"), SPManager.sGetInt("SP_PATIENT_MONTH"),
                SPManager.sGetInt("SP_PATIENT_DAY"));

                // Each patient row is a label followed by its stored value, styled with
                // app_text_color: name here, then sex, age and department.
                RxTextTool.getBuilder("姓名: ")
                        .append(name)
                        .setForegroundColor(getResources().getColor(R.color.app_text_color))
                        .into(tvName);
        RxTextTool.getBuilder("性别: ")
                .append(CommonUtil.getSex(sex))
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvSex);
        RxTextTool.getBuilder("年龄: ")
                .append(age)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvAge);
        RxTextTool.getBuilder("科室: ")
                .append(dept)
                .setForegroundColor(getResources().getColor(R.color.app_text_color))
                .into(tvDept);

        if (inspectType.equals("1")) {
            topbar.setTitle("开检查单");
        } else {
            topbar.setTitle("开检验单");
        }
        // The header is the stored hospital name followed by a fixed inspection-and-test suffix.
        tvHosTitle.setText(AppPreferenceManager.getInstance().getHospital() + "检验检查");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCheckAdapter = new CheckAdapter(mCheckBeanArrayList);
        rvCheck.setLayoutManager(new LinearLayoutManager(context));
        rvCheck.setAdapter(mCheckAdapter);

    }

    /**
     * Receives the picks from the page opened by onClickCheck. It accepts only the two tags that
     * method passes to goWeb and ignores every other RefreshDataEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals("ADDDIAGNOSE1") || event.getMsg().equals("ADDDIAGNOSE0")) {
            List<InspectTypeBean.InspectListBean> added = JSON.parseArray(event.getData(), InspectTypeBean.InspectListBean.class);
            if (DataUtil.idNotNull(added)) {
                for (InspectTypeBean.InspectListBean bean : added) {
                    // An existing item equal to an incoming one is removed first, so a re-picked
                    // item appears once, at the end: [A, B] plus incoming [B, C] becomes [A, B,
                    // C]. Only the first equal match is removed for each incoming item.
                    if (mCheckBeanArrayList.contains(bean)) {
                        mCheckBeanArrayList.remove(bean);
                    }
                }
                mCheckBeanArrayList.addAll(added);
            }
            // This runs even when nothing was added, which only redraws the list.
            mCheckAdapter.notifyDataSetChanged();
        }
    }

    class CheckAdapter extends BaseQuickAdapter<InspectTypeBean.InspectListBean, BaseViewHolder> {

        public CheckAdapter(List<InspectTypeBean.InspectListBean> data) {
            super(R.layout.item_add_check, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, InspectTypeBean.InspectListBean inspectTypeBean) {
            baseViewHolder.setText(R.id.tv_title, inspectTypeBean.getName());
            ImageView iv_del = baseViewHolder.getView(R.id.iv_del);
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is an int, so this removes by index, not by object, and
                    // then redraws the whole list.
                    mCheckBeanArrayList.remove(baseViewHolder.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @OnClick(R.id.btn_post)
    void clickSave() {
        // An empty list is rejected with a toast asking the user to select items, and nothing is
        // sent.
        if (DataUtil.idNotNull(mCheckBeanArrayList)) {
            List<Integer> slist = new ArrayList<>();
            for (InspectTypeBean.InspectListBean bean : mCheckBeanArrayList) {
                // Each inspectId becomes an Integer so inspectIdList is posted as an array of
                // numbers.
                slist.add(Integer.valueOf(bean.getInspectId()));
            }
            HttpParam httpParam = new HttpParam("/api/core/consult/preInspect/add").
                    param("consultId", consultId).
                    param("inspectIdList", slist).
                    param("type", inspectType).
                    json(true).
                    post();
            HttpTask.with(this).
                    param(httpParam).
                    netHandle(this).
                    request(new SimpleCallback<String>() {
                        @Override
                        public void onSuccess(String result, Map<String, String> headers) {
                            super.onSuccess(result, headers);
                            // The screen closes only after the server accepts the list; on error
                            // it stays open and the message is toasted.
                            finish();
                        }

                        @Override
                        public void onError(com.lib.net.error.Error e, Map<String, String> headers) {
                            super.onError(e, headers);
                            ToastUtils.showToast(e.getMessage());
                        }
                    });
        } else {
            ToastUtils.showToast("请选择检查单");
        }

    }

    @OnClick(R.id.tv_check)
    void onClickCheck() {
        // A true result from CommonUtil.onClick() ends the handler before any page opens.
        if (CommonUtil.onClick()) {
            return;
        }
        // Joins ids with commas and no trailing comma: ids 3 and 7 give "3,7", so an inspection
        // sheet's URL ends "?status=1&id=3,7". An empty list leaves "id=" with nothing after it.
        StringBuilder id = new StringBuilder();
        if (DataUtil.idNotNull(mCheckBeanArrayList)) {
            for (int i = 0; i < mCheckBeanArrayList.size(); i++) {
                if (i == mCheckBeanArrayList.size() - 1) {
                    id.append(mCheckBeanArrayList.get(i).getInspectId());
                } else {
                    id.append(mCheckBeanArrayList.get(i).getInspectId()).append(",");
                }
            }
        }
        // status and the tag passed to goWeb both follow inspectType: "1" gives status=1 with
        // ADDDIAGNOSE1, and anything else gives status=0 with ADDDIAGNOSE0.
        if (inspectType.equals("1")) {
            AppManager.getInstance().goWeb(context,
                    WebUrlConfig.ADDDIAGNOSE + "?status=1&id=" + id,
                    "添加检查", "ADDDIAGNOSE1");
        } else {
            AppManager.getInstance().goWeb(context,
                    WebUrlConfig.ADDDIAGNOSE + "?status=0&id=" + id,
                    "添加检验", "ADDDIAGNOSE0");
        }

    }

    /**
     * event only receives RefreshDataEvent while this activity is registered with EventBus, and
     * answering true to BaseActivity's registerEventBus hook requests that registration.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

}
