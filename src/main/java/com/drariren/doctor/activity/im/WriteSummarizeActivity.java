/*
 * Collects a consultation summary for one consultId and posts it. The summary has two free-text
 * fields, each typed, dictated or picked from history, and two lists of items chosen in a web page
 * and sent back over EventBus. onCreate binds the views, reads consultId and sets up the character
 * counters and scroll handling. Click handlers start the input paths, and event() and
 * onActivityResult() write their results into the views. Once the post button passes validation,
 * postSummary() reads the views and closes the screen on success. The views are the only store of
 * the summary, so what is on screen is exactly what is sent.
 */
package com.drariren.doctor.activity.im;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.SpeechBottomDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.InspectTypeBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteSummarizeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_jianyijiancha)
    TextView tvJianyijiancha;
    @BindView(R.id.et_zixunmiaoshu_input)
    EditText etZixunmiaoshuInput;
    @BindView(R.id.tv_jianyijianyan)
    TextView tvJianyijianyan;
    @BindView(R.id.tv_zxms_text_num)
    TextView tvZxmsTextNum;
    @BindView(R.id.et_chuliyijian_input)
    EditText etChuliyijianInput;
    @BindView(R.id.tv_clyj_text_num)
    TextView tvClyjTextNum;
    /**
     * Read from the launching intent. It stays null when the intent carries no extras, and in that
     * case it is still sent as-is in the summary request.
     */
    private String consultId;

    /**
     * Last parsed selections for the check page (status=1) and the test page (status=0). Each
     * matching event replaces the whole list. The text views hold the joined names, and those are
     * what get posted.
     */
    List<InspectTypeBean.InspectListBean> diagnoseList = new ArrayList<>();
    List<InspectTypeBean.InspectListBean> diagnose0List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化View
        View view = LayoutInflater.from(this).inflate(R.layout.activity_im_summarize, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        topbar.setTitle("写小结");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // Falls back to an empty string when extras exist but do not contain the key.
            consultId = bundle.getString("consultId","");
        }
        initView();
        initEdit();
    }

    private void initView() {

        etZixunmiaoshuInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows trimmed length over max_value, so "  hello " shows 5/500. It
                // runs in afterTextChanged, which means setText calls from the history, voice and
                // event paths update it too.
                String textNum = s.toString().trim().length() + "/" + max_value;
                tvZxmsTextNum.setText(textNum);
            }
        });

        etChuliyijianInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textNum = s.toString().trim().length() + "/" + max_value;
                tvClyjTextNum.setText(textNum);
            }
        });

    }

    private void initEdit() {
        // Lets a multi-line EditText scroll its own text inside a scrolling parent. While
        // canVertical reports overflow, the parent is asked not to intercept the gesture, and that
        // request is released on ACTION_UP. Returning false leaves the event to the EditText's
        // normal handling.
        etZixunmiaoshuInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if ((view.getId() == R.id.et_zixunmiaoshu_input && canVertical(etZixunmiaoshuInput))) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }

        });

        // Same touch handling as the description field, applied to the doctor advice field.
        etChuliyijianInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if ((view.getId() == R.id.et_chuliyijian_input && canVertical(etChuliyijianInput))) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }

        });
    }


    /**
     * i is how much taller the text layout is than the EditText's inner area. Example: layout 600
     * px, view 450 px, compound padding 25 + 25, so i = 600 - 400 = 200. At scroll 0, 0 < 199, so
     * the method returns true. When the text fits exactly, i is 0 and it returns false. When the
     * text is shorter, i is negative, so offset 0 fails both tests.
     */
    private boolean canVertical(EditText editText) {
        int offset = editText.getScrollY();
        final int i = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (i == 0) {
            return false;
        } else {
            return offset > 0 || offset < i - 1;
        }
    }


    @OnClick(R.id.btn_post)
    void addSave() {
        // Only the doctor advice field is mandatory. The description and the two selection labels
        // may be blank and are then sent as empty strings.
        if (TextUtils.isEmpty(etChuliyijianInput.getText().toString().trim())){
            ToastUtils.showToast("请填写处理意见");
            return;
        }
        postSummary();
    }

    private void postSummary() {
        // checkAdvice and verifyAdvice are read from the labels that event() fills with
        // comma-joined names, not from the stored lists.
        HttpParam httpParam = new HttpParam(UrlConfig.ADDSUMMARY)
                .param("consultId",consultId)
                .param("consultDescription",etZixunmiaoshuInput.getText().toString().trim())
                .param("checkAdvice",tvJianyijiancha.getText().toString().trim())
                .param("verifyAdvice",tvJianyijianyan.getText().toString().trim())
                .param("doctorAdvice",etChuliyijianInput.getText().toString().trim())
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(this)
                .request(new SimpleCallback<String>(){
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // Closing the screen is the only success handling; the response body is
                        // not inspected here.
                        finish();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    /**
     * Starts dictation into the description field, which voice() selects with type 1.
     */
    @OnClick(2131296414)
    void addDesc() {
        voice(1);
    }

    @OnClick(R.id.btn_jianyijiancha)
    void addJiancha() {
        // The last argument is the tag that comes back as the RefreshDataEvent message, so it must
        // match a case label in event(). status=1 pairs with ADDDIAGNOSE1, which fills
        // tvJianyijiancha.
        AppManager.getInstance().goWeb(context, WebUrlConfig.ADDDIAGNOSE+"?status=1","添加检查","ADDDIAGNOSE1");
    }

    @OnClick(R.id.btn_jianyijianyan)
    void addJianYan() {
        // status=0 pairs with ADDDIAGNOSE0, which fills tvJianyijianyan.
        AppManager.getInstance().goWeb(context, WebUrlConfig.ADDDIAGNOSE+"?status=0","添加检验","ADDDIAGNOSE0");
    }

    @OnClick(2131296397)
    void addAdvice() {
        // Type 3 sends dictated text to the doctor advice field.
        voice(3);
    }

    /**
     * Denominator shown by both character counters.
     */
    private int max_value = 500;

    @OnClick({2131296435,R.id.btn_history_chuliyijian})
    void inputHistory(View v) {
        // The history screen gets 12 for the advice button and 11 for any other bound button. It
        // echoes that type back so onActivityResult knows which field to fill.
        int type = v.getId()==R.id.btn_history_chuliyijian?12:11;
        Intent intent = new Intent(this,HistoryEditInputActivity.class);
        intent.putExtra("type",type);
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one used in inputHistory, and result code 13 is what this screen
        // treats as a picked entry. A missing type defaults to 1, which matches neither branch, so
        // no field changes.
        if (requestCode == 12 && resultCode == 13) {
            String his = data.getStringExtra("his");
            int  type = data.getIntExtra("type",1);
            if (type == 11){
                etZixunmiaoshuInput.setText(his);
            }else if (type == 12){
                etChuliyijianInput.setText(his);
            }
        }
    }

    /**
     * @param type 1的时候 咨询描述
     *             3的时候 处理意见
     */
    private void voice(int type) {
        // The dialog is built only after RECORD_AUDIO is granted. If permission is denied, a toast
        // is shown and no dialog opens.
        PermissionX.init(this)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted){
                            SpeechBottomDialog dialog = new SpeechBottomDialog.Builder().build();
                            dialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                @Override
                                public void onSubmitted(String content) {
                                    // Empty recognition results are ignored. Otherwise the text is
                                    // appended to the field's trimmed content with no separator,
                                    // so "fever " plus "cough" gives "fevercough".
                                    if (TextUtils.isEmpty(content)){
                                        return;
                                    }else if (type == 1){
                                        String str = etZixunmiaoshuInput.getText().toString().trim();
                                        StringBuffer stringBuffer = new StringBuffer(str).append(content);
                                        etZixunmiaoshuInput.setText(stringBuffer);
                                    }else if (type == 3) {
                                        String str = etChuliyijianInput.getText().toString().trim();
                                        StringBuffer stringBuffer = new StringBuffer(str).append(content);
                                        etChuliyijianInput.setText(stringBuffer);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "voice_dialog");
                        }else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }


    /**
     * Runs on the main thread because it sets TextView text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        switch (event.getMsg()) {
            case "ADDDIAGNOSE0":
                // The parsed list is stored and tested in one step, and the label is cleared when
                // DataUtil.idNotNull rejects it. Names are joined with commas, so items named A, B
                // and C show as "A,B,C".
                if (DataUtil.idNotNull(diagnose0List = JSON.parseArray(event.getData(), InspectTypeBean.InspectListBean.class))) {
                    StringBuffer sb = new StringBuffer("");
                    for (int i = 0; i < diagnose0List.size(); i++) {
                        if (i == 0) {
                            sb.append(diagnose0List.get(i).getName());
                        } else {
                            sb.append(",").append(diagnose0List.get(i).getName());
                        }
                    }
                    tvJianyijianyan.setText(sb);
                } else {
                    tvJianyijianyan.setText("");
                }
                break;
            case "ADDDIAGNOSE1":
                // Same as the ADDDIAGNOSE0 case, but for the check selection and tvJianyijiancha.
                // Messages with any other tag match no case and change nothing.
                if (DataUtil.idNotNull(diagnoseList = JSON.parseArray(event.getData(), InspectTypeBean.InspectListBean.class))) {
                    StringBuffer sb = new StringBuffer("");
                    for (int i = 0; i < diagnoseList.size(); i++) {
                        if (i == 0) {
                            sb.append(diagnoseList.get(i).getName());
                        } else {
                            sb.append(",").append(diagnoseList.get(i).getName());
                        }
                    }
                    tvJianyijiancha.setText(sb);
                } else {
                    tvJianyijiancha.setText("");
                }
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
