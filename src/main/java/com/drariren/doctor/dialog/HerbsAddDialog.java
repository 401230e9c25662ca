/*
 * Builds a centred dosage dialog from the Builder's message, title, start value and listener.
 * build() fills the two text views, pre-fills the field and wires the buttons. The confirm button
 * validates the trimmed input and keeps the dialog open while the input is rejected. Only valid
 * input reaches the listener, and then the dialog closes. Cancel closes without any callback.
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
import android.widget.EditText;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.lib.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * Asks for the dosage of one herb: the message says what is done ("添加药材", "修改用量"), the
 * title names the herb, and the field starts with the current dosage when one is given. Confirming
 * hands the dosage, as typed, to the listener; it must be a number above zero.
 */
public class HerbsAddDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private HerbsAddDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnDialogClickListener {
        void onRightClick(String num);
    }

    public static class Builder {
        private Context mContext;
        private String mMessage;
        private String mTitle;
        private String mNum;
        private OnDialogClickListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The current dosage, put into the field so it can be edited.
         */
        public Builder setNum(String num) {
            this.mNum = num;
            return this;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public HerbsAddDialog build() {
            final HerbsAddDialog dialog = new HerbsAddDialog(mContext, R.style.WidgetsCenterDialog);
            View view = View.inflate(mContext, R.layout.dialog_herbs_add, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvMessage = view.findViewById(R.id.tv_herbs_message);
            TextView tvTitle = view.findViewById(R.id.tv_herbs_title);
            final EditText etNum = view.findViewById(R.id.et_herbs_num);
            tvMessage.setText(mMessage);
            tvTitle.setText(mTitle);
            // A null or empty value leaves the field blank. Otherwise the cursor goes after the
            // last character so typing continues the number.
            if (!TextUtils.isEmpty(mNum)) {
                etNum.setText(mNum);
                etNum.setSelection(etNum.getText().length());
            }

            view.findViewById(R.id.tv_herbs_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel gives the listener no call at all.
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_herbs_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming lets " 5 " pass as "5". The string stays as typed otherwise, so
                    // "1.50" reaches the listener unchanged, not normalised.
                    String num = etNum.getText().toString().trim();
                    // An empty field and a non-positive value each show a toast and return early,
                    // so the dialog stays open for correction.
                    if (TextUtils.isEmpty(num)) {
                        ToastUtils.showToast("请输入用量");
                        return;
                    }
                    if (!isPositive(num)) {
                        ToastUtils.showToast("用量需大于0");
                        return;
                    }
                    if (mListener != null) {
                        mListener.onRightClick(num);
                    }
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // The width is 80% of the screen, truncated by the cast; for example, 1080 px wide
                // gives 864 px.
                params.width = (int) (dm.widthPixels * 0.8f);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            return dialog;
        }

        /**
         * BigDecimal accepts plain and exponent forms. For example, "0.5" has signum 1, which
         * returns true, while "0", "0.00" and "-3" return false. Text that BigDecimal cannot
         * parse, such as "abc", throws NumberFormatException, which is turned into false.
         */
        private static boolean isPositive(String num) {
            try {
                return new BigDecimal(num).signum() > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }
}
