/*
 * Shows a centred dialog for choosing which kind of prescription to write. Builder inflates
 * dialog_chufang, sets the title and both button labels in code, and makes the window a fixed
 * share of the screen width. A choice button dismisses the dialog and then reports left or right
 * to the listener; the close icon only dismisses.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drariren.doctor.R;
import com.lib.utils.ScreenUtil;

/**
 * 开处方: asks which kind of prescription to write. Left is the western / patent medicine
 * prescription, right the Chinese herbal one. The close icon only dismisses.
 */
public class ChufangDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private ChufangDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ChufangDialog build() {
            ChufangDialog dialog = new ChufangDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_chufang, null);
            // Full width at first and as tall as the content; the lines below then narrow the
            // width to a share of the screen.
            dialog.setContentView(view,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The cast truncates, so a 1080 px wide screen gives 885 px.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // 82% of the screen width, like the other centered dialogs.
                lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
                dialogWindow.setAttributes(lp);
            }
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // The title and labels are set in code, so they override whatever text the layout
            // gives these views.
            tvTitle.setText("开处方");
            TextView btnLeft = view.findViewById(R.id.btn_left);
            btnLeft.setText("西药/中成药处方");
            TextView btnRight = view.findViewById(R.id.btn_right);
            btnRight.setText("中草药处方");
            ImageView cancel = view.findViewById(R.id.iv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, which is the reverse of
                    // CenterAlertDialog's order.
                    dialog.dismiss();
                    // The listener is the Builder's field and is read at tap time, so setting it
                    // after build() still takes effect.
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRightClick();
                    }
                }
            });
            return dialog;
        }
    }

    /**
     * Both methods are called after the dialog has closed.
     */
    public interface OnDialogClickListener {
        //西药/中成药
        void onLeftClick();

        //中草药
        void onRightClick();
    }
}
