/*
 * Loads the doctor's profile from the server and fills the rows: avatar, name, sex, phone,
 * hospital, department, profession, title, and the license and signature badges. Tapping the
 * avatar row lets the user take a photo or pick one. The image is compressed, uploaded to storage,
 * reported to the server as the new avatar, and announced through an EventBus RefreshDataEvent.
 * doctorId and authStatus are empty and 0 until the profile request succeeds, and the click
 * handlers read them to decide whether and where to navigate. Photo results come back through
 * onActivityResult into PhotoUtils, whose listener starts the upload.
 */
package com.drariren.doctor.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.FileManager;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.util.FileSDCardUtil;
import com.drariren.doctor.util.PhotoUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import io.rong.common.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息
 */

public class PersonalAccountActivity extends BaseActivity {
    @BindView(R.id.iv_personal_head)
    QMUIRadiusImageView ivPersonalHead;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_personal_sex)
    TextView tvPersonalSex;
    @BindView(R.id.tv_personal_phone)
    TextView tvPersonalPhone;
    @BindView(R.id.tv_personal_hospital)
    TextView tvPersonalHospital;
    @BindView(R.id.tv_personal_department)
    TextView tvPersonalDepartment;
    @BindView(R.id.tv_personal_work)
    TextView tvPersonalWork;
    @BindView(R.id.tv_personal_title)
    TextView tvPersonalTitle;
    @BindView(R.id.iv_license)
    ImageView mIvLicense;
    @BindView(R.id.set_topbar)
    QMUITopBarLayout setTopbar;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;

    /**
     * Built in initView with a listener that starts the upload, so it must exist before any photo
     * result arrives in onActivityResult.
     */
    private PhotoUtils photoUtils;
    /**
     * Set only on the camera path for SDK above 29, then passed back to photoUtils with the
     * activity result. On other paths it keeps its previous value, which may be null.
     */
    private Uri imgUri;
    private FileManager fileManager;
    private boolean sign;
    /**
     * Stays null until setData runs; the introduction and specialty rows skip navigation while it
     * is empty.
     */
    private String doctorId;
    DoctorInfoBean data = new DoctorInfoBean();
    /**
     * Starts at 0, the value that sends the license row to the certification form, until the
     * profile request replaces it.
     */
    private int authStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_personal_account, null);
        ButterKnife.bind(this, layout);
        setContentView(layout);
        initView();
        initData();
    }


    public void initData() {
        HttpParam httpParam = new HttpParam(UrlConfig.DOCTORINFO).post();
        // A null bean leaves the screen unchanged. Errors are shown as a toast only while the user
        // is logged in.
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<DoctorInfoBean>() {
            @Override
            public void onSuccess(DoctorInfoBean bean, Map<String, String> headers) {
                super.onSuccess(bean, headers);
                if (bean != null) {
                    setData(bean);
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                if (UserUtil.getInstance().isLogin()) {
                    ToastUtils.showToast(error.getMessage());
                }
            }
        });
    }


    private void setData(DoctorInfoBean bean) {
        // Concatenating with "" turns the id into a String so the click handlers can test it with
        // TextUtils.isEmpty.
        doctorId = "" + bean.getDoctorId();
        ImageLoader.getInstance().displayImage(ivPersonalHead, bean.getAvatar(), R.mipmap.ic_touxiang);
        tvPersonalName.setText(bean.getName());
        tvPersonalSex.setText(CommonUtil.getSex(bean.getGender()));
        tvPersonalPhone.setText(bean.getMobile());
        tvPersonalHospital.setText(bean.getHospitalName());
        tvPersonalDepartment.setText(bean.getDeptName());
        String professionType = "" + bean.getProfessionType();
        tvPersonalWork.setText(CommonUtil.professionType(professionType));
        tvPersonalTitle.setText(bean.getTechnicalTitles());
        authStatus = bean.getAuthStatus();
        // Badge mapping: status 1 uses ic_certification, 3 uses ic_certification_shenhe, and every
        // other value, such as 0 or 2, uses ic_certification_un.
        if (authStatus == 1) {
            mIvLicense.setBackgroundResource(R.drawable.ic_certification);
        } else if (authStatus == 3) {
            mIvLicense.setBackgroundResource(R.drawable.ic_certification_shenhe);
        } else {
            mIvLicense.setBackgroundResource(R.drawable.ic_certification_un);
        }
        // The signature badge comes from the stored preference, not from the bean. Boolean.valueOf
        // yields true only when the flag reads true.
        if (Boolean.valueOf(AppPreferenceManager.getInstance().getSignature())) {
            mIvSign.setBackgroundResource(R.drawable.ic_certification);
        } else {
            mIvSign.setBackgroundResource(R.drawable.ic_certification_un);
        }
    }

    public void initView() {
        setTopbar.setTitle("个人信息");
        setTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fileManager = new FileManager(context.getApplicationContext());
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                // An empty URI string is ignored without showing progress. Otherwise the progress
                // shown here is stopped by the upload callback in uploadImg.
                if (TextUtils.isEmpty(uri.toString())) {
                    return;
                }
                showProgress();
                uploadImg(uri);
            }

            @Override
            public void onPhotoCancel() {
            }
        }, 6002);


    }

    @OnClick({2131297049, 2131297052, 2131297054, 2131297053, 2131297056, 2131297048, 2131297050, 2131297047,
            2131297055, 2131297046, 2131297045, 2131297059, 2131297051})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. An id with no case here does nothing.
        switch (view.getId()) {
            case R.id.ll_btn_personal_head:
                onPic();
                break;
            case R.id.ll_btn_personal_introduce:
                // Before the profile loads, doctorId is empty and the tap is ignored instead of
                // opening a page with an empty doctorId parameter.
                if (TextUtils.isEmpty(doctorId)) {
                    break;
                }
                AppManager.getInstance().goWeb(context, WebUrlConfig.INTRODUCTION + "" +
                        "?doctorId=" + doctorId, "个人简介");
                break;
            case R.id.ll_btn_personal_goodat:
                if (TextUtils.isEmpty(doctorId)) {
                    break;
                }
                AppManager.getInstance().goWeb(context, WebUrlConfig.INTRODUCTION_GOODAT + "" +
                        "?doctorId=" + doctorId, "擅长领域");
                break;
            case R.id.ll_btn_license:
                // Status 0 opens the certification form. Statuses 1, 2 and 3 open the
                // qualification detail page. Any other value opens nothing.
                if (authStatus == 0) {
                    AppManager.getInstance().goWeb(context, WebUrlConfig.PERFECT_USERINFO_NEW, "医生认证");
                } else if (authStatus == 1 || authStatus == 2 || authStatus == 3) {
                    AppManager.getInstance().goWeb(context, WebUrlConfig.PERFECTUSER_DETAIL, "资质详情");
                }
                break;
            case R.id.ll_btn_personal_card:
                // Unlike the other web pages, this call passes an extra "QRCODE" argument to
                // goWeb.
                AppManager.getInstance().goWeb(context, WebUrlConfig.QRCODE, "二维码名片", "QRCODE");
                break;
            case R.id.ll_btn_sign:
                // Uses the same stored flag as the badge: when it is true the signature commit
                // screen opens, otherwise the authentication screen.
                if (Boolean.valueOf(AppPreferenceManager.getInstance().getSignature())) {
                    CommonUtil.startActivity(context, SignatureCommitActivity.class);
                } else {
                    CommonUtil.startActivity(context, PersonalAuthenticationActivity.class);
                }
                break;
        }
    }


    /**
     * 上传图片
     *
     * @param uri
     */
    private void uploadImg(final Uri uri) {
        // A URI path that is not an existing file, as with a content URI, is resolved through
        // fileManager.getRealPathFromUri instead.
        File sourceFile = new File(uri.getPath());
        sourceFile = sourceFile.exists() ? sourceFile : new File(fileManager.getRealPathFromUri(uri));
        String picPath = sourceFile.getAbsolutePath();
        //压缩后的图片路径
        String targetPath = FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir() + File.separator + "compress";
        // On Android 10 and later, the source is first copied to copy/copy.png under the public
        // image cache directory. Compression then reads that copy, while finalSourceFile still
        // points at the original.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String copyPath = FileSDCardUtil.getInstance().getPublickDiskImagePicCacheDir() + File.separator + "copy" + File.separator;
            FileUtils.copyFile(sourceFile.getAbsolutePath(), copyPath, "copy.png");
            picPath = copyPath + "copy.png";
        }
        // Captured in a final local so the anonymous onError callback can fall back to the
        // uncompressed original.
        File finalSourceFile = sourceFile;
        // ignoreBy(100) skips compression for images under 100 KB. The filter also leaves empty
        // paths and .gif files uncompressed, so animated images are not flattened.
        Luban.with(context).load(picPath)
                .ignoreBy(100)
                .setTargetDir(targetPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Progress stops whatever the outcome. The avatar view and the server are
                        // updated only when the upload returns a non-empty URL.
                        fileManager.uploadFileByQiNiu((Uri.fromFile(file)), new FileManager.OnUplaodListener() {
                            @Override
                            public void result(String url) {
                                stopProgress();
                                if (!TextUtils.isEmpty(url)) {
                                    ImageLoader.getInstance().displayImage(ivPersonalHead, url, R.mipmap.ic_touxiang);
                                    fixAvatar(url);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original source file is uploaded instead, with
                        // the same result handling as the success path.
                        fileManager.uploadFileByQiNiu((Uri.fromFile(finalSourceFile)), new FileManager.OnUplaodListener() {
                            @Override
                            public void result(String url) {
                                stopProgress();
                                if (!TextUtils.isEmpty(url)) {
                                    ImageLoader.getInstance().displayImage(ivPersonalHead, url, R.mipmap.ic_touxiang);
                                    fixAvatar(url);
                                }
                            }
                        });
                    }
                }).launch();
    }

    /**
     * 上传头像
     *
     * @param avatar
     */
    private void fixAvatar(final String avatar) {
        // Sends the new avatar URL as JSON. Only on success are the cached DoctorInfoCenter bean
        // and subscribers updated, so a failure leaves the cache unchanged even though the view
        // already shows the new image.
        HttpParam httpParam = new HttpParam("/api/doctor/doctorInfo/updateAvatar").param("avatar", avatar).json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(this).request(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String bean, Map<String, String> headers) {
                super.onSuccess(bean, headers);
                DoctorInfoCenter.getInstance().getDoctorInfoBean().setAvatar(avatar);
                RefreshDataEvent refreshDataEvent = new RefreshDataEvent("PersonalAccountActivity");
                // The event is tagged "PersonalAccountActivity" so subscribers can tell where the
                // change came from.
                EventBus.getDefault().post(refreshDataEvent);
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                // Unlike initData, avatar update errors are always shown as a toast, regardless of
                // login state.
                ToastUtils.showToast(error.getMessage());
            }
        });
    }

    private void onPic() {

        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setTitle("选择图片")
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        // Items are added in the order camera then gallery, so position 0 is the
                        // camera and any other position takes the gallery path.
                        if (position == 0) {
                            PermissionX.init(PersonalAccountActivity.this)
                                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                            if (allGranted) {
                                                // Above SDK 29, the output URI is built here and
                                                // stored in imgUri so onActivityResult can hand it
                                                // back to photoUtils. Older versions let photoUtils
                                                // manage the capture target itself.
                                                if (Build.VERSION.SDK_INT > 29) {
                                                    imgUri = photoUtils.buildUri(PersonalAccountActivity.this);
                                                    photoUtils.takePictureWithQ(PersonalAccountActivity.this, imgUri);
                                                } else {
                                                    photoUtils.takePicture(PersonalAccountActivity.this);
                                                }
                                            } else {
                                                ToastUtils.showToast("权限授予失败");
                                            }
                                        }
                                    });
                        } else {
                            // The gallery path asks only for storage permission, and a denial
                            // shows the same toast as the camera path.
                            PermissionX.init(PersonalAccountActivity.this)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                            if (allGranted) {
                                                photoUtils.selectPicture(PersonalAccountActivity.this);
                                            } else {
                                                ToastUtils.showToast("权限授予失败");
                                            }
                                        }
                                    });
                        }

                    }
                });
        builder.addItem("相机");
        builder.addItem("图库");
        builder.build().show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2, 3 and 4 are all forwarded to photoUtils with imgUri. Any other code is
        // handled only by the superclass.
        if (requestCode == 2 || requestCode == 3) {
            photoUtils.onActivityResult(PersonalAccountActivity.this, requestCode, resultCode, data, imgUri);
        } else if (requestCode == 4) {
            photoUtils.onActivityResult(PersonalAccountActivity.this, requestCode, resultCode, data, imgUri);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helpers are dropped when the activity is destroyed, and nothing in this class
        // rebuilds them afterwards.
        fileManager = null;
        photoUtils = null;
    }
}
