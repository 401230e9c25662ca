/*
 * Template base for MVP activities. onCreate sets the layout from initLayout and binds
 * ButterKnife, then calls initView, initData and initListener in that order, so each of them can
 * use bound views. Progress goes through a CommonDialogUtils created in onCreate, and messages
 * become toasts. EventBus registration is opt-in through registerEventBus and undone in onDestroy.
 */
package com.drariren.doctor.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.drariren.doctor.MyApplication;
import com.drariren.doctor.mvp.base.BaseView;
import com.drariren.doctor.util.CommonDialogUtils;
import com.lib.utils.ActivityTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity1 extends QMUIActivity implements BaseView {

    protected Context context;
    protected CommonDialogUtils dialogUtils;

    /**
     * Layout resource id handed to setContentView.
     */
    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(MyApplication.getContext(), 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before ButterKnife.bind, which looks views up in the content set here.
        setContentView(initLayout());
        ButterKnife.bind(this);
        Log.e("TAG", "当前启动的Activity名称为: " +getClass().getSimpleName());
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ActivityTool.addActivity(this);
        // Created before the init steps, so subclass setup code can already call showProgress.
        dialogUtils = new CommonDialogUtils();
        initView();
        initData();
        initListener();
        // Registration follows the init steps, so subscriber methods only run once setup is done.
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

    /**
     * Default false; override to return true, and keep it constant, to receive events.
     */
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void stopProgress() {
        // Guards calls made before onCreate has created the helper.
        if (dialogUtils != null) {
            dialogUtils.dismissProgress();
        }
    }

    @Override
    public void showProgress() {
        // A BadTokenException from showing the dialog is swallowed, so the call returns with no
        // dialog rather than crashing.
        try {
            dialogUtils.showProgress(this);
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

}
