/*
 * Shows one patient's labels as tags and lets the user add or remove them. The patientId comes
 * from the launching intent's extras. The label list is fetched from the server and displayed
 * through TagFlowAdapter. Tapping a tag sends a delete request and drops the tag locally, and the
 * add button opens a text dialog whose accepted text is posted as a new label. After a successful
 * add or delete, a RefreshDataEvent is posted and the list is fetched again, so the server's copy
 * replaces the local one. mPatientInfoBean is the one list shared by the adapter, the tag click
 * handler and the fetch callback.
 */
package com.drariren.doctor.activity.im;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.model.PatientInfoBean;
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditPatientLablesActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.added_labels)
    TagFlowLayout addedLabels;
    @BindView(R.id.btn_add_new_label)
    QMUIRoundLinearLayout btnAddNewLabel;
    /**
     * Cleared and refilled in place rather than reassigned, so the list object handed to
     * TagFlowAdapter on the first load stays the same object afterwards.
     */
    private List<PatientInfoBean.LabelListBean > mPatientInfoBean = new ArrayList<>();
    private TagFlowAdapter tagFlowAdapter;
    /**
     * Stays null when the launching intent carries no extras.
     */
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_patient_lables);
        // Binding needs the content view already set, because the bound views are looked up in it;
        // initView then uses the bound topbar and addedLabels, so it must follow.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    public void initView(){
        topbar.setTitle("编辑标签");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addedLabels.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The id is read before the item is removed, because after removal the same
                // position would point at the next label; the request is asynchronous, so the
                // local list shrinks now and is later replaced by the refetch in deleteTags.
                deleteTags(mPatientInfoBean.get(position).getId());
                mPatientInfoBean.remove(position);
                tagFlowAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * Runs after each fetch: the first non-empty result creates and attaches the adapter, and
     * later ones ask the layout to redraw from the shared list. The whole list is then posted on
     * EventBus. An empty result leaves the display untouched and posts nothing.
     */
    public void initData(){
        if(mPatientInfoBean.size()>0) {
            if (tagFlowAdapter == null) {
                tagFlowAdapter = new TagFlowAdapter(mPatientInfoBean);
                addedLabels.setAdapter(tagFlowAdapter);
            } else {
                addedLabels.onChanged();
            }
            EventBus.getDefault().post(mPatientInfoBean);
        }
    }


    @OnClick(R.id.btn_add_new_label)
    public void onViewClicked() {
        // The builder is captured by the confirm listener below so it can read the dialog's edit
        // text when the user confirms.
        QMUIDialog.EditTextDialogBuilder builder=new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle("添加新标签")
                .setSkinManager(QMUISkinManager.defaultInstance(context))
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
                        // Counts characters, so a six-character name is rejected while a
                        // five-character one passes. Both the too-long and the empty case keep the
                        // dialog open; only names of one to five characters reach addTags and
                        // dismiss it.
                        if(text.length()>5){
                            Toast.makeText(context, "标签不能超过五个字", Toast.LENGTH_SHORT).show();
                            return;
                        }else if(TextUtils.isEmpty(text)){
                            Toast.makeText(context, "标签名称不能为空", Toast.LENGTH_SHORT).show();
                        } else{
                            addTags(text.toString());
                            dialog.dismiss();
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 初始化数据
     */
    public  void getData(){
        // Re-read on every call, including the refetches after add and delete.
        if(getIntent().getExtras()!= null){
            patientId =  getIntent().getExtras().getString("patientId");
        }
        HttpParam httpParam = new HttpParam(UrlConfig.FIND_LABLE_LIST)
                .param("patientId",patientId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<List<PatientInfoBean.LabelListBean>>() {

                    @Override
                    public void onSuccess(List<PatientInfoBean.LabelListBean> data, Map<String, String> responseHeaders) {
                        super.onSuccess(data, responseHeaders);
                        // Replaces the contents rather than appending, so repeated fetches do not
                        // duplicate labels.
                        mPatientInfoBean.clear();
                        mPatientInfoBean.addAll(data);
                        initData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 添加标签
     * @param labelName
     */
    public void addTags(String labelName) {
        // Sent as a JSON POST with the label name and the current patientId. On success the
        // refresh event goes out before the list is reloaded; on error only the message is shown.
        HttpParam httpParam = new HttpParam(UrlConfig.ADD_PATIENT_LABEL)
                .param("labelName",labelName)
                .param("patientId",patientId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String data, Map<String, String> responseHeaders) {
                        super.onSuccess(data, responseHeaders);
                        EventBus.getDefault().post(new RefreshDataEvent("FreshPatientInfo"));
                        getData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    public void deleteTags(int labelId) {
        // Only the label id is sent, not the patientId.
        HttpParam httpParam = new HttpParam(UrlConfig.DELETE_PATIENT_LABEL)
                .param("id",labelId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {

                    @Override
                    public void onSuccess(String data, Map<String, String> responseHeaders) {
                        super.onSuccess(data, responseHeaders);
                        EventBus.getDefault().post(new RefreshDataEvent("FreshPatientInfo"));
                        getData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> responseHeaders) {
                        super.onError(error, responseHeaders);
                        ToastUtils.showToast(error.getMessage());
                        // Refetching on failure restores the tag that the click handler already
                        // removed locally.
                        getData();
                    }
                });
    }

    /**
     * Inflates a fresh item_del_tag view for each label and shows only its name. Whether a tap on
     * it means delete is decided by the listener in initView, not here.
     */
    class TagFlowAdapter extends TagAdapter<PatientInfoBean.LabelListBean> {
        public TagFlowAdapter(List<PatientInfoBean.LabelListBean> datas) {
            super(datas);
        }
        @Override
        public View getView(FlowLayout parent, int position, PatientInfoBean.LabelListBean s) {
            QMUIRoundRelativeLayout labelView = (QMUIRoundRelativeLayout)View.inflate(context,R.layout.item_del_tag,null);
            TextView textView = labelView.findViewById(R.id.tv_tag);
            textView.setText(s.getLabelName());
            return labelView;
        }
    }
}
