/*
 * Shows one day's shift, with a title, shift name and time, plus an edit button and a delete
 * button, in a dialog 82% of the screen wide. Edit calls the listener's onClick and closes the
 * dialog. Delete first opens an AltDialog asking for confirmation, and only its confirm callback
 * calls onDelClick and closes this dialog. A cancel icon closes without any callback.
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

public class PlanSingleDialog extends Dialog {


    private PlanSingleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title, shift_name, time, shiftId;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Stores the three texts that build shows; a null gives an empty view.
         */
        public Builder setData(String title, String shift_name, String time) {
            this.title = title;
            this.shift_name = shift_name;
            this.time = time;
            this.shiftId = shiftId;
            return this;
        }

        public PlanSingleDialog build() {
            // Declared final because the click handlers, including the one nested in the
            // confirmation dialog, dismiss it.
            final PlanSingleDialog dialog = new PlanSingleDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_plan_single, null);
            dialog.setContentView(view,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
            dialogWindow.setAttributes(lp);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvShiftName = (TextView) view.findViewById(R.id.tv_shift_name);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            TextView btnText = (TextView) view.findViewById(R.id.btn_text);
            TextView btnDel = (TextView) view.findViewById(R.id.btn_del);
            ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvTitle.setText(title);
            tvShiftName.setText(shift_name);
            tvTime.setText(time);
            // Without a listener neither button gets a handler, so edit and delete do nothing when
            // tapped.
            if (listener != null) {
                btnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick();
                        dialog.dismiss();
                    }
                });
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new confirmation dialog is built on each delete tap and shown over
                        // this one, which stays open until the deletion is confirmed.
                        AltDialog.Builder builder_del = new AltDialog.Builder(context);
                        builder_del.setTitle("确定删除本日排班吗？");
                        builder_del.setAltDiaClickListener(new AltDialog.OnAltDiaListener() {
                            @Override
                            public void onsure() {
                                listener.onDelClick();
                                dialog.dismiss();
                            }
                        });
                        builder_del.build().show();
                    }
                });
            }
            return dialog;
        }

    }

    /**
     * onClick fires for the edit button; onDelClick fires only after the deletion is confirmed.
     */
    public interface OnDialogClickListener {
        void onClick();

        void onDelClick();
    }
}
