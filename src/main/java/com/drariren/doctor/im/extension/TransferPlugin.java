/*
 * Adds a referral button to the IM extension panel whose title depends on whether the user is an
 * assistant. A click branches on the DIAGNOSIS_TYPE preference: type 1 requires a written summary
 * and type 2 a written case, both checked through OperaManager. Once that check passes,
 * OperaManager reports which referral path the receiving side chose. Choice 0 sends a
 * TransferClinicMessage into the conversation, choice 1 opens the referral doctor list, and choice
 * 2 reports a refusal. The conversation type and target ID captured at click time address the
 * outgoing message from inside these nested callbacks.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.im.WriteRecordsActivity;
import com.drariren.doctor.activity.im.WriteSummarizeActivity;
import com.drariren.doctor.im.message.TransferClinicMessage;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.OperaManager;
import com.drariren.doctor.model.ConsultCaseBean;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferPlugin implements IPluginModule {

    /**
     * Set on each click from the extension, then read when the TransferClinicMessage is built
     * after the server round trips below.
     */
    Conversation.ConversationType conversationType;
    String targetId;
    String consultId;
    /**
     * Used for the summary dialog and its activity start, while the case branch starts
     * WriteRecordsActivity from the panel fragment's context instead.
     */
    Context context;

    public TransferPlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_transfer);
    }

    @Override
    public String obtainTitle(Context context) {
        // The flag is read on each call, so the title follows the current assistant setting in
        // AppPreferenceManager.
        if (AppPreferenceManager.getInstance().getIsAssistant()) {
            return context.getString(R.string.im_assistant_transfer);
        } else {
            return context.getString(R.string.im_transfer);
        }
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // Stored before any branching so the nested callbacks below can read them when the message
        // is finally built.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Any DIAGNOSIS_TYPE other than 1 or 2 makes the click do nothing.
        if (SPManager.sGetInt("DIAGNOSIS_TYPE") == 1) {
            //请求我的小结
            OperaManager.getInstance().requestConsultSummmary(consultId);
            // Registers the callback for the summary check on consultId. True continues to the
            // receiver check, and false shows the write-summary dialog.
            OperaManager.getInstance().setOnFindSummaryListener(new OperaManager.OnFindSummaryCaseListener() {
                @Override
                public void result(Boolean isWriteDone) {
                    if (isWriteDone) {
                        //检查接收方
                        OperaManager.getInstance().checkReciver(consultId);
                        //处理接收方的选择结果
                        OperaManager.getInstance().setmOnFindSubmitCaseListener(new OperaManager.OnFindSubmitCaseListener() {
                            @Override
                            public void result(String choice) {
                                // choice is a string code: "0" is direct referral, "1" indirect
                                // referral and "2" declined. Any other value does nothing.
                                if (choice.equals("0")) {//直接转诊
                                    //判断咨询是否结束
                                    String consultid = SPManager.sGetString("SP_CONSULTID");
                                    // A stored SP_CONSULTID of -1 marks the consultation as ended
                                    // and blocks the referral message with a toast. This test
                                    // reads the preference, not the consultId field.
                                    if (consultid.equals("-1")) {
                                        ToastUtils.showToast("咨询已结束");
                                    } else {
                                        //转诊申请
                                        try {
                                            // The payload is a JSON object holding only consultId,
                                            // e.g. {"consultId":"c1"}. It is passed with the
                                            // display text and consultId to
                                            // TransferClinicMessage.obtain.
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("consultId", consultId);
                                            TransferClinicMessage messageContent = TransferClinicMessage.obtain("请求转诊", jsonObject.toString(), consultId);
                                            Message message = Message.obtain(targetId, conversationType, messageContent);
                                            // Push content is the fixed referral text, push data
                                            // is empty, and no send callback is attached.
                                            RongIM.getInstance().sendMessage(message, "请求转诊", "", (IRongCallback.ISendMessageCallback) null);
                                        } catch (JSONException e) {
                                            // A JSONException only prints its stack trace, so no
                                            // message is sent and the user sees nothing.
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (choice.equals("1")) {//间接转诊
                                    // Indirect referral opens the doctor-list web page from the
                                    // panel fragment's context, tagged TRANSFER_DOCTORLIST.
                                    AppManager.getInstance().goWeb(currentFragment.getContext(), WebUrlConfig.DOCTORLIST, "选择转诊医生", "TRANSFER_DOCTORLIST");
                                } else if (choice.equals("2")) {
                                    ToastUtils.showToast("用户拒绝转诊");
                                }

                            }
                        });

                    } else {
                        // If the summary is not written, confirm opens WriteSummarizeActivity with
                        // consultId and cancel only dismisses.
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
                                        //跳转到编写小结界面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("consultId", consultId);
                                        CommonUtil.startActivity(context, WriteSummarizeActivity.class, bundle);


                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();

                    }
                }
            });
        } else if (SPManager.sGetInt("DIAGNOSIS_TYPE") == 2) {
            //检查编写病例
            OperaManager.getInstance().requestConsultCase(consultId);
            // On the type 2 path, a null bean or any case status other than 1 opens
            // WriteRecordsActivity with type 1. Status 1 continues to the same receiver check and
            // choice handling as the summary path.
            OperaManager.getInstance().setOnFindRecoredListener(new OperaManager.OnFindConsultCaseListener() {
                @Override
                public void result(ConsultCaseBean bean) {
                    if (bean != null) {
                        if (bean.getCaseStatus() == 1) {
                            //检查接收方
                            OperaManager.getInstance().checkReciver(consultId);
                            //处理接收方的选择结果
                            OperaManager.getInstance().setmOnFindSubmitCaseListener(new OperaManager.OnFindSubmitCaseListener() {
                                @Override
                                public void result(String choice) {
                                    // Uses the same choice codes and ended-consultation check as
                                    // the summary branch above.
                                    if (choice.equals("0")) {//直接转诊
                                        //判断咨询是否结束
                                        String consultid = SPManager.sGetString("SP_CONSULTID");
                                        if (consultid.equals("-1")) {
                                            ToastUtils.showToast("咨询已结束");
                                        } else {
                                            //转诊申请
                                            try {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("consultId", consultId);
                                                TransferClinicMessage messageContent = TransferClinicMessage.obtain("请求转诊", jsonObject.toString(), consultId);
                                                Message message = Message.obtain(targetId, conversationType, messageContent);
                                                RongIM.getInstance().sendMessage(message, "请求转诊", "", (IRongCallback.ISendMessageCallback) null);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (choice.equals("1")) {//间接转诊
                                        AppManager.getInstance().goWeb(currentFragment.getContext(), WebUrlConfig.DOCTORLIST, "选择转诊医生", "TRANSFER_DOCTORLIST");
                                    } else if (choice.equals("2")) {
                                        ToastUtils.showToast("用户拒绝转诊");
                                    }
                                }
                            });
                        } else {
                            //跳转到编写病例界面
                            Bundle bundle = new Bundle();
                            bundle.putString("consultId", consultId);
                            bundle.putInt("type", 1);
                            // Here type 1 is added to the bundle, whereas the three-party plugin
                            // opens the same screen with consultId alone.
                            CommonUtil.startActivity(currentFragment.getContext(), WriteRecordsActivity.class, bundle);
                        }
                    } else {
                        //跳转到编写病例界面
                        Bundle bundle = new Bundle();
                        bundle.putString("consultId", consultId);
                        bundle.putInt("type", 1);
                        // A null bean means no case exists yet, so the same write-case screen
                        // opens.
                        CommonUtil.startActivity(currentFragment.getContext(), WriteRecordsActivity.class, bundle);
                    }
                }
            });
        }

    }

    /**
     * Sends an already built message with the given text as push content and with no push data or
     * callback.
     */
    private void pushCustomMessage(String content, Message message) {
        RongIM.getInstance().sendMessage(message, content, null, null);
    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
