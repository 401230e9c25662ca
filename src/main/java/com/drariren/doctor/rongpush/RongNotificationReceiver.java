/*
 * Handles Rong push events: arrivals always return false, clicks on non-admin notifications are
 * routed by target id, and one Huawei push state result sets a shared static flag.
 */
package com.drariren.doctor.rongpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drariren.doctor.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongNotificationReceiver extends PushMessageReceiver {

    /**
     * Static, so shared by all receiver instances; only onThirdPartyPushState sets it, and nothing
     * here clears it.
     */
    public static boolean needUpdate = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Admin-source notifications, and target ids not listed below, return false.
        if (!pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            String target = pushNotificationMessage.getTargetId();
            if (TextUtils.isEmpty(target)) {
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else if (target.equals("1000000003")) {
                // This id, like the one below, returns true without opening anything.
                return true;
            } else if (target.equals("1000000001")) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else if (target.equals("1000000002")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // The base class runs first; only a HUAWEI result of 907135003 then sets needUpdate.
        super.onThirdPartyPushState(pushType, action, resultCode);

        if (pushType.equals(PushType.HUAWEI)) {
            if (resultCode == 907135003) {
                needUpdate = true;
            }
        }
    }


}
