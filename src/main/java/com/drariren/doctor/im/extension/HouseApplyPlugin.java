/*
 * Adds a hospital admission application entry to the chat extension panel. On click it asks
 * OperaManager for the consult's case record and registers a listener for the answer. Only a
 * non-null record with case status 1 leads to a confirmation dialog, whose confirm action opens
 * HospitalHouseApplyFragment inside HolderActivity for this consult. Any other answer shows a
 * toast saying no medical record has been issued for the patient, so the application cannot be
 * submitted.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.fragment.im.HospitalHouseApplyFragment;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ConsultCaseBean;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 添加"住院申请"插件
 */
public class HouseApplyPlugin implements IPluginModule {
    String consultId;
    Context context;
    Conversation.ConversationType conversationType;
    String targetId;

    public HouseApplyPlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_house_apply);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_house_apply);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // The request goes out before the listener is set, so the answer is only handled if
        // OperaManager delivers it after this call returns.
        OperaManager.getInstance().requestConsultCase(consultId);
        OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
            @Override
            public void result(ConsultCaseBean consultCaseBean) {
                // The null test comes first, so getCaseStatus is never called on a null bean. For
                // example, null gives the toast, status 0 or 2 gives the toast, and status 1 gives
                // the dialog.
                if (consultCaseBean != null && consultCaseBean.getCaseStatus() == 1) {
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setTitle("住院申请")
                            .setMessage("是否为患者开具住院申请")
                            .setSkinManager(QMUISkinManager.defaultInstance(context))
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("consultId", consultId);
                                    // HolderActivity.of wraps the fragment class and bundle into
                                    // an Intent. The fragment must read the consult id under the
                                    // key "consultId".
                                    Intent intent = HolderActivity.of(context, HospitalHouseApplyFragment.class, bundle);
                                    context.startActivity(intent);
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {
                    ToastUtils.showToast("您还没有为患者开具病历，不能提交住院申请");
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
