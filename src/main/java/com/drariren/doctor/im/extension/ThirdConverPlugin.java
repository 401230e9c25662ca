/*
 * Adds a three-party consultation button to the IM extension panel. A click first asks the server
 * for the consultation's case record. A case with status 1 opens CBuildTripriteActivity. A missing
 * case or status 2 shows a dialog that sends the user to WriteRecordsActivity to write the case
 * first. The consultation ID given to the constructor keys both the request and the case-writing
 * screen.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.activity.CBuildTripriteActivity;
import com.drariren.doctor.activity.im.WriteRecordsActivity;
import com.drariren.doctor.model.ConsultCaseBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Map;

public class ThirdConverPlugin implements IPluginModule {


    Conversation.ConversationType conversationType;
    String targetId;
    String consultId;
    /**
     * This context builds the dialog and its skin manager and starts every activity; the Fragment
     * and RongExtension passed to onClick are never used.
     */
    Context context;

    public ThirdConverPlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_triprtite);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is a fixed string here, not a string resource like the icon.
        return "三方会诊";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        //编写病例
        initIsWriteRecode();

    }

    /**
     * Builds a confirm dialog asking for the case record. Cancel only dismisses it. Confirm
     * dismisses it and opens WriteRecordsActivity with consultId in the bundle.
     */
    private void goWriteRecode() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("请先填写病例")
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

                        //跳转到编写病例界面
                        Bundle bundle = new Bundle();
                        bundle.putString("consultId", consultId);
                        CommonUtil.startActivity(context, WriteRecordsActivity.class, bundle);
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    /***
     * 检查编写病例
     */
    private void initIsWriteRecode() {
        // POSTs consultId as JSON to the consult-case endpoint, and the callback receives the
        // parsed ConsultCaseBean.
        HttpParam param = new HttpParam(UrlConfig.CONSULTCASE_CONSULTID)
                .param("consultId", consultId).json(true).post();

        HttpTask.with(this).
                param(param).
                netHandle(new SimpleNetHandler()).
                request(new SimpleCallback<ConsultCaseBean>() {
                    @Override
                    public void onSuccess(ConsultCaseBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null bean is treated as no case written yet.
                        if (bean == null) {
                            goWriteRecode();
                        } else {
                            // Status 1 goes straight to building the three-party consultation, and
                            // status 2 asks for the case again. Any other status leaves the screen
                            // as it is.
                            if (bean.getCaseStatus() == 1) {
                                // No extras are put on this intent, so the target screen receives
                                // no consultId from here.
                                Intent intent = new Intent(context, CBuildTripriteActivity.class);
                                context.startActivity(intent);
                            } else if (bean.getCaseStatus() == 2) {
                                goWriteRecode();
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Errors only show a toast with the message; no dialog or navigation
                        // follows.
                        ToastUtils.showToast(error.getMessage());

                    }
                });

    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
