/*
 * Lets the user pick patients from server-side groups and hands the choice back over EventBus.
 * initData POSTs to GROUPPATIENT and builds a two-level tree of FirstHeader groups holding
 * SecondNode patients. Rows whose id arrived in the "data" extra start out checked. onCreate must
 * fill mPatientIdList before initData, because the response callback reads it. The confirm button
 * runs getData, which collects the checked nodes as PatientBean JSON, posts it with the message
 * "SFSelectPatientsActivity", and closes the screen.
 */
package com.drariren.doctor.activity.fllowup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.SelectPatientAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.FirstHeader;
import com.drariren.doctor.model.GroupPatientBean;
import com.drariren.doctor.model.PatientBean;
import com.drariren.doctor.model.SecondNode;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectPatientsActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    SelectPatientAdapter adapter;

    /**
     * Rebuilt from the checked nodes on every confirm; only patient id and name are filled in.
     */
    HashSet<PatientBean> mPatientList = new HashSet<>();

    /**
     * Holds the previous selection parsed from the "data" extra; only its ids are used afterwards.
     */
    List<PatientBean> selectData = new ArrayList<>();

    /**
     * Ids of previously chosen patients, used to precheck rows. A patient with id "7" here starts
     * checked in every group that lists id "7".
     */
    HashSet<String> mPatientIdList = new HashSet<>();

    @BindView(R.id.ll_patients)
    LinearLayout llPatients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_s_f_select_patients, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Bundle bundle = getIntent().getExtras();
        initView();

        // With no extras or an empty "data" string, nothing is prechecked.
        if (bundle != null) {
            String data = bundle.getString("data");
            if (!TextUtils.isEmpty(data)) {
                selectData.clear();
                // parseArray returns a new list that replaces selectData, so the clear above acts
                // on the old list only.
                selectData = JSON.parseArray(data, PatientBean.class);
                for (int i = 0; i < selectData.size(); i++) {
                    mPatientIdList.add(selectData.get(i).getPatientId());
                }
            }
        }
        initData();
    }

    private void initView() {
        topbar.setTitle("选择患者");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Despite its name, getData here gathers the current checks rather than fetching anything.
        topbar.addRightTextButton("确定", R.id.sf_bar_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SelectPatientAdapter(null);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Walks every adapter item as a FirstHeader and each of its children as a SecondNode, adding a
     * PatientBean for each checked child.
     */
    private void getData() {
        mPatientList.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            FirstHeader firstHeader = (FirstHeader) adapter.getData().get(i);
            List<?> childNode = firstHeader.getChildNode();
            for (int j = 0; j < childNode.size(); j++) {
                SecondNode secondNode = (SecondNode) childNode.get(j);
                if (secondNode.isCheck()) {
                    PatientBean bean = new PatientBean();
                    bean.setPatientId(secondNode.getId());
                    bean.setPatientName(secondNode.getName());
                    mPatientList.add(bean);
                }
            }
        }
        String s = JSON.toJSONString(mPatientList);
        // With nothing checked, the user gets a toast and stays on the screen. Otherwise the JSON
        // is posted and the activity finishes.
        if (mPatientList.size() > 0) {
            EventBus.getDefault().post(new RefreshDataEvent("SFSelectPatientsActivity", s));
            finish();
        } else {
            ToastUtils.showToast("请选择患者");
        }

    }

    private void initData() {
        HttpParam param = new HttpParam(UrlConfig.GROUPPATIENT)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String response, Map<String, String> ext) {
                        super.onSuccess(response, ext);
                        // An empty response body shows the no-data layout instead of parsing.
                        if (!TextUtils.isEmpty(response)) {
                            List<GroupPatientBean> list = JSON.parseArray(response, GroupPatientBean.class);
                            List<FirstHeader> mFirstHeaders = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                List<SecondNode> mSecondNodes = new ArrayList<>();
                                for (int j = 0; j < list.get(i).getPatientVoList().size(); j++) {
                                    int age = list.get(i).getPatientVoList().get(j).getAge();
                                    int months = list.get(i).getPatientVoList().get(j).getMonths();
                                    int days = list.get(i).getPatientVoList().get(j).getDays();
                                    String id = list.get(i).getPatientVoList().get(j).getId();
                                    String name = list.get(i).getPatientVoList().get(j).getName();
                                    String gender = list.get(i).getPatientVoList().get(j).getGender();
                                    // The precheck is driven only by id membership, so names and
                                    // groups do not matter.
                                    boolean isCheck = mPatientIdList.contains(id);

                                    // The age text is built from years, months and days. Months
                                    // and days are also kept as strings on the node.
                                    String ageStr = CommonUtil.getAgeStr(age, months, days);
                                    SecondNode patientBean = new SecondNode(i, id, name, gender, ageStr, isCheck);
                                    patientBean.setPatientDays(days + "");
                                    patientBean.setPatientMonths(months + "");
                                    mSecondNodes.add(patientBean);
                                }
                                // A group starts checked only if it has at least one patient and
                                // all of them are checked. For example, 3 patients with 2 checked
                                // gives false, and 0 patients gives false rather than an empty
                                // "all checked".
                                boolean isFlag = true;
                                for (int j = 0; j < mSecondNodes.size(); j++) {
                                    if (!mSecondNodes.get(j).isCheck()) {
                                        isFlag = false;
                                        break;
                                    }
                                }
                                if (mSecondNodes.size() == 0) {
                                    isFlag = false;
                                }
                                // The third argument is the group's patient count as text, for
                                // example "3".
                                FirstHeader firstHeader = new FirstHeader(mSecondNodes, list.get(i).getGroupVo().getId(),
                                        list.get(i).getGroupVo().getGroupName(),
                                        list.get(i).getPatientVoList().size() + "", isFlag);

                                mFirstHeaders.add(firstHeader);

                            }

                            Logger.e("aaa SelectPatientsActivity onSuccess line:178  " + JSON.toJSONString(mFirstHeaders));

                            adapter.setNewInstance(mFirstHeaders);
                        } else {
                            adapter.setEmptyView(getEmptyDataView());
                        }
                    }

                    @Override
                    public void onBusiError(BusinessError errorinfo, Map<String, String> ext) {
                        // A business error shows the no-data layout; other failures are left to
                        // SimpleCallback's default handling.
                        super.onBusiError(errorinfo, ext);
                        adapter.setEmptyView(getEmptyDataView());
                    }


                });


    }

    private View getEmptyDataView() {
        // Inflated against llPatients with attach set to false, so it gets that container's layout
        // params without being added to it.
        return getLayoutInflater().inflate(R.layout.layout_no_data, llPatients, false);
    }

}
