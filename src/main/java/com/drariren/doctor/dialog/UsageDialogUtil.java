/*
 * Wraps a plain Dialog that shows a four-step usage guide in a vertical list, with a close icon
 * and a button that leads into another part of the app. The constructor sets the cancel behaviour
 * and calls build, which fills the step list, sizes the window to 80% of the display width and
 * sets the inflated layout as content. show wires both buttons to notify the OnDialogClickListener
 * and then dismiss, and it does nothing when the Activity is finishing.
 */
package com.drariren.doctor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.HomeUsageDialogAdapter;
import com.drariren.doctor.model.HomeUsageBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 使用指南dialog
 */
public class UsageDialogUtil {
    private Context mContext;
    private Dialog mDialog;
    private OnDialogClickListener mListener;
    private View mView;

    private ImageView iv_uDialog_close;
    private QMUIRoundButton qmr_go_croom;
    private HomeUsageDialogAdapter mAdapter;
    private RecyclerView rv_h_usage;
    /**
     * Backing list shared with the adapter; each initData call appends four steps.
     */
    private List<HomeUsageBean> stepList = new ArrayList<>();

    public UsageDialogUtil(Context context, boolean isCancelable, boolean isOutsideCancelable, OnDialogClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mDialog = new Dialog(mContext, R.style.Dialog);
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(isOutsideCancelable);
        build();

    }

    /**
     * Public, and also run from the constructor; each run appends another four steps to stepList
     * and replaces the adapter and the content view. Width example: a display 1080 pixels wide
     * gives (int)(1080 * 0.8) = 864.
     */
    public void build() {
        initData();
        Window window = mDialog.getWindow();
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_usage, null);
        iv_uDialog_close = mView.findViewById(R.id.ic_dUsage_close);
        qmr_go_croom = mView.findViewById(R.id.qmr_go_croom);
        rv_h_usage = mView.findViewById(R.id.rv_h_usage);
        rv_h_usage.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeUsageDialogAdapter(mContext, stepList);
        rv_h_usage.setAdapter(mAdapter);
        window.setContentView(mView);
    }

    private void initData() {
        stepList.add(new HomeUsageBean(R.mipmap.ic_ud_step_one, "同城医患,高效诊疗", "同城健康服务,同城医患沟通,同城药店送药上门"));
        stepList.add(new HomeUsageBean(R.mipmap.ic_ud_step_two, "线上线下,多维服务", "同城医患沟通,小病线上诊疗,复杂病症 " + "预约线下j就诊,打造线上线下一体化就医完整流程"));
        stepList.add(new HomeUsageBean(R.mipmap.ic_ud_step_three, "患者管理,高效便捷", "定制线上随访计划,实现患者全流程科学管理"));
        stepList.add(new HomeUsageBean(R.mipmap.ic_ud_step_four, "粉丝效应,品牌建设", "分享患教资讯,绑定优质患者,构建同城患者粉丝圈,打造同城名医个人品牌"));
    }

    /*
     * 显示dialog
     */
    public void show() {
        // The cast requires the context to be an Activity, and a finishing Activity gets no
        // dialog. A dialog that is already showing is dismissed before it is shown again.
        if (mDialog != null && !((Activity) mContext).isFinishing()) {
            //如果dialog已经show了，先dismiss
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Each click calls the listener before dismissing, so mListener must not be null when
            // a button is tapped.
            qmr_go_croom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.enterCRoom();
                    mDialog.dismiss();
                }
            });
            iv_uDialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.cancelUsage();
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 返回dialog是否可见
     */
    public boolean isShowDialog() {
        // Reports false when no dialog exists, rather than calling isShowing on null.
        return mDialog != null ? mDialog.isShowing() : false;
    }

    // ==================================================================================================
    //                                       接口
    // ==================================================================================================
    public interface OnDialogClickListener {
        //关闭使用指南
        void cancelUsage();

        //进入c端
        void enterCRoom();
    }
}
