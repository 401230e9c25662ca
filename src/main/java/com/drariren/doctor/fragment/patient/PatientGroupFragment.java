/*
 * Shows the signed-in user's patient groups in a list and keeps that list in step with the server.
 * A group-list request runs on each resume, and again after each successful add, each successful
 * delete and each refresh event. Its result is copied into fresh beans and given to a new adapter,
 * or a no-data view is shown when the list is empty or the request fails. New groups come from a
 * text dialog, and deletions arrive as an EventBus message carrying the group id. The fragment
 * registers on EventBus when its view is created and unregisters when the view is destroyed, so
 * events are received between those two points.
 */
package com.drariren.doctor.fragment.patient;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.PatientGroupAdapter;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.model.PatientBean1;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.UserUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientGroupFragment extends BaseFragment {
    @BindView(R.id.my_referral_list)
    RecyclerView myReferralList;
    @BindView(R.id.btn_add_group)
    QMUIRoundButton btnAddGroup;

    /**
     * Replaced by a new instance on every load rather than updated in place; it stays null until
     * the first response arrives.
     */
    PatientGroupAdapter mPatientGroupAdapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_group, null, false);
        // Binding has to happen before initView, which uses the myReferralList field injected
        // here.
        ButterKnife.bind(this, view);
        initView();
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);  //eventbus
        return view;
    }

    @Override
    public void onResume() { //页面resume时，判断如果已经登陆了就去执行网络请求
        super.onResume();
        // Without a logged-in user no request is made, and the list keeps whatever adapter it
        // already had.
        if (UserUtil.getInstance().isLogin()) {
            getGroupData();
        }
    }

    public void initView() {
        // The layout manager is set once here, and every adapter swapped in later reuses it.
        myReferralList.setLayoutManager(new LinearLayoutManager(context));
    }

    public void initData(List<PatientBean1> groupList) {
        // A new adapter is built on each call instead of reusing the old one.
        mPatientGroupAdapter = new PatientGroupAdapter(context, groupList);
        myReferralList.setAdapter(mPatientGroupAdapter);
        mPatientGroupAdapter.notifyDataSetChanged();
    }


    /**
     * 监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // The message string picks the action: FreshPatientGroup deletes the group whose id is
        // carried as text in the event data, while FreshPatientList and PatientController_tab both
        // just reload the list. Any other message is ignored, and getMsg() must not be null
        // because equals is called on it.
        if (event.getMsg().equals("FreshPatientGroup")) {
            if (UserUtil.getInstance().isLogin()) {
                // parseInt turns the data text into the id, for example "12" becomes group 12.
                // Text that is not a decimal integer throws NumberFormatException.
                deleteGroup(Integer.parseInt(event.getData()));   //删除分组
            }
        } else if (event.getMsg().equals("FreshPatientList")) {
            if (UserUtil.getInstance().isLogin()) {
                getGroupData();  //刷新分组列表
            }
        } else if (event.getMsg().equals("PatientController_tab")) {  //如果是这个消息
            if (UserUtil.getInstance().isLogin()) {
                getGroupData();
            }
        }

    }

    @OnClick(R.id.btn_add_group)
    public void onViewClicked() {  //点击添加分组按钮，弹出EditText
        // The builder stays a local because the confirm listener below reads the typed text from
        // it.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        builder.setTitle("添加新分组")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        // Empty input shows a toast and leaves the dialog open. Any non-empty
                        // text, including text made only of spaces, is sent as the group name.
                        if (text != null && text.length() > 0) {
                            createNewGroup(text.toString());
                            // The dialog closes as soon as the request is started, not after the
                            // server answers.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "请填入分组", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 获取分组网络请求
     */
    public void getGroupData() {
        // Posts to the group-list endpoint with no parameters, and the response is parsed as a
        // list of PatientBean1.
        HttpParam httpParam = new HttpParam(UrlConfig.GROUP_PATIENT)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<List<PatientBean1>>() {
                    @Override
                    public void onSuccess(List<PatientBean1> groupList, Map<String, String> resp) {
                        super.onSuccess(groupList, resp);
                        // A non-empty list is rebuilt bean by bean, while an empty one falls to
                        // the no-data branch.
                        if (groupList.size() > 0) {
                            List<PatientBean1> patientGroup = new ArrayList<>();
                            // Each group becomes a new PatientBean1 with epend set to false, so
                            // any epend value sent by the server is discarded.
                            for (int i = 0; i < groupList.size(); i++) {   //逐个复制分组数据，并把epend重置为false
                                PatientBean1 bean = new PatientBean1();
                                bean.setEpend(false);
                                PatientBean1.GroupVoBean groupVoBean = new PatientBean1.GroupVoBean();
                                groupVoBean.setGroupName(groupList.get(i).getGroupVo().getGroupName());
                                groupVoBean.setId(groupList.get(i).getGroupVo().getId());
                                groupVoBean.setSort(groupList.get(i).getGroupVo().getSort());
                                bean.setGroupVo(groupVoBean);   //设置groupVo的对象
                                List<PatientBean1.PatientVoListBean> patientList = new ArrayList<>(); //patientVoList是一个list  每个里是一个PatientVoListBean的对象
                                // A group with zero patients still gets an empty patient list set
                                // below.
                                if (groupList.get(i).getPatientVoList().size() != 0) {
                                    for (int j = 0; j < groupList.get(i).getPatientVoList().size(); j++) {
                                        PatientBean1.PatientVoListBean patientVoListBean = new PatientBean1.PatientVoListBean();
                                        patientVoListBean.setAge(groupList.get(i).getPatientVoList().get(j).getAge());
                                        patientVoListBean.setGender(groupList.get(i).getPatientVoList().get(j).getGender());
                                        patientVoListBean.setGuardianIdentifyCard(groupList.get(i).getPatientVoList().get(j).getGuardianIdentifyCard());
                                        patientVoListBean.setGuardianName(groupList.get(i).getPatientVoList().get(j).getGuardianName());
                                        patientVoListBean.setHealthCareCard(groupList.get(i).getPatientVoList().get(j).getHealthCareCard());
                                        patientVoListBean.setHealthCareVoucher(groupList.get(i).getPatientVoList().get(j).getHealthCareVoucher());
                                        patientVoListBean.setId(groupList.get(i).getPatientVoList().get(j).getId());
                                        patientVoListBean.setIdentifyCard(groupList.get(i).getPatientVoList().get(j).getIdentifyCard());
                                        patientVoListBean.setIsDefault(groupList.get(i).getPatientVoList().get(j).isIsDefault());
                                        patientVoListBean.setMedicalCard(groupList.get(i).getPatientVoList().get(j).getMedicalCard());
                                        patientVoListBean.setMobile(groupList.get(i).getPatientVoList().get(j).getMobile());
                                        patientVoListBean.setName(groupList.get(i).getPatientVoList().get(j).getName());
                                        patientVoListBean.setNameInitial(groupList.get(i).getPatientVoList().get(j).getNameInitial());
                                        patientVoListBean.setRelation(groupList.get(i).getPatientVoList().get(j).getRelation());
                                        patientVoListBean.setUserId(groupList.get(i).getPatientVoList().get(j).getUserId());
                                        patientVoListBean.setMonths(groupList.get(i).getPatientVoList().get(j).getMonths());
                                        patientVoListBean.setDays(groupList.get(i).getPatientVoList().get(j).getDays());
                                        patientList.add(patientVoListBean);
                                    }
                                }
                                bean.setPatientVoList(patientList);
                                patientGroup.add(bean);
                            }
                            initData(patientGroup);
                        } else {
                            // The new adapter has null data and the no-data view attached, and it
                            // replaces whatever list was shown before.
                            mPatientGroupAdapter = new PatientGroupAdapter(context, null);
                            mPatientGroupAdapter.setEmptyView(getEmptyView());
                            myReferralList.setAdapter(mPatientGroupAdapter);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> resp) {
                        super.onError(error, resp);
                        // On failure the previously shown groups are cleared instead of kept, and
                        // then the error message is toasted.
                        mPatientGroupAdapter = new PatientGroupAdapter(context, null);
                        mPatientGroupAdapter.setEmptyView(getEmptyView());
                        myReferralList.setAdapter(mPatientGroupAdapter);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 添加分组
     */
    public void createNewGroup(String groupName) {
        // The name goes out as the groupName parameter of a POST request with json(true) set.
        HttpParam httpParam = new HttpParam(UrlConfig.ADD_GROUP_PATIENT)
                .param("groupName", groupName)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> resp) {
                        super.onSuccess(s, resp);
                        // Success reloads the whole list instead of inserting the new group
                        // locally, so the order and ids shown come from the server.
                        getGroupData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> resp) {
                        super.onError(error, resp);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 删除分组
     */
    public void deleteGroup(int groupId) {
        // The id comes from the event handler's parsed data.
        HttpParam httpParam = new HttpParam(UrlConfig.DELETE_GROUP_PATIENT)
                .param("id", groupId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> resp) {
                        super.onSuccess(s, resp);
                        // The list is fetched again so the deleted group disappears, and an empty
                        // result switches to the no-data view.
                        getGroupData();
                    }

                    @Override
                    public void onError(Error error, Map<String, String> resp) {
                        super.onError(error, resp);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    public View getEmptyView() {
        // Inflated against the RecyclerView so it gets that parent's layout params, but it is not
        // attached; it is handed to the adapter as its empty view.
        View view = getLayoutInflater().inflate(R.layout.layout_no_data, myReferralList, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone.
        EventBus.getDefault().unregister(this);
    }


}
