/*
 * Builds a centred prompt with two buttons, sized to 80% of the screen width. The Builder only
 * holds the context and the optional listener. Each build() call inflates a fresh layout, makes a
 * new dialog and wires both buttons to it. Each button calls its listener method before it
 * dismisses. The back key and outside taps are switched off, so the two buttons are the only way
 * to close it.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drariren.doctor.R;

/**
 * Prompt shown to a certified doctor whose electronic (hand-written) signature is not yet
 * authorised. The left button puts it off, the right button is where the caller opens the
 * signature authentication. Either button closes the prompt after telling the listener; it cannot
 * be closed by tapping outside.
 */
public class HandSignDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private HandSignDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public static class Builder {
        private Context mContext;
        private OnDialogClickListener mListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public HandSignDialog build() {
            final HandSignDialog dialog = new HandSignDialog(mContext, R.style.WidgetsCenterDialog);
            View view = View.inflate(mContext, R.layout.dialog_hand_sign, null);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The listener runs before the dismiss, so it can still read the dialog's state; a
            // null listener only closes the prompt.
            view.findViewById(R.id.tv_sign_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLeftClick();
                    }
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_sign_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick();
                    }
                    dialog.dismiss();
                }
            });
            // Both calls are needed: setCancelable(false) blocks the back key, and
            // setCanceledOnTouchOutside(false) blocks outside taps, leaving the buttons as the
            // only exits.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // getWindow() may return null, and then the theme's default size and gravity stay in
            // place.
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
    }
}
