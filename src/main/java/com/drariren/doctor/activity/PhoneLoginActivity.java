/*
 * Runs an SMS-code phone login screen. The send-code button first checks the consent checkbox and
 * the phone number, then posts an SMS request. On success it records the send time through
 * VerifyCodeHelper, and updateCodeStatus reschedules itself on the handler every second to show
 * the countdown until another code may be requested. One text watcher on both fields recomputes
 * whether the login button is enabled, through loginDataChanged and onChanged. The login button
 * repeats the send-code checks, shows progress and calls loginPost, which stores the session
 * tokens, connects IM when an IM token is present, posts refresh events, opens the main screen and
 * finishes.
 */
package com.drariren.doctor.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.common.VerifyCodeHelper;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.model.LoginBean;
import com.drariren.doctor.model.LoginFormState;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.Logger;
import com.lib.utils.RxRegTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    QMUITopBar toolbar;
    /**
     * Assigned to this in initView and used for HTTP calls, colour lookups and starting
     * activities, so it stays null until initView has run.
     */
    private Context context;

    @BindView(R.id.ed_phone)
    EditText phoneEditText;

    @BindView(R.id.ed_code)
    EditText codeEditText;

    @BindView(R.id.btn_send_code)
    TextView sendCode;

    @BindView(R.id.login)
    QMUIRoundButton loginButton;

    @BindView(R.id.login_onekey)
    TextView login_onekey;

    @BindView(R.id.cbx)
    CheckBox cbx;

    /**
     * One key shared by setCodeTime, canGetCode and getCodeLeftTime, so the send time and the
     * countdown for login codes are tracked under the same entry.
     */
    private final static String CODE_TYPE = "login";

    /**
     * Carries the once-per-second countdown posted by updateCodeStatus; onDestroy empties it so
     * queued runnables do not touch views after the screen is gone.
     */
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand and ButterKnife binds against that root before
        // setContentView, so every bound field is set before initView uses it.
        View firstView = LayoutInflater.from(this).inflate(R.layout.activity_phone_login, null);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this, firstView);
        setContentView(firstView);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    @Override
    protected boolean canDragBack(Context context, int width, int visitctType) {
        return false;
    }

    public void initView() {
        context = this;
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: consent, then length, then pattern. A 10-character
                // entry such as "1380013800" stops at the length check, and only entries of 11 or
                // more characters reach isMobileSimple.
                if (!cbx.isChecked()) {
                    ToastUtils.showToast("请先勾选同意用户协议和隐私协议");
                    return;
                }
                if (phoneEditText.getText().toString().length() < 11) {
                    ToastUtils.showToast(R.string.invalid_phone);
                    return;
                }
                if (!RxRegTool.isMobileSimple(phoneEditText.getText().toString())) {
                    ToastUtils.showToast(R.string.invalid_phone);
                    return;
                }
                HttpParam param = new HttpParam(UrlConfig.SMS_SEND)
                        .param("mobile", phoneEditText.getText().toString())
                        .json(true)
                        .post();

                HttpTask.with(context)
                        .param(param)
                        .netHandle(PhoneLoginActivity.this)
                        .request(new SimpleCallback<String>() {
                            @Override
                            public void onSuccess(String record, Map<String, String> headers) {
                                super.onSuccess(record, headers);
                                ToastUtils.showToast("验证码已发送！");
                                // The send time is stored only after the server accepts the
                                // request; updateCodeStatus then reads it, disables the button and
                                // starts the countdown.
                                VerifyCodeHelper.setCodeTime(CODE_TYPE, System.currentTimeMillis());
                                updateCodeStatus();
                            }

                            @Override
                            public void onBusiError(BusinessError businessError, Map<String, String> headers) {
                                super.onBusiError(businessError, headers);
                                ToastUtils.showToast(businessError.getMessage());
                            }

                            @Override
                            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                                super.onError(error, headers);
                                ToastUtils.showToast(error.getMessage());
                            }
                        });
            }
        });
        // The same watcher is added to both fields, so an edit in either one re-evaluates both
        // values together.
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginDataChanged(phoneEditText.getText().toString(),
                        codeEditText.getText().toString());
            }
        };
        phoneEditText.addTextChangedListener(afterTextChangedListener);
        codeEditText.addTextChangedListener(afterTextChangedListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case EditorInfo.IME_ACTION_DONE:
                            //点击了软键盘上的完成键
                            loginButton.performClick();
                            break;
                    }
                    return false;
                }
            });
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbx.isChecked()) {
                    ToastUtils.showToast("请先勾选同意用户协议和隐私协议");
                    return;
                }
                if (phoneEditText.getText().toString().length() < 11) {
                    ToastUtils.showToast(R.string.invalid_phone);
                    return;
                }
                if (!RxRegTool.isMobileSimple(phoneEditText.getText().toString())) {
                    ToastUtils.showToast(R.string.invalid_phone);
                    return;
                }
                // Progress is shown before the request; stopProgress is reached in the success
                // path of loginPost.
                showProgress();
                loginPost(context,
                        phoneEditText.getText().toString(),
                        codeEditText.getText().toString());
            }
        });
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        finish();
    }

    /**
     * While canGetCode is false, the button is disabled and shows the remaining time, and the
     * method reposts itself 1000 ms later. Once a code may be requested again, the label, colour
     * and enabled state are restored. Because the button stays disabled during the countdown, it
     * cannot send repeated requests.
     */
    private void updateCodeStatus() {
        if (!VerifyCodeHelper.canGetCode(CODE_TYPE)) {
            sendCode.setEnabled(false);
            sendCode.setText(VerifyCodeHelper.getCodeLeftTime(CODE_TYPE));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCodeStatus();
                }
            }, 1000);
        } else {
            sendCode.setText("获取验证码");
            sendCode.setTextColor(ContextCompat.getColor(context, R.color.app_login_text_code));
            sendCode.setEnabled(true);
        }
    }

    @OnClick(R.id.tv_register)
    void reg() {
        AppManager.getInstance().goWeb(this, WebUrlConfig.USER_AGREEMENT, "用户协议中心");
    }

    @OnClick(R.id.tv_register2)
    void reg2() {
        AppManager.getInstance().goWeb(this, WebUrlConfig.USER_AGREEMENT, "隐私协议中心");
    }
    @OnClick(R.id.login_onekey)
    void onekey() {
        // Pre-login is started with a 5000 ms timeout and its result is ignored. The screen
        // switches to LoginActivity and finishes straight away, without waiting for the callback.
        JVerificationInterface.preLogin(PhoneLoginActivity.this, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String message) {
            }
        });
        CommonUtil.startActivity(this, LoginActivity.class);
        finish();
    }


    /**
     * Posts mobile, code and loginType "1" as JSON. The context parameter is used only to start
     * MainActivity; the request itself is bound to this activity.
     */
    public void loginPost(Context context, String phone, String code) {
        HttpParam param = new HttpParam(UrlConfig.LOGIN)
                .param("mobile", phone)
                .param("code", code)
                .param("loginType", "1")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean, Map<String, String> headers) {
                        super.onSuccess(loginBean, headers);

                        // The tokens and the assistant flag are stored before the IM connection
                        // and before UserUtil.login, so both can read them.
                        UserUtil.getInstance().setToken(loginBean.getToken());
                        UserUtil.getInstance().setRid(loginBean.getDoctorRcId());
                        UserUtil.getInstance().setRToken(loginBean.getRcToken());
                        AppPreferenceManager.getInstance().setIsAssistant(loginBean.getAssistant());
                        // An IM connection is attempted only with a non-empty IM token, and its
                        // outcome is only logged. Login continues whether the connection succeeds,
                        // fails or is skipped.
                        if (!TextUtils.isEmpty(loginBean.getRcToken())) {
                            IMManager.getInstance().connectIM(loginBean.getRcToken(), true, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String message) {
                                    Logger.e("aaa PhoneLoginActivity onSuccess line:253 融云连接成功 ");
                                }

                                @Override
                                public void onFail(int errorCode) {
                                    Logger.e("aaa PhoneLoginActivity onSuccess line:258 融云连接失败 ");

                                }
                            });
                        }else{
                            ToastUtils.showToast("融云rcid token为空");
                        }
                        UserUtil.getInstance().login();
                        CommonUtil.startActivity(context, MainActivity.class);

                        // Both refresh events are posted after MainActivity is started; the
                        // progress is then stopped and this screen finishes.
                        EventBus.getDefault().post(new RefreshDataEvent("rid"));
                        EventBus.getDefault().post(new RefreshDataEvent("SP_FINISH_LOGIN"));
                        stopProgress();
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
     * The phone is judged before the code, so only the first failing field decides the state. For
     * example, a valid phone with code "12345" gives the invalid_code state and a disabled button,
     * while "123456" gives a valid state.
     */
    public void loginDataChanged(String phone, String code) {
        if (!isPhoneValid(phone)) {
            onChanged(new LoginFormState(R.string.invalid_phone, null));
        } else if (!isPasswordValid(code)) {
            onChanged(new LoginFormState(null, R.string.invalid_code));
        } else {
            onChanged(new LoginFormState(true));
        }
    }

    public void onChanged(LoginFormState loginFormState) {
        // Only isDataValid is used here; the error ids held in the state are not shown.
        loginButton.setEnabled(loginFormState.isDataValid());
    }

    // Phone number validation check
    private boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return RxRegTool.isMobileSimple(phone);
        }
    }

    // Verification code validation check: at least 6 characters
    private boolean isPasswordValid(String password) {
        // The code is trimmed before its length is measured, so "12345 " counts as 5 characters
        // and fails.
        return password != null && password.trim().length() >= 6;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
