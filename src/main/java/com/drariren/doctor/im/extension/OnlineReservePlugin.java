/*
 * Adds an IM extension-panel button that opens an in-app web page of the current doctor's work
 * periods for online reservation. The icon and title come from resources. A click builds the page
 * URL from the doctor ID held by DoctorInfoCenter.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.lib.config.WebUrlConfig;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class OnlineReservePlugin implements IPluginModule {

    Conversation.ConversationType conversationType;
    String targetId;
    String consultId;
    Context context;

    /**
     * The context passed here is the one used to open the web page, not the one the panel hands to
     * onClick.
     */
    public OnlineReservePlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_online_reserve);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_online_reserve);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String doctorId = DoctorInfoCenter.getInstance().getDoctorInfoBean().getDoctorId();
        // The query carries doctorId and a fixed professionType of 101. The ID is concatenated as
        // is, so a null ID would appear in the URL as the text null.
        String url = WebUrlConfig.DOCTORWORKPERIOD + "?doctorId=" + doctorId + "&professionType=101";
        // The page title is the same resource string as the button title, and the last argument is
        // a fixed tag passed through to goWeb.
        AppManager.getInstance().goWeb(context, url,context.getResources().getString(R.string.im_online_reserve),"IM_ONLINE_RESERVE");
    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
