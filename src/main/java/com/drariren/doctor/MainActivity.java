package com.drariren.doctor;

import android.content.Intent;
import android.os.Bundle;

import com.drariren.doctor.base.BaseFragmentActivity;
import com.drariren.doctor.fragment.home.HomeFragment;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * The app's main screen after sign-in: hosts HomeFragment (the five-tab home) as its first
 * fragment. Other screens return here with FLAG_ACTIVITY_CLEAR_TOP ("goHome", "goRootHome",
 * "GoTab"...) and then post their RefreshDataEvent for HomeFragment. On the home page a back
 * press only warns; a second one within two seconds leaves the app.
 */
@DefaultFirstFragment(HomeFragment.class)
public class MainActivity extends BaseFragmentActivity {

    /**
     * Two back presses closer than this leave the app.
     */
    static final long EXIT_INTERVAL_MILLIS = 2000;

    private long mLastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home pages draw under the status bar and pad themselves (StatusBarUtils).
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // A page opened on top of the home page goes back as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mLastBackPressTime > EXIT_INTERVAL_MILLIS) {
            mLastBackPressTime = now;
            ToastUtils.showToast("再按一次退出程序");
            return;
        }
        finish();
    }
}
