/*
 * Shows a share card for one live session and lets the doctor save it as an image or share its
 * link. initView parses the session passed as JSON under the "bean" extra and fills the text
 * views. initData then encodes the session's share URL into a QR image, and onClick handles the
 * save and share buttons. Both initData and the share branch read the bean field, so they depend
 * on initView having parsed it first.
 */
package com.drariren.doctor.activity.live;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.drariren.doctor.R;
import com.drariren.doctor.activity.scan.tool.RxQRCode;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.dialog.ShareBottomDialog;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.drariren.doctor.model.live.LiveListBean;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

public class LiveShareActivity extends BaseActivity1 {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_live_share_title_border)
    TextView tvShareTitle;
    @BindView(R.id.tv_live_share_title)
    TextView tvShareTitleBorder;
    @BindView(R.id.tv_live_share_time)
    TextView tvShareTime2;
    @BindView(R.id.tv_live_share_name)
    TextView tvShareName;
    @BindView(R.id.iv_live_share_code)
    ImageView ivShareCode;
    @BindView(R.id.lay_share_save)
    QMUIRoundLinearLayout layShareSave;

    /**
     * Session parsed from the launching intent; it stays null when the intent carries no extras.
     */
    private LiveListBean.ListBean bean;

    @Override
    public int initLayout() {
        return R.layout.activity_live_share;
    }

    @Override
    public void initView() {
        topbar.setTitle("分享");
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before any text is set, and bean is left null.
        if (bundle == null) return;
        String string = bundle.getString("bean");
        // The extra must hold a JSON object matching LiveListBean.ListBean; fastjson maps its
        // properties by name.
        bean = JSON.parseObject(string, LiveListBean.ListBean.class);
        tvShareTime2.setText(bean.getStartDate());
        // Both title views receive the same title, so either id binding shows the same string.
        tvShareTitle.setText(bean.getTitle());
        tvShareTitleBorder.setText(bean.getTitle());
        tvShareName.setText(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName());
    }

    @Override
    public void initData() {
        // The QR encodes LIVE_SHARE followed by the room number, the same URL the share dialog
        // sends. The 80 dp side is converted to pixels, e.g. 240 px at a density of 3.
        Bitmap code = RxQRCode.creatQRCode(WebUrlConfig.LIVE_SHARE + bean.getRomNo(),
                QMUIDisplayHelper.dp2px(context, 80),
                QMUIDisplayHelper.dp2px(context, 80));
        ivShareCode.setImageBitmap(code);
    }

    @Override
    public void initListener() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.iv_live_s_save, R.id.iv_live_s_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_s_save:
                // Saving needs storage read and write access, so the image is only built inside
                // the permission callback.
                PermissionX.init(LiveShareActivity.this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    // Renders the layShareSave layout as it currently appears to a
                                    // bitmap and hands it to OperaManager to store.
                                    Bitmap bitmap = CommonUtil.createBitmapFromView(layShareSave);
                                    OperaManager.getInstance().save(LiveShareActivity.this, bitmap);
                                } else {
                                    // If either permission is denied, nothing is saved and a
                                    // failure message is shown instead.
                                    showMsg("权限授予失败");
                                }
                            }
                        });
                break;
            case R.id.iv_live_s_share:
                // The dialog gets the same room URL as the QR image, plus a fixed title and body
                // text.
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                builder.setShareUrl(WebUrlConfig.LIVE_SHARE + bean.getRomNo());
                builder.setShareTitle("您的好友邀请您观看直播");
                builder.setShareContent("欢迎进入我的直播间");
                ShareBottomDialog dialog_s = builder.build();
                // Both channel callbacks only dismiss the dialog and add no other work here.
                dialog_s.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onWx() {
                        dialog_s.dismiss();
                    }

                    @Override
                    public void onCircle() {
                        dialog_s.dismiss();
                    }
                });
                dialog_s.show(this.getSupportFragmentManager(), "share");
                break;
        }
    }

}
