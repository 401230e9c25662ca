/*
 * Shows the list of patient groups and moves a patient into the group the user taps. onCreate
 * binds the views, then initData reads the patient id and old group id from the intent extras, and
 * initNet fetches the groups. Tapping a row calls moveToNewGroup, which on success marks the row,
 * posts a refresh event and closes the page. The add button opens a name dialog, and its confirm
 * action calls createNewGroup, which on success posts a refresh event and reloads the list through
 * initNet. patientIds and oldGroupId are set once from the extras and are shared by the adapter
 * and the move request.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.PatientManagerAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.PatientBean1;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 移动患者到其它分组页面
 */
public class MovePatientToOtherGroupActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.btn_add_to_new_group)
    LinearLayout btnAddToNewGroup;
    @BindView(R.id.group_list)
    RecyclerView groupList;
    private PatientManagerAdapter mPatientManagerAdapter;
    /**
     * Gets at most one id, added in initData, and is turned into a fresh array on each tap.
     */
    private List<String> patientIds = new ArrayList<>();
    /**
     * Stays 0 when there are no extras, and Bundle.getInt also returns 0 when the key is missing.
     */
    private int oldGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the inflated view, so the fields are set before initView and initData use
        // topbar and groupList.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_move_patient_to_other_group, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initData();
    }

    public void initView() {
        topbar.setTitle("患者管理");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        // Without extras, patientIds stays empty, so a move sends an empty patient array with
        // oldGroupId 0.
        if (getIntent().getExtras() != null) {
            String string = getIntent().getExtras().getString("patientId");
            patientIds.add(string);
            oldGroupId = getIntent().getExtras().getInt("oldGroupId");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        groupList.setLayoutManager(linearLayoutManager);
        initNet();
    }

    public void initNet() {
        // Each callback below calls stopProgress, so the spinner ends on both success and error.
        showProgress();
        HttpParam param = new HttpParam(UrlConfig.PATIENT_GROUP_LIST).json(true).post();
        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<List<PatientBean1.GroupVoBean>>() {
            @Override
            public void onSuccess(final List<PatientBean1.GroupVoBean> groupVoBeans, Map<String, String> returnMap) {
                super.onSuccess(groupVoBeans, returnMap);
                // Only a non-empty list gets an item click listener, so the empty state has no
                // rows that can start a move.
                if (groupVoBeans != null && groupVoBeans.size() > 0) {
                    mPatientManagerAdapter = new PatientManagerAdapter(oldGroupId, groupVoBeans);
                    mPatientManagerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                            // Copies the ids at tap time, so the list ["p1"] becomes the array
                            // ["p1"] for the request body.
                            String[] str = new String[patientIds.size()];
                            patientIds.toArray(str);
                            // groupVoBeans is the same list the adapter shows, so the tapped
                            // position indexes the right group.
                            moveToNewGroup(adapter, groupVoBeans, str, position);
                        }
                    });
                    groupList.setAdapter(mPatientManagerAdapter);

                } else {
                    // A null list plus an empty view shows the no-data layout in place of rows.
                    mPatientManagerAdapter = new PatientManagerAdapter(oldGroupId, null);
                    mPatientManagerAdapter.setEmptyView(getEmptyView());
                    groupList.setAdapter(mPatientManagerAdapter);
                }
                stopProgress();
            }

            @Override
            public void onError(Error error, Map<String, String> returnMap) {
                super.onError(error, returnMap);
                stopProgress();
                // Errors show the same empty state as an empty result and also show a toast with
                // the message.
                mPatientManagerAdapter = new PatientManagerAdapter(oldGroupId, null);
                mPatientManagerAdapter.setEmptyView(getEmptyView());
                groupList.setAdapter(mPatientManagerAdapter);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_add_to_new_group)
    public void onViewClicked() {
        // Declared final so the confirm action can read its EditText.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle("添加分组").setSkinManager(QMUISkinManager.defaultInstance(context)).setInputType(InputType.TYPE_CLASS_TEXT)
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
                        // An empty name keeps the dialog open and shows a toast.
                        if (text != null && text.length() > 0) {
                            // The dialog closes as soon as the request is sent, before its result
                            // comes back.
                            createNewGroup(text.toString());
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "请填入分组", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    public void createNewGroup(final String text) {
        HttpParam param = new HttpParam(UrlConfig.ADD_GROUP_PATIENT).param("groupName", text).json(true).post();

        HttpTask.with(this).param(param).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result, Map<String, String> returnMap) {
                super.onSuccess(result, returnMap);
                // After notifying other listeners, initNet fetches the list again, so a new
                // adapter is built and the new group appears.
                EventBus.getDefault().post(new RefreshDataEvent("FreshPatientList"));
                initNet();
            }

            @Override
            public void onError(Error error, Map<String, String> returnMap) {
                super.onError(error, returnMap);
                ToastUtils.showToast(error.getMessage());
            }
        });

    }

    /**
     * 分配患者到新分组中
     */
    public void moveToNewGroup(final BaseQuickAdapter<?, ?> adapter, final List<PatientBean1.GroupVoBean> groupVoBeans, String[] patientIdList, final int position) {
        // Sends the tapped group's id as newGroupId, plus the extras' oldGroupId and the patient
        // array. For example, tapping position 2 sends groupVoBeans.get(2).getId().
        HttpParam param = new HttpParam(UrlConfig.MOVE_PATIENT_TO_OTHER_GROUP).param("newGroupId", groupVoBeans.get(position).getId()).param("oldGroupId", oldGroupId).param("patientIdList", patientIdList).json(true).post();
        HttpTask.with(this).param(param).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result, Map<String, String> returnMap) {
                super.onSuccess(result, returnMap);
                // getViewByPosition returns null when the row's view is not found, which is why
                // the null check is needed.
                View checkView = adapter.getViewByPosition(position, R.id.manager_group_ischeck);
                if (checkView != null) {
                    checkView.setVisibility(View.VISIBLE);
                }
                // The event carries the new group's name, and setIndex adds its id, so a receiver
                // gets both.
                RefreshDataEvent refreshDataEvent = new RefreshDataEvent("FreshPatientList", groupVoBeans.get(position).getGroupName());
                refreshDataEvent.setIndex(groupVoBeans.get(position).getId());
                EventBus.getDefault().post(refreshDataEvent);
                // The page closes right after the check mark is set.
                finish();
            }

            @Override
            public void onError(Error error, Map<String, String> returnMap) {
                super.onError(error, returnMap);
                ToastUtils.showToast(error.getMessage());
            }
        });

    }

    public View getEmptyView() {
        // Passes groupList as the parent only for layout params and does not attach the view,
        // because the adapter adds it itself. Each call inflates a new view.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, groupList, false);
        return view;
    }
}
