/*
 * Builds a confirmation dialog from the dialog_alt layout, with a title, a confirm button and a
 * close button, sized to 82% of the screen width. build() copies the title into the view once, so
 * setTitle must be called before build(). The confirm button calls the listener's onsure and then
 * dismisses the dialog. The close button only dismisses.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.lib.utils.ScreenUtil;

public class AltDialog extends Dialog {
    public static Object OnAltDiaListener;

    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private AltDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private OnAltDiaListener altdiaListener;
        private String mTitle;
        private Button dialogBtnNegative,mBtnclose;
        private TextView tvTitle;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Chainable setter. The listener set here receives onsure when the confirm button is
         * tapped.
         */
        public Builder setAltDiaClickListener(OnAltDiaListener altdiaListener) {
            this.altdiaListener = altdiaListener;
            return this;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Unlike the listener setter, this returns void, so it cannot be chained.
         */
        public void setTitle(String s) {
            this.mTitle = s;

        }


        public AltDialog build() {
            final AltDialog mDialog = new AltDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_alt, null);
            mDialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            Window ensureWindow = mDialog.getWindow();

            WindowManager.LayoutParams layoutParams = ensureWindow.getAttributes();
            // For example, a 720 px wide screen gives 0.82 × 720 = 590.4, which is truncated to
            // 590 px.
            layoutParams.width = (int) (0.82 * ScreenUtil.getScreenWidth(context));
            ensureWindow.setAttributes(layoutParams);
            mDialog.setCanceledOnTouchOutside(false);//外部点击无效
            // These view references are builder fields, so each build() call overwrites them with
            // the newest dialog's views.
            tvTitle = view.findViewById(R.id.tv_title);
            mBtnclose = view.findViewById(R.id.dialog_btn_close);
            dialogBtnNegative = view.findViewById(R.id.dialog_btn_negative1);

            // If no title was set, this passes null, and TextView shows empty text.
            tvTitle.setText(getTitle());

            dialogBtnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener runs before the dialog is dismissed.
                    altdiaListener.onsure();
                    mDialog.dismiss();
                }
            });
            mBtnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            return mDialog;
        }
    }

    public interface OnAltDiaListener {
        void onsure();
    }

}
