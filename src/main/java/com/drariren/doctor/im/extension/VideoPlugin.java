/*
 * Adds a video-call button to the IM extension panel. A click asks PermissionX for camera,
 * microphone and external-storage write permission. Only when all three are granted does it start
 * a one-to-one RongCallKit video call to the conversation's target ID.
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

public class VideoPlugin implements IPluginModule {

    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_ext_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.im_video);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        // Stored in a field so the permission callback, which runs later, reads the target of the
        // clicked conversation.
        targetId = extension.getTargetId();
        // The cast needs the extension's context to be a FragmentActivity, which PermissionX uses
        // to host the request.
        PermissionX.init((FragmentActivity) extension.getContext())
                .permissions(Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // A single denied permission blocks the call and shows a failure toast
                        // instead.
                        if (allGranted) {
                            // This is always a single video call, whatever conversation type was
                            // captured above.
                            RongCallKit.startSingleCall(extension.getContext(), targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                        } else {
                            ToastUtils.showToast("权限授予失败");
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
