/*
 * Adds a transfer entry to the chat extension panel, gated on whether the consult already has a
 * summary. On click it records the conversation type and target, asks OperaManager to look up the
 * summary for the consult, and registers a listener that receives a Boolean answer. If a summary
 * exists, a dialog warns that transferring the patient to a doctor ends the current consultation,
 * and confirming ends the consult through OperaManager. If there is none, a dialog asks for the
 * summary first, and confirming opens WriteSummaryThinkActivity for this consult. Cancel in either
 * dialog only dismisses it.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.im.WriteSummaryThinkActivity;
import com.drariren.doctor.manager.OperaManager;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class AssisantTransferPlugin implements IPluginModule {
    String consultId;
    Context context;
    Conversation.ConversationType conversationType;
    String targetId;

    public AssisantTransferPlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_transfer);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_assistant_transfer);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // Overwritten on every click with the values from the extension that was tapped.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // The lookup starts before the listener below is registered, so the listener only sees the
        // answer if OperaManager delivers it after this call returns.
        OperaManager.getInstance().requestConsultSummmary(consultId);

        OperaManager.getInstance().setOnFindSummaryListener(new OperaManager.OnFindSummaryCaseListener() {
            @Override
            public void result(Boolean hasSummary) {
                // hasSummary is a Boolean that is unboxed by the if, so a null answer would throw
                // instead of taking either branch.
                if (hasSummary) {//已填写小结，可以结束问诊
                    // Dialogs are built on the Context captured at construction, which must
                    // therefore be one that can host a dialog, such as an Activity.
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setMessage("转至医生后，当前咨询将结束，确定将患者转至医生")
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
                                    // Dismisses the dialog first, then ends the consult for
                                    // consultId with the fixed arguments 1, false and two empty
                                    // strings. The summary is not re-checked at this point.
                                    OperaManager.getInstance().onFinshConsult(consultId, 1, false, "", "");
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {
                    // The message asks the doctor to fill in the summary first; confirming leads
                    // straight to the summary screen.
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setMessage("请先填写小结")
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
                                    // WriteSummaryThinkActivity receives the consult id only under
                                    // the key "consultId", so it must read that exact key.
                                    bundle.putString("consultId", consultId);
                                    CommonUtil.startActivity(context, WriteSummaryThinkActivity.class, bundle);
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
