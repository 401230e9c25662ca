/*
 * Launch screen that either forwards straight on or first asks for agreement to the user terms. If
 * it was only brought to front, it finishes at once. If the stored agreement flag is set, goHome
 * records the hospital name and starts the last-visited screen or, when none exists, the main or
 * login screen depending on login state. Otherwise a dialog is shown: accepting stores the flag
 * and forwards, rejecting ends the process, and tapping the text opens the agreement page.
 */
package com.drariren.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.dialog.AgreementDialog;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.lib.config.WebUrlConfig;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.arch.QMUILatestVisit;

public class LauncherActivity extends Activity {

  private AgreementDialog mDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //防止重复打开
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    doAfterPermissionsGranted();
  }

  private void doAfterPermissionsGranted() {
    // The flag defaults to false, so a first launch always shows the dialog; only the dialog's
    // right button sets it.
    if (SPManager.sGetBoolean("SP_APP_AGREE", false)) {
      goHome();
    } else {
      AgreementDialog.Builder builder = new AgreementDialog.Builder(this);
      builder.setMessage("    请您本产品之前，请务必仔细阅读并理解<font color='#1CA493'>《用户协议和隐私政策》</font>（以下简称“本协议”）。"
          + "用户开始使用本产品将视为已经接受本协议，请认真阅读并理解本协议中各种条款，包括免除和限制我们的免责条款和对用户的权利限制（未成年人审阅时应由法定监护人陪同），"
          + "如果您不能接受本协议中的全部条款，请勿开始使用本产品。");
      builder.setOnDialogClickListener(new AgreementDialog.OnDialogClickListener() {
        @Override
        public void onLeftClick() {
          System.exit(0);
          finish();
        }

        @Override
        public void onRightClick() {
          // The flag is stored before forwarding, so later launches skip the dialog.
          SPManager.sPutBoolean("SP_APP_AGREE", true);
          goHome();
        }

        @Override
        public void onContentClick() {
          AppManager.getInstance().goWeb(LauncherActivity.this, WebUrlConfig.USER_AGREEMENT, "用户协议及隐私政策");
        }
      });
      mDialog = builder.build();
      mDialog.show();

    }
  }

  private void goHome() {
    AppPreferenceManager.getInstance().setHospital(getResources().getString(R.string.hoapital_name));
    Intent intent;
    //判断是否登录
    if (UserUtil.getInstance().isLogin()) {
      // Both branches first try the last screen QMUI recorded; only when none exists does login
      // state choose between MainActivity and LoginActivity.
      intent = QMUILatestVisit.intentOfLatestVisit(LauncherActivity.this);
      if (intent == null) {
        intent = new Intent(LauncherActivity.this, MainActivity.class);
      }
    } else {
      intent = QMUILatestVisit.intentOfLatestVisit(this);
      if (intent == null) {
        intent = new Intent(LauncherActivity.this, LoginActivity.class);
      }


    }
    startActivity(intent);

    finish();
  }


  @Override
  public void finish() {
    // Passing (0, 0) removes the exit animation for every path that closes this screen, including
    // goHome and the brought-to-front case.
    super.finish();
    // 关闭切换动画
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // mDialog stays null when the agreement was already accepted, so only a shown dialog is
    // dismissed.
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }
}
