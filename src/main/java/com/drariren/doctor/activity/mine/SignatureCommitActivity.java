/*
 * Shows a doctor's electronic signature and, in commit mode, submits a newly drawn one. initData
 * picks the mode from the launch extras: with a commit key it shows the local image at signImgPath
 * with commit and re-sign buttons; otherwise it fetches the stored signature and offers the
 * certificate view and a back button. Committing runs in two steps: updateSign uploads the local
 * image, then initCommit posts the returned URL together with personal details read from
 * AppPreferenceManager. A successful submit switches the buttons to the view layout, records the
 * signature flag and posts a refresh event.
 */
package com.drariren.doctor.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.FileManager;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.ElectronicSignatureBean;
import com.lib.config.AppConfig;
import com.lib.config.BaseUrlConfig;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignatureCommitActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.btn_re_sign)
    QMUIRoundButton btnReSign;
    @BindView(R.id.btn_re_certification)
    QMUIRoundButton btnReCertification;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.btn_commit)
    QMUIRoundButton btnCommit;
    @BindView(R.id.btn_look_certificate)
    LinearLayout btnLookCertificate;
    /**
     * Local file path of the drawn signature; it is set only in commit mode and is the upload
     * source for updateSign.
     */
    private String signImgPath;
    /**
     * True only when the activity was started with the commit extra; re-sign uses it to decide
     * whether to open PersonalAuthenticationActivity.
     */
    private boolean commit;
    private FileManager fileManager;
    /**
     * URL returned by the upload; initCommit sends it, so it has to be set before that call.
     */
    private String electronicSignatureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(SignatureCommitActivity.this).inflate(R.layout.activity_signature_commit, null);
        // Binding directly on the inflated view lets this run before setContentView, and it must
        // come before initView and initData, which use the bound views.
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
        initData();
    }

    public void initView() {
        topbar.setTitle("签名提交");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        fileManager = new FileManager(context.getApplicationContext());
    }

    private void initCommit() {
        // The personal details saved earlier in preferences are sent as they are; nothing here
        // checks that they are non-empty.
        String signName = AppPreferenceManager.getInstance().getSignName();
        String signCard = AppPreferenceManager.getInstance().getSignCard();
        String signMobile = AppPreferenceManager.getInstance().getSignMobile();
        String address = AppPreferenceManager.getInstance().getAddress();
        String city = AppPreferenceManager.getInstance().getCity();
        String country = AppPreferenceManager.getInstance().getCountry();
        String province = AppPreferenceManager.getInstance().getProvince();
        //提交
        HttpParam param = new HttpParam("/api/base/electronicSignature/submit")
                .param("electronicSignatureUrl", electronicSignatureUrl)
                .param("idCard", signCard)
                .param("mobile", signMobile)
                .param("name", signName)
                .param("address", address)
                .param("city", city)
                .param("country", country)
                .param("province", province)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // On success the buttons take the same layout as view mode: certificate
                        // and back shown, commit and re-sign hidden.
                        btnLookCertificate.setVisibility(View.VISIBLE);
                        btnReSign.setVisibility(View.GONE);
                        btnCommit.setVisibility(View.GONE);
                        btnReCertification.setVisibility(View.VISIBLE);
                        btnReCertification.setText("返回");
                        // Records that a signature now exists and posts a RefreshDataEvent tagged
                        // with this screen's commit, so EventBus subscribers can reload.
                        AppPreferenceManager.getInstance().setSignature(true);
                        EventBus.getDefault().post(new RefreshDataEvent("SignatureCommitActivity_commit"));
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }


    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // A null bundle and a bundle without the commit key both lead to view mode.
        if (null != bundle) {
            // Only the presence of the commit key matters; its value is never read.
            if (bundle.containsKey("commit")) {
                signImgPath = bundle.getString("signImgPath");
                btnCommit.setVisibility(View.VISIBLE);
                btnReSign.setVisibility(View.VISIBLE);
                btnLookCertificate.setVisibility(View.GONE);
                btnReCertification.setVisibility(View.GONE);
                commit = true;
                // decodeFile returns null for a missing or unreadable file; the image view then
                // stays empty, but the commit button is still offered.
                Bitmap bitmap = BitmapFactory.decodeFile(signImgPath);
                if (bitmap != null) {
                    imgSign.setImageBitmap(bitmap);
                }
            } else {
                btnReSign.setVisibility(View.GONE);
                btnCommit.setVisibility(View.GONE);
                btnLookCertificate.setVisibility(View.VISIBLE);
                btnReCertification.setVisibility(View.VISIBLE);
                btnReCertification.setText("返回");
                findSign();
            }
        } else {
            btnReSign.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            btnLookCertificate.setVisibility(View.VISIBLE);
            btnReCertification.setVisibility(View.VISIBLE);
            btnReCertification.setText("返回");
            findSign();
        }
    }

    /**
     * Fetches the stored signature with a JSON POST and loads its URL into imgSign; a null body
     * leaves the image blank.
     */
    private void findSign() {
        HttpParam param = new HttpParam(UrlConfig.ELECTRONICSIGNATURE_FIND)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ElectronicSignatureBean>() {
                    @Override
                    public void onSuccess(ElectronicSignatureBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data != null) {
                            ImageLoader.getInstance().displayImage(imgSign, data.getElectronicSignatureUrl());
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }


    @OnClick({R.id.btn_re_sign, R.id.btn_commit, R.id.btn_re_certification, R.id.btn_look_certificate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_re_sign:
                // In view mode re-sign opens authentication again; in commit mode it only closes
                // this screen.
                if (!commit) {
                    CommonUtil.startActivity(context, PersonalAuthenticationActivity.class);
                }
                finish();
                break;
            case R.id.btn_commit:
                updateSign();
                break;
            case R.id.btn_re_certification:
                finish();
                break;
            case R.id.btn_look_certificate:
                getLookCert();
                break;
        }
    }

    private void getLookCert() {
        // The certificate page URL carries the merchant id as hospitalId and the current doctor's
        // id as targetId, so DoctorInfoCenter must already hold the doctor info.
        String url = BaseUrlConfig.WEB_URL + "/api/base/electronicSignature/freemarker/certificate?hospitalId=" + AppConfig.MerchantId
                + "&targetId=" + DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId();
        AppManager.getInstance().goWeb(context, url, "查看证书", "freemarker");
    }

    private void updateSign() {
        // signImgPath is parsed as a URI; it is set only in commit mode, which is also the only
        // mode that shows the commit button.
        fileManager.uploadFileByQiNiu(Uri.parse(signImgPath), new FileManager.OnUplaodListener() {
            @Override
            public void result(String url) {
                // An empty upload URL ends the flow quietly: no submit is sent and no message is
                // shown.
                if (!TextUtils.isEmpty(url)) {
                    electronicSignatureUrl = url;
                    initCommit();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileManager = null;
    }
}
