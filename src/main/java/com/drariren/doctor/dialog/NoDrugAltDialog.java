/*
 * Builds a one-message alert with a confirm button and a close icon. It is 82% of the screen wide
 * and cannot be closed by tapping outside. The Builder holds the message and an OnAltDiaListener.
 * The confirm button calls onsure and then dismisses, while the close icon only dismisses.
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

public class NoDrugAltDialog extends Dialog {

    public static Object OnAltDiaListener;


    private NoDrugAltDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);


    }

    public static class Builder {
        private Context context;
        private ImageView mBtnclose;//按钮
        private OnAltDiaListener altdiaListener;
        private String mTitle;//内容

        private TextView tvTitle;
        private TextView sure;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be set before the confirm button is tapped, since its handler calls this listener
         * directly.
         */
        public Builder setAltDiaClickListener(OnAltDiaListener altdiaListener) {
            this.altdiaListener = altdiaListener;
            return this;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * Unlike the listener setter, this returns nothing, so it cannot be chained. Call it
         * before build, which copies the title into the view once.
         */
        public void setTitle(String title) {
            mTitle = title;
        }

        public NoDrugAltDialog build() {
            NoDrugAltDialog dialog = new NoDrugAltDialog(context, R.style.Dialog);
            View view = View.inflate(context, R.layout.dailog_nodrug, null);
            dialog.setContentView(view,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            // The view references are kept in Builder fields and are replaced on every build call.
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            mBtnclose = (ImageView) view.findViewById(R.id.dialog_btn_close);
            sure = (TextView) view.findViewById(R.id.sure);
            tvTitle.setText(getTitle());
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    altdiaListener.onsure();
                    dialog.dismiss();
                }
            });
            mBtnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }

    public interface OnAltDiaListener {
        void onsure();
    }
}
