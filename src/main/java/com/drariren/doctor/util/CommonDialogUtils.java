package com.drariren.doctor.util;

import android.app.Activity;
import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * The loading indicator of one screen: showProgress puts up a "正在加载" tip dialog (one at a time),
 * dismissProgress takes it down. A screen keeps one instance.
 */
public class CommonDialogUtils {

    private QMUITipDialog mProgressDialog;

    /**
     * Shows the loading tip on the given screen. Nothing is shown for a finishing or destroyed
     * activity, and a tip already showing is kept.
     */
    public void showProgress(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        mProgressDialog.show();
    }

    /**
     * Takes the loading tip down if it is showing; safe to call at any time.
     */
    public void dismissProgress() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
            }
            mProgressDialog = null;
        }
    }
}
