package com.garvorix.max_library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs of the library's screens.
 */
public class DialogUtils {

    /**
     * An error dialog with one button (e.g. "重试") that closes it and then calls listener (may be
     * null). iconId 0 shows no icon. Nothing is shown on a closing screen.
     */
    public static AlertDialog showErrorDialog(Activity activity, int iconId, String title, String msg,
                                              String btnText, final DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        return builder.show();
    }
}
