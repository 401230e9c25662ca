/*
 * Shows a full-screen guide made of four images shown one at a time: tapping the first shows the
 * second, and so on, and tapping the fourth stores true under "SP_HOME_GUIDE" through SPManager
 * and closes the dialog. The Builder takes two screen positions from the caller. build inflates
 * the layout and wires the taps, then places the first two images at those positions and the last
 * two above the bottom bar. Call setLocation before build, since the positioning step reads both
 * arrays.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drariren.doctor.R;
import com.drariren.doctor.util.StatusBarUtils;
import com.lib.utils.SPManager;
import com.lib.utils.ScreenUtil;

public class HomeGuideDialog extends Dialog {


    private HomeGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Position arrays whose second element is read as a vertical coordinate; location places
         * the first guide image and location2 the second, so each needs at least two elements.
         */
        private int[] location, location2;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLocation(int[] location, int[] location2) {
            this.location = location;
            this.location2 = location2;
            return this;
        }

        public HomeGuideDialog build() {
            HomeGuideDialog dialog = new HomeGuideDialog(context, R.style.Dialog);
            View view1 = View.inflate(context, R.layout.dailog_home_guide, null);
            final View view = view1;
            dialog.setContentView(view,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window dialogWindow = dialog.getWindow();
            // Taps outside the images do not close the guide, and the flag is stored only when the
            // fourth image is tapped.
            dialog.setCanceledOnTouchOutside(false);
            ImageView iv1 = view.findViewById(R.id.iv1);
            final ImageView iv2 = view.findViewById(R.id.iv2);
            final ImageView iv3 = view.findViewById(R.id.iv3);
            final ImageView iv4 = view.findViewById(R.id.iv4);

            // Each image hides itself and reveals the next, so the steps run in the order iv1,
            // iv2, iv3, iv4.
            iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv2.setVisibility(View.VISIBLE);
                    iv1.setVisibility(View.GONE);
                }
            });
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv3.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.GONE);
                }
            });
            iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv4.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.GONE);
                }
            });
            iv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPManager.sPutBoolean("SP_HOME_GUIDE", true);
                    dialog.dismiss();
                }
            });
            geView(view, location, location2, iv1, iv2, iv3, iv4);
            // Enlarges the window to the full screen width and height, so the dialog covers the
            // whole screen and the guide images can be placed anywhere on it.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = ScreenUtil.getScreenHeight(context);
            dialogWindow.setAttributes(lp);
            return dialog;
        }

        /**
         * Sets margins on the four images; they must sit in a ConstraintLayout for these casts to
         * succeed.
         */
        private void geView(View view, int[] location, int[] location2, ImageView iv1, ImageView iv2, ImageView iv3, ImageView iv4) {
            ConstraintLayout.LayoutParams iv1LP = ((ConstraintLayout.LayoutParams) iv1.getLayoutParams());
            ConstraintLayout.LayoutParams iv2LP = ((ConstraintLayout.LayoutParams) iv2.getLayoutParams());
            ConstraintLayout.LayoutParams iv3LP = ((ConstraintLayout.LayoutParams) iv3.getLayoutParams());
            ConstraintLayout.LayoutParams iv4LP = ((ConstraintLayout.LayoutParams) iv4.getLayoutParams());

            // The top margin is the position minus the status bar height; for example, a y of 400
            // with a 72 px status bar gives a margin of 328.
            iv1LP.topMargin = location[1] - StatusBarUtils.getStatusBarHeight(context);
            iv2LP.topMargin = location2[1] - StatusBarUtils.getStatusBarHeight(context);
            // The third and fourth images sit 30 dp above the virtual navigation bar, whose height
            // is added so they stay clear of it.
            iv3LP.bottomMargin = ScreenUtil.getVirtualBarHeight(context) + ScreenUtil.dip2px(context, 30.0F);
            iv4LP.bottomMargin = ScreenUtil.getVirtualBarHeight(context) + ScreenUtil.dip2px(context, 30.0F);

            // Assigning the params back makes the views lay out again with the new margins.
            iv1.setLayoutParams(iv1LP);
            iv2.setLayoutParams(iv2LP);
            iv3.setLayoutParams(iv3LP);
            iv4.setLayoutParams(iv4LP);
        }
    }
}
