/*
 * Builds a centered confirm dialog 82% of the screen wide, with an optional title, an optional
 * message and texts for a left and a right button. The Builder stores the values, and build
 * inflates the layout, applies only the values that were set and wires the buttons. The left and
 * right buttons call the matching method of OnDialogClickListener and then dismiss. A close icon
 * dismisses without calling the listener.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

public class InspectCheckDialog extends Dialog {


    private InspectCheckDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects display values; any field may stay null, and build then keeps what the layout holds
     * for that view.
     */
    public static class Builder {
        private Context context;
        private String title;//标题
        private String content;
        private String leftButton, rightButton;
        private OnDialogClickListener listener;//左右点击回调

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

        public InspectCheckDialog build() {
            InspectCheckDialog dialog = new InspectCheckDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_im_inspect, null);
            // The content fills the window's width, and the window itself is narrowed just below.
            dialog.setContentView(view,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The cast truncates: a 1080 px wide screen gives 885.6, stored as 885.
            lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
            dialogWindow.setAttributes(lp);
            QMUIRoundRelativeLayout btnLeft = view.findViewById(R.id.btn_left);
            QMUIRoundRelativeLayout btnRight = view.findViewById(R.id.btn_right);
            // Values set on the builder replace the layout's; the title and message show only when set.
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvMessage = view.findViewById(R.id.tv_message);
            if (title != null) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (content != null) {
                tvMessage.setText(content);
                tvMessage.setVisibility(View.VISIBLE);
            }
            if (leftButton != null) {
                ((TextView) view.findViewById(R.id.tv_left)).setText(leftButton);
            }
            if (rightButton != null) {
                ((TextView) view.findViewById(R.id.tv_right)).setText(rightButton);
            }
            // The close icon dismisses without any callback, so the listener hears of neither
            // button.
            ImageView cancel = view.findViewById(R.id.iv1);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Without a listener the two buttons get no click handler at all, and tapping them
            // leaves the dialog open.
            if (listener != null) {
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLeftClick();
                        dialog.dismiss();
                    }
                });
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRightClick();
                        dialog.dismiss();
                    }
                });
            }
            return dialog;
        }

    }

    /**
     * Reports which of the two buttons was tapped; each method runs before the dialog is
     * dismissed.
     */
    public interface OnDialogClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
