/*
 * Gives activities a shared base that keeps each instance registered with ActivityTool from
 * onCreate to onDestroy, turns on light status-bar mode, and holds one QMUI loading tip dialog
 * that showProgress builds and stopProgress dismisses. Subclasses opt into the default EventBus by
 * overriding registerEventBus, which both onCreate and onDestroy consult. The INetHandler
 * callbacks are empty so subclasses override only the ones they need. Fragments in this package
 * forward their progress calls to this class.
 */
package com.drariren.doctor.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.drariren.doctor.MyApplication;
import com.lib.net.callback.INetHandler;
import com.lib.utils.ActivityTool;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity with a loading dialog and optional EventBus registration.
 */

public class BaseActivity extends QMUIActivity implements INetHandler {

    /**
     * Set to this in onCreate, so it is null before that call.
     */
    protected Context context;
    /**
     * The loading dialog last built by showProgress, or null once stopProgress has dismissed it.
     */
    QMUITipDialog dialog;

    @Override
    protected int backViewInitOffset() {
        // Swipe-back start offset of 100 dp converted to pixels through the application context,
        // e.g. 300 px at a density of 3.
        return QMUIDisplayHelper.dp2px(MyApplication.getContext(), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Log.e("TAG", "当前启动的Activity名称为: " + getClass().getSimpleName());
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Paired with removeActivity in onDestroy, so each instance is recorded only while it
        // lives.
        ActivityTool.addActivity(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityTool.removeActivity(this);
        stopProgress();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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

    /**
     * Default false; a subclass returning true is registered in onCreate and unregistered in
     * onDestroy, so it must return the same value at both points.
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void showProgress() {
        // An activity that is already finishing gets no new dialog.
        if (isFinishing()) {
            return;
        }
        // A new dialog is built only when none is visible, so repeated calls while loading leave a
        // single dialog on screen.
        if (null == dialog || !dialog.isShowing()) {
            dialog = new QMUITipDialog.Builder(BaseActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
            dialog.show();
        }
    }

    @Override
    public void stopProgress() {
        // Once the activity is destroyed this call does nothing.
        if (isDestroyed()) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared so the next showProgress builds a fresh dialog.
            dialog = null;
        }
    }
}
