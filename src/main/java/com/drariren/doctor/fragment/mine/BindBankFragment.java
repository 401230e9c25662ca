/*
 * Lets the doctor type or scan a bank card number, then continue to a web page that completes the
 * binding. On creation it binds the views, sets up the top bar and starts OCR token
 * initialization. The scan button launches the OCR camera, which writes its photo to a fixed file.
 * onActivityResult hands that file to RecognizeService, then shows the photo and puts the
 * recognized text into the input box. The next button strips spaces from the number, opens the
 * binding page with it as the cardNo query parameter and pops this fragment. getSaveFile is the
 * single place that names the photo file that both steps share.
 */
package com.drariren.doctor.fragment.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.util.RecognizeService;
import com.lib.config.WebUrlConfig;
import com.lib.utils.ApplicationHolder;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;

/**
 * desc: 绑定银行卡
 */
public class BindBankFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.bg_bank)
    ImageView mBgBank;
    @BindView(R.id.btn_scan)
    LinearLayout mBtnScan;
    @BindView(R.id.ed_bank)
    EditText mEdBank;
    @BindView(R.id.btn_next)
    QMUIRoundButton mBtnNext;

    /**
     * Matches the camera's result to this screen's scan request in onActivityResult.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;
    /**
     * Created on the first alert and reused for any later ones.
     */
    private AlertDialog.Builder alertDialog;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bind_bank, null, false);
        ButterKnife.bind(this, view);
        initView();
        initAccessToken();
        return view;
    }

    @OnClick(R.id.btn_scan)
    void btnScan() {
        //银行卡
        Intent intent = new Intent(context, CameraActivity.class);
        // The camera activity writes its capture to this path, and onActivityResult reads the same
        // path back.
        intent.putExtra("outputFilePath",
                getSaveFile(context).getAbsolutePath());
        // Tells CameraActivity which kind of card it is capturing.
        intent.putExtra("contentType",
                "bankCard");
        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    @OnClick(R.id.btn_next)
    void setBtnNext() {
        String bankStr = mEdBank.getText().toString().trim();

        if (!TextUtils.isEmpty(bankStr)) {
            // Removes inner spaces before the number goes into the URL, e.g. "1234 5678" becomes
            // "12345678".
            String bankNumber = bankStr.replaceAll(" ", "");
            String url = WebUrlConfig.BINDINGINPUT + "?cardNo=" + bankNumber;
            AppManager.getInstance().goWeb(context, url, "绑定银行卡");
            // Pops this fragment right after opening the web page, so it is not left on the stack
            // behind the page.
            popBackStack();
        } else {
            ToastUtils.showToast("请输入银行卡账号");
        }
    }


    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // Uses the application context for initialization; a failure is shown to the user in a
        // dialog.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                alertText("licence方式获取token失败", error.getMessage());
            }
        }, ApplicationHolder.getContext().getApplicationContext());
    }

    private void alertText(final String title, final String message) {
        // Returns silently if the fragment is no longer attached, because the dialog needs an
        // Activity.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Dialogs must be shown on the UI thread, so the builder is used inside runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog == null) {
                    alertDialog = new AlertDialog.Builder(activity);
                }
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    public File getSaveFile(Context context) {
        // Always the same file in the app's internal files directory, so each scan overwrites the
        // previous photo.
        return new File(context.getFilesDir(), "pic.jpg");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 识别成功回调，银行卡识别
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            RecognizeService.recBankCard(context, getSaveFile(getActivity()
                            .getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // If the listener fires after the fragment has detached, getActivity
                            // is null and the result is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            String path = getSaveFile(getActivity().getApplicationContext()).getAbsolutePath();
                            if (!TextUtils.isEmpty(path)) {
                                //拿到bitmap
                                Bitmap mBitmap = BitmapFactory.decodeFile(path);
                                // decodeFile returns null when the file is missing or cannot be
                                // decoded; the default bank drawable is shown instead.
                                if (mBitmap != null) {
                                    mBgBank.setImageBitmap(mBitmap);
                                } else {
                                    mBgBank.setImageResource(R.drawable.ic_bank);
                                }

                            }
                            // The recognized text is written as-is, including any spaces, which
                            // setBtnNext strips later.
                            mEdBank.setText(result);
                        }
                    });
        }
    }

    private void initView() {
        mTopbar.setTitle("绑定银行卡");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

}
