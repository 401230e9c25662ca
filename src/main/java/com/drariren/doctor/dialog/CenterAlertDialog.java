/*
 * Shows a centred confirmation dialog. Builder collects the title, message, button labels and
 * listener, and build() inflates dialog_center_alert and copies the texts into it. Each button
 * calls the listener and then dismisses the dialog. A tap outside does not close the dialog.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drariren.doctor.R;

/**
 * Centred confirmation: an optional title, a message and two buttons. Each button first tells the
 * listener, then closes the dialog. Built through {@link Builder}.
 */
public class CenterAlertDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private CenterAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMsg;
        /**
         * Default labels, 取消 on the left and 确定 on the right, used unless the setters change them.
         */
        private String mLeftBtnStr = "取消";
        private String mRightBtnStr = "确定";
        private OnDialogClickListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Without a title (null or empty) only the message is shown.
         */
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setLeftBtnStr(String leftBtnStr) {
            this.mLeftBtnStr = leftBtnStr;
            return this;
        }

        public Builder setRightBtnStr(String rightBtnStr) {
            this.mRightBtnStr = rightBtnStr;
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * The texts are copied into the views here, so later setter calls do not change a dialog
         * already built.
         */
        public CenterAlertDialog build() {
            // Each build() call creates a new dialog, so one Builder can produce several
            // independent dialogs.
            final CenterAlertDialog dialog = new CenterAlertDialog(mContext, R.style.WidgetsCenterDialog);
            View view = View.inflate(mContext, R.layout.dialog_center_alert, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = view.findViewById(R.id.tv_alert_title);
            TextView tvMsg = view.findViewById(R.id.tv_alert_msg);
            TextView tvLeft = view.findViewById(R.id.tv_alert_left);
            TextView tvRight = view.findViewById(R.id.tv_alert_right);

            // isEmpty covers both null and "", and either one hides the title view.
            if (TextUtils.isEmpty(mTitle)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(mTitle);
            }
            tvMsg.setText(mMsg);
            tvLeft.setText(mLeftBtnStr);
            tvRight.setText(mRightBtnStr);

            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is the Builder's field and is read when the button is tapped, so
                    // unlike the texts, a setListener call made after build() still changes what
                    // the built dialog reports.
                    if (mListener != null) {
                        mListener.onLeftClick();
                    }
                    // Dismissed after the listener returns, so the listener runs while the dialog
                    // is still on screen.
                    dialog.dismiss();
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick();
                    }
                    dialog.dismiss();
                }
            });

            // Only outside taps are blocked; the dialog is still cancelable, so the back key can
            // close it without calling either listener method.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams params = window.getAttributes();
                // The width comes from the display metrics of the Builder's context, not from the
                // dialog's window.
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // 80% of the screen width, e.g. 864 px on a 1080 px screen.
                params.width = (int) (dm.widthPixels * 0.8f);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            return dialog;
        }
    }
}
