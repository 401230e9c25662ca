/*
 * Adds a voice-call entry to the chat extension panel. A click asks PermissionX for camera,
 * microphone and external-storage write permissions. Only when all three are granted does it start
 * a one-to-one audio call through RongCallKit to the conversation's target id; otherwise it shows
 * a toast saying the permissions were not granted.
 */
package com.drariren.doctor.im.extension;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drariren.doctor.R;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyCallPlugin implements IPluginModule {
    Conversation.ConversationType conversationType;
    String targetId;

    public MyCallPlugin() {

    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_call);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_call);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        // The permission callback runs later and reads the targetId field, not a local copy, so a
        // second click before the result arrives changes who is called.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // PermissionX.init takes a FragmentActivity, so the extension's Context must be one; any
        // other Context throws ClassCastException here.
        PermissionX.init((FragmentActivity) extension.getContext())
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // The check is all-or-nothing: denying any one of the three permissions,
                        // storage included, leads to the toast and no call is placed.
                        if (allGranted) {
                            RongCallKit.startSingleCall(extension.getContext(), targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                            return;
                        }
                        ToastUtils.showToast("权限授予失败");
                    }

                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
