/*
 * Base QMUI fragment activity that keeps each instance registered with ActivityTool from onCreate
 * to onDestroy, optionally registers with the default EventBus, and holds one QMUI loading dialog
 * that showProgress builds and stopProgress dismisses. Fragments in this package forward progress
 * calls here. The INetHandler callbacks are empty for subclasses to override.
 */
package com.drariren.doctor.base;

import android.content.Context;
import android.os.Bundle;

import com.lib.net.callback.INetHandler;
import com.lib.utils.ActivityTool;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment activity with a loading dialog and optional EventBus registration.
 */

public abstract class BaseFragmentActivity extends QMUIFragmentActivity implements INetHandler {

    /**
     * Set to this in onCreate.
     */
    protected Context context;

    /**
     * Current loading dialog, or null when none has been built or it was dismissed.
     */
    QMUITipDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityTool.addActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTool.removeActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed here directly, whether or not it is showing, before the window is torn down.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Default false; return true consistently to be registered in onCreate and unregistered in
     * onDestroy.
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void handleError(com.lib.net.error.Error error, Map<String, String> message) {

    }

    @Override
    public void handleSuccess(Map<String, String> message) {

    }

    @Override
    public void update(long read, long count, float percentage, String fileId) {

    }

    @Override
    public void showProgress() {
        // A new dialog is built only when none is visible, so repeated calls leave a single dialog
        // on screen.
        if (null == dialog || !dialog.isShowing()) {
            dialog = new QMUITipDialog.Builder(BaseFragmentActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
            dialog.show();
        }
    }

    @Override
    public void stopProgress() {
        if (isDestroyed()) {
            return;
        }
        // Dismisses the dialog even if it is not showing, then clears it so the next showProgress
        // builds a fresh one.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
