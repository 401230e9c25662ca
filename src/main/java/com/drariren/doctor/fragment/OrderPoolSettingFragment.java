/*
 * Edits the doctor's order-grabbing preferences: a set of departments shown as tags and a list of
 * diagnoses. initData loads the saved departments from the server into mList. More departments and
 * diagnoses come back from web pages as RefreshDataEvent messages, handled by event, which is
 * registered in onCreateView and unregistered in onDestroyView. Tapping a department tag removes
 * it unless it is flagged as the doctor's own, and tapping a diagnosis row removes it. Save posts
 * both lists as typed id lists and closes the screen on success.
 */
package com.drariren.doctor.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.DictBean;
import com.drariren.doctor.model.DiseaseNameBean;
import com.drariren.doctor.model.RobSetInfoBean;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPoolSettingFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.flow_dept)
    TagFlowLayout mFlowDept;

    @OnClick(R.id.btn_add_dept)
    void btnAddDept() {
        if (CommonUtil.onClick()) return;
        String url = WebUrlConfig.CHOOSEDEPT;
        AppManager.getInstance().goWeb(context, url, "添加科室");
    }

    @BindView(R.id.rv_disease)
    RecyclerView mRvDisease;

    @OnClick(R.id.btn_add_diagnosis)
    void btnAddDiagnosis() {
        if (CommonUtil.onClick()) return;
        // When diagnoses are listed, their names are joined with commas; for example, Flu and
        // Cough give Flu,Cough. With an empty list, record_diagnose keeps its previous value.
        if (DataUtil.idNotNull(mDiagnoseList)) {
            //拼接名称，添加进去
            StringBuffer sb1 = new StringBuffer("");
            for (int i = 0; i < mDiagnoseList.size(); i++) {
                if (i == 0) {
                    sb1.append(mDiagnoseList.get(i).getDiseaseName());
                } else {
                    sb1.append(",").append(mDiagnoseList.get(i).getDiseaseName());
                }
            }
            record_diagnose = sb1.toString();
        }
        // The joined names are encoded, keeping the commas, and appended after the fixed status=2.
        String url = WebUrlConfig.ADDDIAGNOSE + "?status=2";
        if (!TextUtils.isEmpty(record_diagnose)) {
            url += "&name=" + Uri.encode(record_diagnose, ",");
        }
        // ADDDIAGNOSE2 matches the message that event listens for, which carries the picked
        // diagnoses back.
        AppManager.getInstance().goWeb(context, url, "添加诊断", "ADDDIAGNOSE2");
    }

    private TagFlowAdapter tagFlowAdapter;
    private DiagnosisAdapter mDiagnosisAdapter;
    /**
     * The same list instance is given to DiagnosisAdapter, so changes here show once the adapter
     * is notified.
     */
    List<DiseaseNameBean> mDiagnoseList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_order_pool_setting, null, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        // Registered after the views exist because event writes to mFlowDept and
        // mDiagnosisAdapter; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    protected final String TAG = "aaa ";

    /**
     * Departments backing TagFlowAdapter. Entries with selfDept true cannot be removed by tapping,
     * and each entry's id must parse as an integer when saving.
     */
    private List<DictBean> mList = new ArrayList<>();
    /**
     * Comma-joined diagnosis names, passed to the diagnosis web page as its name parameter.
     */
    private String record_diagnose = "";

    // 实现 event 方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent result) {
        // Runs on the main thread because both branches change views and adapters.
        if (result.getMsg().equals("ADDDIAGNOSE2")) {
            // This local list shadows the department field mList. Its entries are appended to
            // mDiagnoseList without checking for ones already present, and record_diagnose is set
            // from this batch's names only.
            List<DiseaseNameBean> mList = JSON.parseArray(result.getData(), DiseaseNameBean.class);
            if (DataUtil.idNotNull(mList)) {
                //拼接名称，添加进去
                StringBuffer sb1 = new StringBuffer("");
                for (int i = 0; i < mList.size(); i++) {
                    if (i == 0) {
                        sb1.append(mList.get(i).getDiseaseName());
                    } else {
                        sb1.append(",").append(mList.get(i).getDiseaseName());
                    }
                }
                mDiagnoseList.addAll(mList);
                mDiagnosisAdapter.notifyDataSetChanged();
                record_diagnose = sb1.toString();
            }

        } else if (result.getMsg().equals("getDict")) {
            // A department is added only if mList holds no equal DictBean. New ones are marked not
            // self so they can be removed, and the tags redraw either way.
            if (!TextUtils.isEmpty(result.getData())) {
                DictBean model = GsonUtils.fromJsonString(result.getData(), DictBean.class);
                if (!mList.contains(model)) {
                    model.setSelfDept(false);
                    mList.add(model);
                }
                mFlowDept.onChanged();
            }
        }
    }


    public void initData() {
        // mList is cleared before the request so a reload does not double the tags.
        mList.clear();
        HttpParam param = new HttpParam("/api/doctor/rob/set/findInfo")
                .json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<RobSetInfoBean>() {
            @Override
            public void onSuccess(RobSetInfoBean result, Map<String, String> headers) {
                super.onSuccess(result, headers);
                // Each server department becomes a DictBean with its type name and type id,
                // flagged as self when isIsOneself is true.
                if (result != null && DataUtil.idNotNull(result.getDeptList())) {
                    for (int i = 0; i < result.getDeptList().size(); i++) {
                        DictBean model = new DictBean();
                        if(result.getDeptList().get(i).isIsOneself()){
                            model.setSelfDept(true);
                        }else{
                            model.setSelfDept(false);
                        }
                        model.setName(result.getDeptList().get(i).getTypeName());
                        model.setId(result.getDeptList().get(i).getTypeId());
                        mList.add(model);
                    }
                }

                // Tags are redrawn only when at least one department exists.
                if (DataUtil.idNotNull(mList)) {
                    mFlowDept.onChanged();
                }

            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }


    public void initView() {
        topBar.setTitle("抢单设置");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        Button button = topBar.addRightTextButton("保存", R.id.empty_button);
        button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.s_app_color_blue));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting();
            }
        });

        //诊断
        mRvDisease.setLayoutManager(new LinearLayoutManager(context));
        mDiagnosisAdapter = new DiagnosisAdapter(mDiagnoseList);
        mRvDisease.setAdapter(mDiagnosisAdapter);

        //科室
        tagFlowAdapter = new TagFlowAdapter(mList);
        mFlowDept.setAdapter(tagFlowAdapter);
        mFlowDept.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a self department does nothing; any other tag is removed and the layout
                // redrawn. Returning true in both cases marks the tap as handled.
                if(mList.get(position).getSelfDept()){
                    return true;
                }else{
                    mList.remove(position);
                    tagFlowAdapter.notifyDataChanged();
                }
                return true;
            }
        });
    }


    /**
     * 保存设置科室
     */
    private void saveSetting() {
        // Example: departments with ids 3 and 7 and one diagnosis with id 12 give two entries,
        // type 2 with [3, 7] and type 1 with [12]. An id that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        List<Integer> mListConfirm = new ArrayList<>();
        // Nothing is sent when the department list is empty, diagnoses included.
        if (DataUtil.idNotNull(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                mListConfirm.add(Integer.valueOf(mList.get(i).getId()));
            }
            DeptPostBody body = new DeptPostBody();
            body.setType(2);
            body.setTypeId(mListConfirm);

            List<DeptPostBody> bodies = new ArrayList<>();
            bodies.add(body);
            // The diagnoses go as a second entry of type 1 with their disease ids.
            List<Integer> diseaseIds = new ArrayList<>();
            for (DiseaseNameBean disease : mDiagnoseList) {
                diseaseIds.add(Integer.valueOf(disease.getId()));
            }
            DeptPostBody diseases = new DeptPostBody();
            diseases.setType(1);
            diseases.setTypeId(diseaseIds);
            bodies.add(diseases);

            // Body shape: busDoctorRobSetList holds an entry with type 2 and the full list of
            // department ids, and one with type 1 and the diagnoses' ids.
            HttpParam param = new HttpParam("/api/doctor/rob/set/setRobInfo").param("busDoctorRobSetList", bodies)
                    .json(true).post();
            // On success the screen closes; on failure a toast shows the server message and the
            // screen stays open.
            HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<String>() {
                @Override
                public void onSuccess(String result, Map<String, String> headers) {
                    super.onSuccess(result, headers);
                    //保存成功
                    popBackStack();

                }

                @Override
                public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                    super.onError(error, headers);
                    ToastUtils.showToast(error.getMessage());
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so the destroyed view no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows mDiagnoseList; tapping a row removes that diagnosis.
     */
    class DiagnosisAdapter extends BaseQuickAdapter<DiseaseNameBean, BaseViewHolder> {

        public DiagnosisAdapter(List<DiseaseNameBean> data) {
            super(R.layout.item_setting_tag_del, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseNameBean item) {
            helper.setText(R.id.tv_tag, item.getDiseaseName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.onClick()) return;
                    // The position is read at click time through getBindingAdapterPosition, so it
                    // reflects removals made since the row was bound.
                    mDiagnoseList.remove(helper.getBindingAdapterPosition());
                    mDiagnosisAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    class TagFlowAdapter extends TagAdapter<DictBean> {

        public TagFlowAdapter(List<DictBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, DictBean model) {
            // A fresh tag view is inflated on each call.
            QMUIRoundRelativeLayout member = (QMUIRoundRelativeLayout) View.inflate(context,
                    R.layout.item_del_tag, null);
            final TextView tv_tag = (TextView) member.findViewById(R.id.tv_tag);
            final ImageView iv_del = (ImageView) member.findViewById(R.id.iv_del);

            // The delete icon is hidden on self departments, matching the tap listener that
            // refuses to remove them.
            if(model.getSelfDept()){
                iv_del.setVisibility(View.GONE);
            }else{
                iv_del.setVisibility(View.VISIBLE);
            }
            tv_tag.setText(model.getName());


            return member;
        }

    }


    /**
     * One item of busDoctorRobSetList: a type code and the ids it covers.
     */
    class DeptPostBody {
        int type;//类型 1-诊断 2-科室
        List<Integer> typeId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Integer> getTypeId() {
            return typeId;
        }

        public void setTypeId(List<Integer> typeId) {
            this.typeId = typeId;
        }
    }


}
