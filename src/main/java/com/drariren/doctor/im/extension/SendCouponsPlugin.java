/*
 * Adds a send-coupons button to the IM extension panel. It opens a coupon-card web page for the
 * current patient and consultation. The patient ID comes from shared preferences, and the
 * consultation ID comes from the constructor.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.lib.config.WebUrlConfig;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class SendCouponsPlugin implements IPluginModule {

    Conversation.ConversationType conversationType;
    String targetId;
    String consultId;
    Context context;

    public SendCouponsPlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_send_coupons);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_send_conpons);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // A true result from CommonUtil.onClick() drops the click before any page opens.
        if (CommonUtil.onClick()) {
            return;
        }

        // The ID is read from the SP_PATIENT_ID preference, so the page uses whichever patient was
        // last stored there, not anything taken from the extension.
        String patientId = SPManager.sGetString("SP_PATIENT_ID");

        String url = WebUrlConfig.COUPONS_CARD + "?patientId=" + patientId + "&consultId=" + consultId;
        AppManager.getInstance().goWeb(context, url);


    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
