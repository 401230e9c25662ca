/*
 * Screen for composing a follow-up message, either new or loaded from a draft, and sending it or
 * saving it as a draft. It reads layout_type and an optional patient JSON from the intent extras.
 * It seeds the recipient list from that one patient, from a fetched draft, or from
 * RefreshDataEvent messages. mPatientBeanList is shared by the tag adapter, the event handler and
 * both submit paths. draft() and saveAndSend() post it to the same add endpoint with different
 * status values. Content is capped at 100 characters with a live counter, and the name is checked
 * against the server as it changes.
 */
package com.drariren.doctor.activity.fllowup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.FollowInfoBean;
import com.drariren.doctor.model.PatientBean;
import com.drariren.doctor.model.PatientInfoBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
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

/**
 * @Describe 随访新增
 */

public class SFAddActivity extends BaseActivity {

    @BindView(R.id.tv_sf_user_name)
    TextView tvSfUserName;
    @BindView(R.id.et_sf_input_name)
    EditText etSfInputName;
    @BindView(R.id.et_sf_content_input)
    EditText etSfContentInput;
    @BindView(R.id.et_sf_content_text_num)
    TextView etSfContentTextNum;
    @BindView(R.id.et_sf_btn_save_draft)
    LinearLayout etSfBtnSaveDraft;
    @BindView(R.id.et_sf_obj_btn_choose)
    QMUIRoundButton etSfObjBtnChoose;
    @BindView(R.id.tv_sf_input_tip)
    TextView tvSfInputTip;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.flow_patient)
    TagFlowLayout flowLayout;
    /**
     * Recipients of the follow-up. The adapter is built on this same list instance, so it is only
     * changed in place (add, remove, clear, addAll) and never reassigned; that keeps the tags in
     * step after a notify call.
     */
    List<PatientBean> mPatientBeanList = new ArrayList<>();
    @BindView(R.id.cc_survey)
    ConstraintLayout ccSurvey;
    @BindView(R.id.ll_btns_layout1)
    LinearLayout llBtnsLayout1;
    @BindView(R.id.ll_btns_layout2)
    QMUIRoundLinearLayout llBtnsLayout2;
    @BindView(R.id.tv_survey_title)
    TextView tvSurveyTitle;

    private String layout_type;     //布局类型 1 -没有传递传微定义对象  2-传递单个对象 不可删除  3-随访草稿
    /**
     * Only assigned in layout 3, from the "id" extra; it stays null otherwise and is passed as is
     * by saveAndSend().
     */
    private String id;              //随访id
    private PatientInfoBean mPatientInfoBean;
    /**
     * Created lazily on the first fill of the list, either by the draft load or by the patient
     * selection event. Until then it is null and no tags are drawn.
     */
    private TagFlowAdapter tagFlowAdapter;
    private int textLength = 0;
    /**
     * Makes checkName() ignore the first non-empty name change. In layout 3 that change is the
     * draft name set by getDetaiData(), so the loaded name is not checked. In layout 1, typing
     * "ab" skips the request for "a" and checks "ab".
     */
    private boolean init = true;
    /**
     * surveyName and surveyId are both filled by the selectQuestionnaire event. surveyId is sent
     * as surveyQuestionId and is reset to "" when the questionnaire is deleted.
     */
    private String surveyName = "";
    private String surveyId = "";


    /**
     * Draws each recipient as a tag showing only the patient name. Removal on tap is handled by
     * the listener set on flowLayout in initView().
     */
    class TagFlowAdapter extends TagAdapter<PatientBean> {
        public TagFlowAdapter(List<PatientBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, PatientBean patientBean) {
            // A fresh view is inflated for every tag with no parent; nothing is reused between
            // positions.
            QMUIRoundRelativeLayout tagLayout = (QMUIRoundRelativeLayout) View.inflate(context, R.layout.item_del_tag, null);
            TextView tagTv = tagLayout.findViewById(R.id.tv_tag);
            tagTv.setText(patientBean.getPatientName());
            return tagLayout;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setContentView so that every bound field is
        // populated by the time initView() runs.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_s_f_add, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        initView();
    }

    private void initView() {
        // Requires non-null extras. The layout 3 branch calls equals on layout_type directly, so
        // the extra must be present whenever the layout 2 test fails.
        layout_type = getIntent().getExtras().getString("layout_type");
        // patientInfo is only read by the layout 2 branch, which stops early when it did not parse
        // to an object.
        mPatientInfoBean = JSON.parseObject(getIntent().getExtras().getString("patientInfo"), PatientInfoBean.class);

        topbar.setTitle("新增随访");

        if (TextUtils.equals(layout_type, "2")) {
            // Returning here also skips the rest of initView(), so the back button, both text
            // watchers and the tag click listener are not set up.
            if (mPatientInfoBean == null) return;
            etSfObjBtnChoose.setVisibility(View.GONE);
            tvSfUserName.setVisibility(View.VISIBLE);
            tvSfUserName.setText(mPatientInfoBean.getName());
            llBtnsLayout1.setVisibility(View.GONE);
            llBtnsLayout2.setVisibility(View.VISIBLE);
            // Turns the passed patient into the single recipient, converting gender and id to
            // strings. The chooser button is hidden, so the list is not replaced through the
            // picker.
            PatientBean patientBean = new PatientBean();
            patientBean.setPatientName(mPatientInfoBean.getName());
            patientBean.setPatientGender(String.valueOf(mPatientInfoBean.getGender()));
            patientBean.setPatientId(String.valueOf(mPatientInfoBean.getId()));
            mPatientBeanList.add(patientBean);
        } else if (layout_type.equals("3")) {
            topbar.setTitle("随访草稿");
            // Null default means a missing id reaches the details request as null.
            id = getIntent().getExtras().getString("id", null);
            etSfBtnSaveDraft.setVisibility(View.GONE);
            getDetaiData();
        }

        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //随访内容
        etSfContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textLength = etSfContentInput.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value stored in beforeTextChanged is overwritten here, so only this length
                // counts. Example: pasting to 105 characters keeps the first 100. That setText
                // fires this watcher again, which sees 100 and shows "100/100", so the counter is
                // only updated on the second pass.
                textLength = etSfContentInput.getText().length();
                if (textLength > 100) {
                    CharSequence subSequence = etSfContentInput.getText().subSequence(0, 100);
                    etSfContentInput.setText(subSequence);
                } else {
                    etSfContentTextNum.setText(textLength + "/100");
                }
            }
        });
        //随访名称
        etSfInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // An empty name sends no check, so clearing the field leaves the tip in its last
                // state. Every non-empty edit starts its own request.
                if (!TextUtils.isEmpty(name)) {
                    checkName(name);
                }
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position from the flow layout indexes straight into the shared list.
                // Returning true consumes the click.
                mPatientBeanList.remove(position);
                tagFlowAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    /**
     * 获取详情
     */
    private void getDetaiData() {
        // Posts the draft id as JSON. On success it fills the name, the content and the recipients
        // from the response.
        HttpParam param = new HttpParam(UrlConfig.FOLLOWUP_DETAILS)
                .param("id", id)
                .json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(this)
                .request(new SimpleCallback<FollowInfoBean>() {
                    @Override
                    public void onSuccess(FollowInfoBean followInfoBean, Map<String, String> heads) {
                        super.onSuccess(followInfoBean, heads);
                        if (followInfoBean == null) return;
                        // getFollowUpVo() is dereferenced without a check. This setText also fires
                        // the name watcher, which consumes the init flag in checkName().
                        etSfInputName.setText(followInfoBean.getFollowUpVo().getName());
                        // The content watcher fires on this setText as well and applies the same
                        // 100-character cap; the lines below then recompute the length from the
                        // field.
                        etSfContentInput.setText(followInfoBean.getFollowUpVo().getContent());
                        textLength = etSfContentInput.getText().length();
                        if (textLength > 100) {
                            CharSequence subSequence = etSfContentInput.getText().subSequence(0, 100);
                            etSfContentInput.setText(subSequence);
                        } else {
                            etSfContentTextNum.setText(textLength + "/100");
                        }
                        // The list is cleared before the user list is checked. A response with no
                        // users therefore leaves no recipients, but the existing tags are not
                        // refreshed on that path.
                        mPatientBeanList.clear();
                        if (!DataUtil.idNotNull(followInfoBean.getFollowUpUserVoList())) {
                            return;
                        }


                        for (int i = 0; i < followInfoBean.getFollowUpUserVoList().size(); i++) {
                            PatientBean patientBean = new PatientBean();
                            // Only id and name are copied from each user entry; gender stays
                            // unset. The id is turned into a string by the "" concatenation.
                            patientBean.setPatientId("" + followInfoBean.getFollowUpUserVoList().get(i).getPatientId());
                            patientBean.setPatientName(followInfoBean.getFollowUpUserVoList().get(i).getPatientName());
                            mPatientBeanList.add(patientBean);
                        }
                        // On the first load the adapter is attached to the shared list; on later
                        // loads flowLayout is told to redraw from the same list.
                        if (tagFlowAdapter == null) {
                            tagFlowAdapter = new TagFlowAdapter(mPatientBeanList);
                            flowLayout.setAdapter(tagFlowAdapter);
                        } else {
                            flowLayout.onChanged();
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> heads) {
                        super.onError(error, heads);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        switch (event.getMsg()) {
            case "SFSelectPatientsActivity":
                //获取选中的病人
                if (TextUtils.isEmpty(event.getData())) return;
                mPatientBeanList.clear();
                List<PatientBean> patientBeans = JSON.parseArray(event.getData(), PatientBean.class);
                // addAll on the existing instance keeps the adapter's reference valid before the
                // redraw below.
                mPatientBeanList.addAll(patientBeans);
                if (tagFlowAdapter != null) {
                    flowLayout.onChanged();
                } else {
                    tagFlowAdapter = new TagFlowAdapter(mPatientBeanList);
                    flowLayout.setAdapter(tagFlowAdapter);
                }
                break;
            case "selectQuestionnaire":
                //获取选择的问卷
                surveyName = event.getParam();
                surveyId = event.getData();
                ccSurvey.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(surveyName)) {
                    tvSurveyTitle.setText(surveyName);
                }
                break;
            default:
                break;
        }

    }


    @OnClick({R.id.et_sf_btn_save_and_send, R.id.et_sf_btn_save_draft, R.id.et_sf_btn_save_and_send1, R.id.et_sf_obj_btn_choose, R.id.et_sf_questionnaire_btn_choose, R.id.btn_survey_del, R.id.btn_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_survey_del:
                //清除问卷
                new QMUIDialog.MessageDialogBuilder(context)
                        .setMessage("确定删除该问卷吗?")
                        .setSkinManager(QMUISkinManager.defaultInstance(context))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Only the id is reset, so later submits send an empty
                                // surveyQuestionId; surveyName keeps its old value.
                                surveyId = "";
                                ccSurvey.setVisibility(View.GONE);
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            case R.id.btn_voice:
                //调用语音
                voice();
                break;
            //保存并发送
            case R.id.et_sf_btn_save_and_send:
                // New and draft layouts require both content and at least one recipient before
                // sending.
                if (TextUtils.isEmpty(etSfContentInput.getText().toString())) {
                    ToastUtils.showToast("随访内容不能为空");
                } else if (mPatientBeanList.size() <= 0) {
                    ToastUtils.showToast("随访对象不能为空");
                } else {
                    saveAndSend();
                }
                break;
            //保存并发送
            case R.id.et_sf_btn_save_and_send1:
                // Only content is checked. This button sits in llBtnsLayout2, which is shown only
                // in layout 2, where initView() has already added the one patient.
                if (TextUtils.isEmpty(etSfContentInput.getText().toString())) {
                    ToastUtils.showToast("随访内容不能为空");
                } else {
                    saveAndSend();
                }
                break;
            case R.id.et_sf_btn_save_draft:
                if (TextUtils.isEmpty(etSfContentInput.getText().toString())) {
                    ToastUtils.showToast("随访内容不能为空");
                } else if (mPatientBeanList.size() <= 0) {
                    ToastUtils.showToast("随访对象不能为空");
                } else {
                    draft();
                }
                break;
            //选择随访对象
            case R.id.et_sf_obj_btn_choose:
                // Stays "" unless DataUtil.getSize2 accepts the list. Otherwise the current
                // recipients go to SelectPatientsActivity as a JSON array in the "data" extra.
                String data = "";
                if (DataUtil.getSize2(mPatientBeanList)) {
                    data = JSON.toJSONString(mPatientBeanList);
                }
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                CommonUtil.startActivity(this, SelectPatientsActivity.class, bundle);
                break;
            //选择问卷
            case R.id.et_sf_questionnaire_btn_choose:
                String url_select = WebUrlConfig.SELECT_QUESTIONNAIRE;
                AppManager.getInstance().goWeb(view.getContext(), url_select);
                break;
            default:
                break;
        }
    }

    /**
     * 语音填写
     */
    private void voice() {
        SpeechBottomDialog speechBottomDialog = new SpeechBottomDialog.Builder().build();
        speechBottomDialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
            @Override
            public void onSubmitted(String content) {
                // Recognised text is appended to the trimmed current content, so "abc " plus "def"
                // becomes "abcdef". The content watcher then enforces the 100-character cap on the
                // result.
                if (!TextUtils.isEmpty(content)) {
                    String loginPhone = etSfContentInput.getText().toString().trim();
                    StringBuffer stringBuffer = new StringBuffer(loginPhone).append(content);
                    etSfContentInput.setText(stringBuffer);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        speechBottomDialog.show(getSupportFragmentManager(), "voice_dialog");
    }

    /**
     * 保存为草稿
     */
    private void draft() {
        //type 1-保存草稿  2-保存并发送
        PatientBean[] patients = new PatientBean[mPatientBeanList.size()];
        // The list is copied into an array, which is passed as the busFollowUpUserDtoList value.
        for (int i = 0; i < mPatientBeanList.size(); i++) {
            patients[i] = mPatientBeanList.get(i);
        }


        // No id is sent, so every save here is posted as a new record; the save draft button is
        // hidden in layout 3.
        HttpParam param = new HttpParam(UrlConfig.FOLLOWUP_ADD)
                .param("busFollowUpUserDtoList", patients)
                .param("content", etSfContentInput.getText().toString())
                .param("name", etSfInputName.getText().toString())
                .param("status", 1)
                .param("surveyQuestionId", surveyId)
                .json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> heads) {
                        super.onSuccess(s, heads);
                        ToastUtils.showToast("保存成功");
                        //清空输入框
                        etSfInputName.getText().clear();
                        etSfContentInput.getText().clear();
                        // A successful save opens SFDraftActivity and then closes this screen.
                        CommonUtil.startActivity(context, SFDraftActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> heads) {
                        super.onError(error, heads);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 保存并发送
     */
    private void saveAndSend() {
        // Builds the same payload as draft(), except that status is 2 and that an opened draft
        // (layout 3) sends its id, so it is sent in place of being copied.
        PatientBean[] patients = new PatientBean[mPatientBeanList.size()];
        // Same list-to-array copy as draft(), passed as busFollowUpUserDtoList.
        for (int i = 0; i < mPatientBeanList.size(); i++) {
            patients[i] = mPatientBeanList.get(i);
        }

        HttpParam param = new HttpParam(UrlConfig.FOLLOWUP_ADD)
                .param("id", id)
                .param("busFollowUpUserDtoList", patients)
                .param("content", etSfContentInput.getText().toString())
                .param("name", etSfInputName.getText().toString())
                .param("status", 2)
                .param("surveyQuestionId", surveyId)
                .json(true)
                .post();

        HttpTask.with(this).param(param).netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> heads) {
                        super.onSuccess(s, heads);
                        ToastUtils.showToast("发送成功");
                        //请空当前对象
                        etSfInputName.getText().clear();
                        etSfContentInput.getText().clear();
                        // Only layout 1 clears the recipients and notifies the adapter; the other
                        // layouts keep the list until the screen closes.
                        if (TextUtils.equals(layout_type, "1")) {
                            mPatientBeanList.clear();
                            tagFlowAdapter.notifyDataChanged();
                        }

                        // Any subscriber matching "SFAddActivity_add" is told that a follow-up was
                        // sent, before this screen finishes.
                        EventBus.getDefault().post(new RefreshDataEvent("SFAddActivity_add"));
                        finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> heads) {
                        super.onError(error, heads);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 查询名称
     */
    private void checkName(String name) {
        //第一次不检查
        if (init) {
            init = false;
            return;
        }
        // Posts the current name; the server's string reply decides whether the duplicate tip is
        // shown.
        HttpParam param = new HttpParam(UrlConfig.CHECKNAME)
                .param("name", name)
                .json(true)
                .post();

        // Uses a separate SimpleNetHandler rather than the activity, unlike the submit and detail
        // requests.
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> heads) {
                        super.onSuccess(s, heads);
                        // Only an exact "true" reply shows the tip; any other string hides it.
                        // With one request per edit, the tip follows whichever reply arrives last.
                        if (s.equals("true")) {
                            tvSfInputTip.setVisibility(View.VISIBLE);
                        } else {
                            tvSfInputTip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBusiError(BusinessError error, Map<String, String> heads) {
                        super.onBusiError(error, heads);
                    }

                });
    }


}
