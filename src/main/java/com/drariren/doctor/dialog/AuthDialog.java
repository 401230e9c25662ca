/*
 * Builds a dialog from the dialog_doctor_auth layout with one action button and a close icon,
 * sized to 82% of the screen width. The close icon always dismisses the dialog. The action button
 * is wired only when a listener was set, and it then reports onButtonClick before dismissing.
 * Unlike the other dialogs here, build() does not call setCanceledOnTouchOutside, so touches
 * outside the dialog follow the dialog style's default.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drariren.doctor.R;
import com.lib.utils.ScreenUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AuthDialog extends Dialog {


    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private AuthDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String leftButton, rightButton;
        private OnDialogClickListener listener;
        private int type;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }


        public AuthDialog build() {
            final AuthDialog mDialog = new AuthDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_doctor_auth, null);
            mDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            Window ensureWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = ensureWindow.getAttributes();
            // For example, a 1080 px wide screen gives 885 px after truncating 885.6.
            layoutParams.width = (int) (0.82 * ScreenUtil.getScreenWidth(context));
            ensureWindow.setAttributes(layoutParams);
            QMUIRoundButton btnAuth = view.findViewById(R.id.btn_auth);
            ImageView close = view.findViewById(R.id.ic_close);
            // The close icon is wired whether or not a listener was set.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            // Without a listener, the action button gets no handler, and tapping it does nothing.
            if (listener != null) {

                btnAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before the dialog is dismissed.
                        listener.onButtonClick();
                        mDialog.dismiss();
                    }
                });
            }

            return mDialog;
        }
    }

    public interface OnDialogClickListener {
        void onButtonClick();
    }

}
