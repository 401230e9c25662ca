/*
 * For each non-null error, shows a tip dialog with the error's message over the activity that
 * ActivityTool reports as current; success produces no UI.
 */
package com.drariren.doctor.net;

import android.app.Activity;

import com.lib.net.callback.IErrorHandler;
import com.lib.utils.ActivityTool;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

public class SimpleErrorHandler implements IErrorHandler {
    @Override
    public void handleError(com.lib.net.error.Error error, Map<String, String> message) {
        // A null error shows nothing and returns quietly.
        if(error != null) {
            Activity current = ActivityTool.getCurrentActivity();
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(current)
                    .setIconType(4)
                    .setTipWord(error.getMessage())
                    .create();
            tipDialog.show();
        }
    }

    @Override
    public void handleSuccess(Map<String, String> message) {

    }
}
