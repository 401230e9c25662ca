/*
 * Shows a promotional popup made of a background image and a foreground image, both loaded from
 * URLs, plus a close icon. The constructor builds the window, and initView wires the taps.
 * setSynamicData then loads the images, stores the jump target and the popup id, and can start a
 * scale animation. Tapping either image opens a web page through AppManager, but only once a URL
 * and a title are stored. Both that tap and the close icon first report the tap to the server with
 * initDynamicAction_tapS.
 */
package com.drariren.doctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.ActionRedPBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class RedPActionDialog extends Dialog {
    private Context mContext;
    private View mView;
    private ImageView iv_rp_close;
    private ImageView iv_crashRp;
    private ImageView iv_bg_rp;
    private Animation scaleAnim;
    /**
     * Set only by setSynamicData; until then the image taps do nothing, and a close reports a null
     * id.
     */
    private String jumpUrl, jumpTitle, mRedId;

    public RedPActionDialog(Context context) {
        super(context, R.style.scaleDialog);
        mContext = context;
        mView = View.inflate(context, R.layout.item_rp_action, null);
        setContentView(mView);
        // lp is the window's attribute object, changed in place to 90% of the display width and
        // its full height; for example, 1080x2340 gives 972x2340.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        lp.height = display.getHeight();
        onWindowAttributesChanged(lp);
        // Taps outside the popup do not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        iv_rp_close = mView.findViewById(R.id.iv_rpClose);
        iv_crashRp = mView.findViewById(R.id.iv_crashRp);
        iv_bg_rp = mView.findViewById(R.id.iv_bg_rp);
        scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_redp_scale);
        iv_rp_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is reported before the dialog closes, on both the close path and the
                // jump paths.
                initDynamicAction_tapS();
                dismiss();


            }
        });
        iv_crashRp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are needed to open the page; with either one missing, the tap is
                // ignored and the popup stays open.
                if (jumpUrl != null && jumpTitle != null) {
                    initDynamicAction_tapS();
                    AppManager.getInstance().goWeb(getContext(), jumpUrl, jumpTitle);
                    dismiss();
                }

            }
        });
        iv_bg_rp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumpUrl != null && jumpTitle != null) {
                    initDynamicAction_tapS();
                    AppManager.getInstance().goWeb(getContext(), jumpUrl, jumpTitle);
                    dismiss();
                }

            }
        });

    }

    /**
     * crashRP and Background must be non-null, since they are compared with equals. An empty
     * string hides the matching image instead of loading it.
     */
    public void setSynamicData(String redId, String crashRP, String Background, String jumpUrl1, String jumpTitle1, boolean isAnim) {
        ViewGroup.LayoutParams bg_lP = iv_bg_rp.getLayoutParams();
        ViewGroup.LayoutParams cp_lp = iv_crashRp.getLayoutParams();
        // Glide delivers the bitmap later, and the view is then sized to 1.5 times its pixel size;
        // for example, a 200x120 bitmap becomes 300x180.
        if (!crashRP.equals("")) {
            Glide.with(getContext()).asBitmap()
                    .load(crashRP)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            cp_lp.width = (int) (resource.getWidth() * 1.5);
                            cp_lp.height = (int) (resource.getHeight() * 1.5);
                            iv_crashRp.setLayoutParams(cp_lp);
                            iv_crashRp.setImageBitmap(resource);
                        }
                    });
        } else {
            iv_crashRp.setVisibility(View.GONE);
        }


        if (!Background.equals("")) {
            Glide.with(getContext()).asBitmap().load(Background).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bg_lP.width = (int) (resource.getWidth() * 1.5);
                    bg_lP.height = (int) (resource.getHeight() * 1.5);
                    iv_bg_rp.setLayoutParams(bg_lP);
                    iv_bg_rp.setImageBitmap(resource);
                }
            });
        } else {
            iv_bg_rp.setVisibility(View.GONE);
        }
        // The jump target and id are stored at once, before the images arrive, so taps work while
        // the images load.
        jumpUrl = jumpUrl1;
        jumpTitle = jumpTitle1;
        mRedId = redId;
        // The animation is attached to the foreground image only, and it runs only when isAnim is
        // true.
        if (isAnim) {
            iv_crashRp.setAnimation(scaleAnim);
            scaleAnim.start();
        }

    }

    /**
     * Posts a JSON request with jumpApp 1 and the stored popup id. The callbacks only defer to
     * SimpleCallback, so the result does not affect the dialog.
     */
    public void initDynamicAction_tapS() {
        HttpParam httpParam = new HttpParam("/api/base/activity/jumpWindow/clickActJumpWindow")
                .param("jumpApp", 1)
                .param("jumpWindowId", mRedId).json(true).post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ActionRedPBean>() {
                    @Override
                    public void onSuccess(ActionRedPBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                    }
                });


    }


}
