/*
 * Shows the settings screen and routes each row tap to one action: opening the agreement or about
 * web pages, calling customer service, clearing the cache, checking for a new version, logging
 * out, or opening the usage screen from the version row. onCreate inflates the layout and binds
 * the annotated fields and click handler before it configures the top bar and version label,
 * because those views are only usable after binding. The update check and the phone call finish
 * later in callbacks, which show a dialog or toast or start the call.
 */
package com.drariren.doctor.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.FunUsageActivity;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.dialog.UpdateDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.model.VersionInfoBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.UserUtil;
import com.lib.utils.ActivityTool;
import com.lib.utils.AppInfo;
import com.lib.utils.CacheUtil;
import com.lib.utils.ToastUtils;
import com.lib.utils.VersionUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    /**
     * Customer service number, read from a string resource at bind time; callPhone appends it to a
     * tel: URI.
     */
    @BindString(R.string.set_customer_service)
    String phoneNum;
    /**
     * Version row; tapping it opens FunUsageActivity, not the update check.
     */
    @BindView(R.id.ll_versionCode)
    LinearLayout ll_versionCode;
    @BindView(R.id.set_version)
    TextView setVersion;
    @BindView(R.id.set_btn_exit)
    TextView setBtnExit;
    @BindView(R.id.set_topbar)
    QMUITopBarLayout setTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        setContentView(view);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);// 状态栏字体颜色
        // Binding must come before initView and the version text below, since both use views that
        // stay null until this call.
        ButterKnife.bind(this, view);
        initView();
        // The label joins name and code, so versionName 2.1.0 with versionCode 21 reads "2.1.0
        // Build21".
        setVersion.setText(AppInfo.versionName + " Build" + AppInfo.versionCode);
    }

    /**
     * One handler serves every row; an id left out of this list gets no listener, so its case
     * below would never run.
     */
    @OnClick({R.id.set_btn_account, R.id.set_btn_xieyi,
            R.id.set_btn_privacy,
            R.id.set_btn_about, R.id.set_btn_service,
            R.id.set_btn_clear_cache, R.id.set_btn_update,
            R.id.set_btn_exit,R.id.ll_versionCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_btn_account:
                ToastUtils.showToast("我的账号");
                break;
            case R.id.set_btn_xieyi:
                // The agreement row and the privacy row both open the same user agreement page
                // with the same title.
                AppManager.getInstance().goWeb(context, WebUrlConfig.USER_AGREEMENT, "用户协议及隐私政策");
                break;
            case R.id.set_btn_privacy:
                AppManager.getInstance().goWeb(context, WebUrlConfig.USER_AGREEMENT, "用户协议及隐私政策");
                break;
            case R.id.set_btn_about:
                AppManager.getInstance().goWeb(context, WebUrlConfig.ABOUT_US, "关于我们","",true);
                break;
            case R.id.set_btn_service:
                callPhone();
                break;
            case R.id.set_btn_clear_cache:
                showProgress();
                try {
                    // Cache size is read before clearAllCache runs, so the toast reports the
                    // amount about to be removed, not what remains.
                    Toast.makeText(context, "已清理缓存" + CacheUtil.getTotalCacheSize(context), Toast.LENGTH_SHORT).show();
                    CacheUtil.clearAllCache(context);
                    //清理完后记得把进度条关掉
                    stopProgress();
                } catch (Exception e) {
                    // A failure while measuring or clearing still closes the progress indicator,
                    // so an error does not leave it showing.
                    e.printStackTrace();
                    stopProgress();
                }
                break;
            case R.id.set_btn_update:
                initUpdate();
                break;
            case R.id.set_btn_exit:
                // Logging out needs confirmation; the cancel action only dismisses the dialog.
                new QMUIDialog.MessageDialogBuilder(context)
                        .setMessage("是否退出登录?")
                        .setSkinManager(QMUISkinManager.defaultInstance(context))
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The steps run in this order: logout through UserUtil,
                                // ActivityTool.removeAll, starting the login screen, storing an
                                // empty auth status, then finishing this screen.
                                UserUtil.getInstance().outLogin(context);
                                ActivityTool.removeAll();
                                AppManager.getInstance().goLogin(context);
                                AppPreferenceManager.setAuthStatus("");
                                finish();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            case R.id.ll_versionCode:
                startActivity(new Intent(this, FunUsageActivity.class));
                break;
        }
    }


    /**
     * Posts a JSON version query for appType 1 on the android platform and compares the installed
     * versionName with the version the server returns.
     */
    private void initUpdate() {
        HttpParam param = new HttpParam(UrlConfig.CHECK_VERSION)
                .param("appType", 1)
                .param("platform", "android")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<VersionInfoBean>() {
                    @Override
                    public void onSuccess(VersionInfoBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // A null body shows nothing at all, neither the dialog nor a toast.
                        if (data != null) {
                            boolean newVersionName = VersionUtil.isNewVersionName(AppInfo.versionName, data.getVersion());
                            if (newVersionName) {
                                // Only a newer server version opens UpdateDialog, which gets the
                                // release description and download path from the response.
                                new UpdateDialog(context, false, data.getDescription(), data.getDownloadPath(), "update")
                                        .show();
                            } else {
                                ToastUtils.showToast("暂无新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> headers) {
                        super.onError(e, headers);
                        // Network or server failures surface only as a toast with the error
                        // message.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }


    /**
     * Requests the CALL_PHONE runtime permission first, because ACTION_CALL places the call
     * directly and needs that permission.
     */
    public void callPhone() {
        PermissionX.init(this)
                .permissions("android.permission.CALL_PHONE")
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @androidx.annotation.NonNull List<String> grantedList, @androidx.annotation.NonNull List<String> deniedList) {
                        // The call starts only when all requested permissions are granted; a
                        // denial ends with a toast and no call.
                        if (allGranted) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL");
                            phoneIntent.setData(Uri.parse("tel:" + phoneNum));
                            startActivity(phoneIntent);
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }

    public void initView() {
        // The back button on the top bar finishes this activity.
        setTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTopBar.setTitle("设置");
    }
}
