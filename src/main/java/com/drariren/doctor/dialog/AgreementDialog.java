/*
 * Builds a dialog from the dailog_privacy layout that shows HTML body text and has two buttons.
 * The Builder collects the message and the listener through chained setters. build() inflates the
 * layout, sizes the window to 82% of the screen width, turns off cancel on outside touch and wires
 * the clicks. Either button reports to the listener and then dismisses the dialog. Tapping the
 * body text only reports, and the dialog stays open.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.lib.utils.ScreenUtil;

public class AgreementDialog extends Dialog {
    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private AgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String leftButton, rightButton;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButton(String leftButton) {
            this.leftButton = leftButton;
            return this;
        }

        public Builder setRightButton(String rightButton) {
            this.rightButton = rightButton;
            return this;
        }

        public AgreementDialog build() {
            final AgreementDialog mDialog = new AgreementDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_privacy, null);
            mDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            Window ensureWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = ensureWindow.getAttributes();
            // For example, a 1080 px wide screen gives 0.82 × 1080 = 885.6, which is truncated to
            // 885 px.
            layoutParams.width = (int) (0.82 * ScreenUtil.getScreenWidth(context));
            ensureWindow.setAttributes(layoutParams);
            mDialog.setCanceledOnTouchOutside(false);

            TextView dailog_content = (TextView) view.findViewById(R.id.dialog_tv_content);
            // A null or empty message leaves the layout's own text unchanged.
            if (!TextUtils.isEmpty(content)) {
                // The message is parsed as HTML, so tags in it are rendered as formatting rather
                // than shown as text.
                dailog_content.setText(Html.fromHtml(content));
            }

            Button negative = view.findViewById(R.id.dialog_btn_negative);
            Button positive = view.findViewById(R.id.dialog_btn_positive);
            // Without a listener, no click handlers are set, so neither button dismisses the
            // dialog.
            if (listener != null) {
                negative.setOnClickListener((v) -> {
                    listener.onLeftClick();
                    mDialog.dismiss();
                });
                positive.setOnClickListener((v) -> {
                    listener.onRightClick();
                    mDialog.dismiss();
                });
                // A tap on the body only notifies the listener and does not dismiss.
                dailog_content.setOnClickListener((v) -> {
                    listener.onContentClick();
                });
            }

            return mDialog;
        }
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();

        void onContentClick();
    }

}
