/*
 * Collects and checks the signing form, then hands the drawn signature to the commit screen.
 * onCreate builds the pad in code, initView wires the buttons, and initData prefills the fields.
 * sendCode and updateCodeStatus share the per-CODE_TYPE cool-down in VerifyCodeHelper and the
 * main-thread mHandler, which drives a once-a-second refresh. "下一步" runs checkForm, then has the
 * server verify the SMS code, and only after that goCommit writes preferences and saveSignature
 * writes the PNG. onRefreshEvent closes the screen when the commit event arrives, and onDestroy
 * stops any pending refresh.
 */
package com.drariren.doctor.activity.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.common.VerifyCodeHelper;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.RxRegTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子签名认证: the first step of the doctor's electronic signature, opened wherever a signature
 * is missing ("去认证", "GoSign", re-signing). The doctor enters name, ID card number, mobile
 * (confirmed with an SMS code) and address, and signs by hand on the pad. "下一步" checks the
 * form and the code, keeps the identity and address in preferences (SignatureCommitActivity sends
 * them with the signature) and saves the drawn signature as a PNG, then opens
 * SignatureCommitActivity in commit mode with that file. This screen stays below it, so "重新签名"
 * there comes back here; it closes when the signature is submitted.
 */
public class PersonalAuthenticationActivity extends BaseActivity {

    /**
     * Key of this screen's SMS code cool-down in VerifyCodeHelper.
     */
    static final String CODE_TYPE = "sign";

    private QMUITopBarLayout mTopBar;
    private EditText mEtName;
    private EditText mEtCard;
    private EditText mEtMobile;
    private EditText mEtCode;
    private TextView mTvSendCode;
    private EditText mEtProvince;
    private EditText mEtCity;
    private EditText mEtAddress;
    private SignaturePadView mSignPad;
    /**
     * Main-looper handler for the cool-down ticks; onDestroy clears every pending callback on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_authentication);
        mTopBar = findViewById(R.id.topbar);
        mEtName = findViewById(R.id.et_sign_name);
        mEtCard = findViewById(R.id.et_sign_card);
        mEtMobile = findViewById(R.id.et_sign_mobile);
        mEtCode = findViewById(R.id.et_sign_code);
        mTvSendCode = findViewById(R.id.tv_sign_send_code);
        mEtProvince = findViewById(R.id.et_sign_province);
        mEtCity = findViewById(R.id.et_sign_city);
        mEtAddress = findViewById(R.id.et_sign_address);
        FrameLayout padContainer = findViewById(R.id.fl_sign_pad);
        // The pad fills its container, so the bitmap that toBitmap produces has the container's
        // size.
        mSignPad = new SignaturePadView(this);
        padContainer.addView(mSignPad, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
        initData();
    }

    @Override
    protected boolean registerEventBus() {
        // Opts into the event bus so that onRefreshEvent receives the commit notice.
        return true;
    }

    private void initView() {
        mTopBar.setTitle("电子签名认证");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTvSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_sign_clear).setOnClickListener(v -> mSignPad.clear());
        findViewById(R.id.btn_sign_next).setOnClickListener(v -> {
            // When CommonUtil.onClick() reports true, the tap is dropped and next() is not run.
            if (CommonUtil.onClick()) {
                return;
            }
            next();
        });
        // Runs once at start so a cool-down already running for CODE_TYPE shows immediately and
        // keeps ticking.
        updateCodeStatus();
    }

    /**
     * Fills the form with what is known: the identity from an earlier signature, else the
     * doctor's own name and mobile; the address from preferences (the located province and city).
     */
    private void initData() {
        AppPreferenceManager pref = AppPreferenceManager.getInstance();
        DoctorInfoBean doctor = DoctorInfoCenter.getInstance().getDoctorInfoBean();
        String name = pref.getSignName();
        // Falls back to the doctor record only when no earlier signing name is stored; with no
        // doctor record the field stays as the layout left it.
        if (TextUtils.isEmpty(name) && doctor != null) {
            name = doctor.getName();
        }
        String mobile = pref.getSignMobile();
        if (TextUtils.isEmpty(mobile) && doctor != null) {
            mobile = doctor.getMobile();
        }
        // Empty values are skipped, so the layout's text or hint is never replaced by a blank
        // string.
        setIfNotEmpty(mEtName, name);
        setIfNotEmpty(mEtCard, pref.getSignCard());
        setIfNotEmpty(mEtMobile, mobile);
        setIfNotEmpty(mEtProvince, pref.getProvince());
        setIfNotEmpty(mEtCity, pref.getCity());
        setIfNotEmpty(mEtAddress, pref.getAddress());
    }

    private static void setIfNotEmpty(EditText editText, String value) {
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    private void sendCode() {
        // During a cool-down nothing is sent, even if the disabled button is somehow clicked.
        if (!VerifyCodeHelper.canGetCode(CODE_TYPE)) {
            return;
        }
        String mobile = mEtMobile.getText().toString().trim();
        // The number is checked locally first, so no request goes out for a malformed mobile.
        if (!RxRegTool.isMobileSimple(mobile)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        HttpParam param = new HttpParam(UrlConfig.SMS_SEND)
                .param("mobile", mobile)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        ToastUtils.showToast("验证码已发送！");
                        // The cool-down starts only after the server confirms the send, so a
                        // failed send leaves the button usable straight away.
                        VerifyCodeHelper.setCodeTime(CODE_TYPE, System.currentTimeMillis());
                        updateCodeStatus();
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Shows the cool-down on the send button, refreshed every second until a code may be asked
     * for again.
     */
    private void updateCodeStatus() {
        // Ends the tick loop once the screen is closing, so no view is updated after that.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!VerifyCodeHelper.canGetCode(CODE_TYPE)) {
            mTvSendCode.setEnabled(false);
            mTvSendCode.setText(VerifyCodeHelper.getCodeLeftTime(CODE_TYPE));
            // Re-posts itself every 1000 ms while the cool-down lasts, and the label comes from
            // getCodeLeftTime on each tick. When the cool-down ends, the else branch re-enables
            // the button and the loop stops.
            mHandler.postDelayed(this::updateCodeStatus, 1000);
        } else {
            mTvSendCode.setEnabled(true);
            mTvSendCode.setText("获取验证码");
        }
    }

    /**
     * The form's problem as the message shown, or null when it may be sent.
     */
    String checkForm() {
        // The checks run in a fixed order and the first failure wins, so only one message is
        // shown. For example, an empty name with a bad card number returns "请输入真实姓名".
        String name = mEtName.getText().toString().trim();
        String card = mEtCard.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return "请输入真实姓名";
        }
        if (!isIdCard(card)) {
            return "请输入正确的身份证号";
        }
        if (!RxRegTool.isMobileSimple(mobile)) {
            return "请输入正确的手机号";
        }
        // Only checks that a code is present; whether it is correct is decided by the server in
        // next().
        if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
            return "请输入验证码";
        }
        if (TextUtils.isEmpty(mEtProvince.getText().toString().trim())
                || TextUtils.isEmpty(mEtCity.getText().toString().trim())
                || TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            return "请填写完整地址";
        }
        // The pad is checked last, so a blank signature is reported only after all the text fields
        // pass.
        if (mSignPad.isEmpty()) {
            return "请在签名区域手写签名";
        }
        return null;
    }

    private void next() {
        String problem = checkForm();
        if (problem != null) {
            ToastUtils.showToast(problem);
            return;
        }
        String mobile = mEtMobile.getText().toString().trim();
        // The code is verified before anything is stored, so preferences and the PNG are written
        // only after the server accepts it.
        HttpParam param = new HttpParam(UrlConfig.CHECKCODE)
                .param("mobile", mobile)
                .param("code", mEtCode.getText().toString().trim())
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // The reply can arrive after the user has left the screen; in that case
                        // nothing is saved and no screen is opened.
                        if (!isFinishing()) {
                            goCommit();
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Keeps the identity and address, saves the signature and opens the commit step.
     */
    private void goCommit() {
        AppPreferenceManager pref = AppPreferenceManager.getInstance();
        pref.setSignName(mEtName.getText().toString().trim());
        // Upper-casing stores a trailing "x" as "X"; isIdCard accepts either case.
        pref.setSignCard(mEtCard.getText().toString().trim().toUpperCase());
        pref.setSignMobile(mEtMobile.getText().toString().trim());
        // The country is always stored as "中国"; the form has no country field.
        pref.setCountry("中国");
        pref.setProvince(mEtProvince.getText().toString().trim());
        pref.setCity(mEtCity.getText().toString().trim());
        pref.setAddress(mEtAddress.getText().toString().trim());

        // Preferences are written before the file, so if saving fails the identity is still kept
        // but the commit screen is not opened.
        File file = saveSignature();
        if (file == null) {
            ToastUtils.showToast("签名保存失败");
            return;
        }
        Bundle bundle = new Bundle();
        // "commit" = "1" opens SignatureCommitActivity in commit mode, and "signImgPath" carries
        // the absolute path of the new PNG.
        bundle.putString("commit", "1");
        bundle.putString("signImgPath", file.getAbsolutePath());
        // This activity is not finished here; it stays under the commit screen until the commit
        // event arrives.
        CommonUtil.startActivity(context, SignatureCommitActivity.class, bundle);
    }

    /**
     * The signature as a PNG in the app's files ("sign/sign_<millis>.png"), or null when it cannot
     * be written.
     */
    File saveSignature() {
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File base = getExternalFilesDir(null);
        if (base == null) {
            base = getFilesDir();
        }
        File dir = new File(base, "sign");
        // Returns null only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = mSignPad.toBitmap();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and Android ignores the quality argument for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A mainland ID card number: 18 characters, the first 17 digits and the last a digit or X
     * matching the GB 11643 check digit (e.g. 11010519491231002X).
     */
    static boolean isIdCard(String card) {
        // Anything other than exactly 17 digits followed by a digit, X or x fails here, including
        // null, 15-digit numbers and numbers with spaces.
        if (card == null || !card.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // Position i of the first 17 digits is weighted by weights[i], and sum % 11 (0..10)
        // indexes the expected check character.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        // For 11010519491231002X the weighted sum is 167, and 167 % 11 = 2 selects checks[2] =
        // 'X', which matches the upper-cased last character.
        return Character.toUpperCase(card.charAt(17)) == checks[sum % 11];
    }

    /**
     * Closes this step once the signature is submitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshDataEvent event) {
        // Every other RefreshDataEvent message is ignored.
        if ("SignatureCommitActivity_commit".equals(event.getMsg())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending cool-down ticks so updateCodeStatus never runs against a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The hand-writing pad: strokes follow the finger in black on white; toBitmap gives the
     * signature at the pad's size.
     */
    static class SignaturePadView extends View {

        /**
         * One path holds every stroke; only clear() empties it.
         */
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Counts down and move events, and only clear() resets it; isEmpty() relies on it.
         */
        private int mPointCount;
        /**
         * The previous touch point, used as the control point of the next curve segment.
         */
        private float mLastX;
        private float mLastY;

        SignaturePadView(Context context) {
            super(context);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(context, 3));
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops ancestor views from taking over the gesture, such as scrolling, while
                    // a stroke is drawn; the flag is released on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mPath.moveTo(x, y);
                    mLastX = x;
                    mLastY = y;
                    mPointCount++;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each segment curves through the previous point and ends midway to the
                    // current one. For example, with last (10,10) and now (20,30), the curve ends
                    // at (15,20) with control (10,10).
                    mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                    mPointCount++;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The midpoint curves stop short of the last touch, so this line reaches the
                    // point where the finger lifted.
                    mPath.lineTo(x, y);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    // Other actions, such as a second finger, are not consumed and trigger no
                    // redraw.
                    return false;
            }
            // Redraws after each handled event so the stroke follows the finger.
            invalidate();
            return true;
        }

        /**
         * True until something is written (a tap counts as a dot).
         */
        boolean isEmpty() {
            return mPointCount == 0;
        }

        void clear() {
            mPath.reset();
            // Resetting the count makes checkForm treat the pad as unsigned again.
            mPointCount = 0;
            invalidate();
        }

        Bitmap toBitmap() {
            // The view can be 0 x 0 before layout, and createBitmap rejects a zero size, so each
            // side is at least 1.
            int w = Math.max(getWidth(), 1);
            int h = Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The view's background is not drawn onto this canvas, so the white fill keeps the PNG
            // from being transparent behind the strokes.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
            return bitmap;
        }
    }
}
