/*
 * Lets the user choose how to invite patients. The WeChat button opens a QR-code business-card web
 * page through AppManager. The address-book button asks for READ_CONTACTS and, if it is granted,
 * reads the contacts and starts InvitePatientActivity with them.
 */
package com.drariren.doctor.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.module.PhoneBean;
import com.lib.utils.PhoneUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.Serializable;
import java.util.List;

public class InvitePatientChooseActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_patient_choose);
        // The second setContentView replaces the view set just above. Because ButterKnife binds to
        // this second inflation, the bound topbar is the one actually shown.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_invite_patient_choose, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
    }

    public void initView() {
        topbar.setTitle("邀请患者");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_invite_by_wechat, R.id.btn_invite_by_address_book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_by_wechat:
                AppManager.getInstance().goWeb(context, WebUrlConfig.QRCODE, "二维码名片", "QRCODE");
                break;
            case R.id.btn_invite_by_address_book:
                checkPermission();
                break;
            default:
                break;
        }
    }

    public void checkPermission() {
        // Contacts are read only when every requested permission is granted. If it is denied, a
        // toast is shown and nothing is opened.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_CONTACTS)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        PhoneUtil phoneUtil = new PhoneUtil(context);
                        List<PhoneBean> phone = phoneUtil.getPhone();
                        Intent intent = new Intent(InvitePatientChooseActivity.this, InvitePatientActivity.class);
                        // The cast only compiles the List as an extra. At run time the list
                        // returned by getPhone must itself be Serializable, or the cast throws.
                        // InvitePatientActivity reads this list back under the same key.
                        intent.putExtra("phoneUsers", (Serializable) phone);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("权限授予失败");
                    }
                });
    }
}
