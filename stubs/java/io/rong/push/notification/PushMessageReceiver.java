/*
 * Stand-in for the RongCloud push SDK (not served here): PushMessageReceiver, the broadcast receiver
 * an app extends to hear of push notifications. onReceive reads the broadcast (actions below; extras
 * "message" = PushNotificationMessage, "pushType" = the PushType name, "action" and "resultCode" for
 * a vendor channel's state) and calls the matching method. When a clicked notification is not
 * handled by the app (false), the app's launcher activity is opened.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** A vendor channel reports a state (registration result and the like). */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PushType type = PushType.getType(intent.getStringExtra("pushType"));
        PushNotificationMessage message = intent.getParcelableExtra("message");
        switch (intent.getAction()) {
            case ACTION_MESSAGE_ARRIVED:
                if (message != null) {
                    onNotificationMessageArrived(context, type, message);
                }
                break;
            case ACTION_MESSAGE_CLICKED:
                if (message != null && !onNotificationMessageClicked(context, type, message)) {
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launch != null) {
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launch);
                    }
                }
                break;
            case ACTION_THIRD_PARTY_PUSH_STATE:
                onThirdPartyPushState(type, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0L));
                break;
            default:
                break;
        }
    }
}
