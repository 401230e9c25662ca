/*
 * Provides the JuBaoPlugin entry, which reuses the im_ext_quick icon and the im_jubao title;
 * DoctorExtensionModule appends it to every panel. A click records the conversation type and
 * target id and then, unless CommonUtil.onClick() returns true, shows the "举报成功" toast.
 */
package com.drariren.doctor.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drariren.doctor.R;
import com.lib.utils.CommonUtil;
import com.lib.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class JuBaoPlugin implements IPluginModule {
    Conversation.ConversationType conversationType;
    String targetId;

    public JuBaoPlugin() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_quick);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_jubao);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Both fields are updated before this check, so they change even on clicks that are
        // dropped.
        if (CommonUtil.onClick()) {
            return;
        }
        ToastUtils.showToast("举报成功");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
