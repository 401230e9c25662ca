/*
 * Adds a lab-order entry to the chat extension panel. Its click does no work itself: it posts a
 * RefreshDataEvent tagged "CheckOrderPlugin" on the default EventBus, and any response is left to
 * subscribers that recognise that tag.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.lib.event.RefreshDataEvent;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

//开化验单
public class CheckOrderPlugin implements IPluginModule {
    String consultId;
    Context context;
    Conversation.ConversationType conversationType;
    String targetId;

    public CheckOrderPlugin(Context context, String consultId) {
        this.consultId = consultId;
        this.context = context;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_checkorder);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_open_checkorder);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // Subscribers must compare against this exact tag string. If none is registered when the
        // entry is tapped, nothing else happens.
        EventBus.getDefault().post(new RefreshDataEvent("CheckOrderPlugin"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
