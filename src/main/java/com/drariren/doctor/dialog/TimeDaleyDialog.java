/*
 * Builds a dialog at 82% of the screen width that asks whether to grant the patient's request for
 * more time. The text comes from the optional minute count given to setMessage. Both buttons
 * dismiss first and then call the matching listener method. The dialog keeps Dialog's default
 * cancelable setting, so the back key closes it without either callback.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drariren.doctor.R;
import com.lib.utils.ScreenUtil;

/**
 * 延时咨询: the patient asked for more time. The message is the number of minutes; left declines,
 * right agrees (the caller then extends the consultation).
 */
public class TimeDaleyDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private TimeDaleyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * The minute count as text; it is put straight into the message, unparsed.
         */
        private String time;
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The minutes asked for, e.g. "10" reads "患者申请延长咨询时间10分钟，是否同意？".
         */
        public Builder setMessage(String time) {
            this.time = time;
            return this;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TimeDaleyDialog build() {
            TimeDaleyDialog dialog = new TimeDaleyDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dialog_time_daley, null);
            // The content view gets WindowManager.LayoutParams, which are a subtype of
            // ViewGroup.LayoutParams, with full width and wrapped height.
            dialog.setContentView(view,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The width is 82% of ScreenUtil's width, truncated by the cast; for example, 1080
                // px gives 885 (885.6 truncated).
                lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
                dialogWindow.setAttributes(lp);
            }
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText("延长咨询时间");
            TextView tvContent = view.findViewById(R.id.tv_content);
            // A null or empty time drops the number, giving the general question instead of one
            // with a minute count.
            if (TextUtils.isEmpty(time)) {
                tvContent.setText("患者申请延长咨询时间，是否同意？");
            } else {
                tvContent.setText("患者申请延长咨询时间" + time + "分钟，是否同意？");
            }
            TextView btnLeft = view.findViewById(R.id.btn_left);
            btnLeft.setText("拒绝");
            TextView btnRight = view.findViewById(R.id.btn_right);
            btnRight.setText("同意");
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the dialog closes before the listener runs, the opposite order to
                    // HandSignDialog.
                    dialog.dismiss();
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

    public interface OnDialogClickListener {
        //拒绝
        void onLeftClick();

        //同意
        void onRightClick();
    }
}
