/*
 * Builds a centred dialog that asks for one whole number, either a fee or a number of patients
 * seen at once, depending on the type set on its Builder, and passes the entered value back
 * through OnDialogClickListener. Callers chain the Builder setters, call build(), and then show
 * the returned dialog themselves. The window is sized to 82 percent of the screen width. Each
 * button tap reports to the listener and closes the dialog, except that an empty field keeps it
 * open and shows a prompt.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drariren.doctor.R;
import com.lib.utils.ScreenUtil;
import com.lib.utils.ToastUtils;

public class ServiceSetDialog extends Dialog {

    /**
     * Private so that instances come only from Builder.build(), which sets up the layout, labels
     * and listeners.
     */
    private ServiceSetDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String leftButton, rightButton;
        /**
         * 1 selects the fee wording with a yuan unit; every other value, including the default 0,
         * selects the patient-count wording with a person unit.
         */
        private int type;
        private OnDialogClickListener listener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDialogClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }
        public Builder setType(int type) {
            this.type = type;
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

        public ServiceSetDialog build() {
            final ServiceSetDialog dialog = new ServiceSetDialog(this.context, R.style.Dialog);

            View v = View.inflate(this.context, R.layout.dailog_provide_set, null);

            dialog.setContentView(v, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Overrides the MATCH_PARENT width passed to setContentView; on a 1080 px wide screen
            // the product 885.6 is truncated to 885 px.
            lp.width = (int) (ScreenUtil.getScreenWidth(this.context) * 0.82); // 宽度
            dialogWindow.setAttributes(lp);
            TextView tv =  v.findViewById(R.id.tv);
            TextView tv2 =  v.findViewById(R.id.tv2);
            TextView tvLeft =    v.findViewById(R.id.tv_left_text);
            TextView tvRight =   v.findViewById(R.id.tv_right_text);
            final EditText ed = v.findViewById(R.id.ed);
            if(type==1){
                tv.setText("接诊费用");
                tv2.setText("元");
            }else{
                tv.setText("同时接诊人数");
                tv2.setText("人");
            }
            // Without a listener neither button gets a click handler, so taps on them do nothing.
            if (listener != null) {
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLeftClick();
                        dialog.dismiss();
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty check runs on the raw text, while parsing below uses the
                        // trimmed text.
                        if(TextUtils.isEmpty(ed.getText().toString())){
                            if(type==1){
                                ToastUtils.showToast("请输入金额");
                            }else{
                                ToastUtils.showToast("请输入人数");
                            }
                            return;
                        }
                        // Parsing normalises the entry before it is reported, so typing 007 sends
                        // "7" to the listener.
                        Integer a = Integer.valueOf(ed.getText().toString().trim());
                        if (a == 0){
                            listener.onRightClick("0");
                        }else {
                            listener.onRightClick(a+"");
                        }

                        // Reached only after a value was reported; the empty-input path returns
                        // above and leaves the dialog open.
                        dialog.dismiss();
                    }
                });
            }

            return dialog;
        }
    }


    public interface OnDialogClickListener {
        void onLeftClick();
        void onRightClick(String content);
    }

}
