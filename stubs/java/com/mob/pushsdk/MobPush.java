/*
 * Stand-in for the MobPush SDK (not served here). No push server is reachable: the device gets
 * a registration id of its own (random, fixed for the process), receivers are kept, and
 * alias/tag calls are answered at once. What the push channel would deliver is handed in through
 * deliverCustomMessage / deliverNotifyMessage / openNotifyMessage, which call every receiver on
 * the main thread.
 */
package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobPush {

    public static final int OPERATION_GET = 0;
    public static final int OPERATION_ADD = 1;
    public static final int OPERATION_DELETE = 2;

    private static final List<MobPushReceiver> sReceivers = new ArrayList<>();
    private static String sRegistrationId;
    private static String sAlias;
    private static final List<String> sTags = new ArrayList<>();

    private MobPush() {
    }

    /** Calls back at once with this device's registration id. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (callback != null) {
            callback.onCallback(registrationId());
        }
    }

    private static synchronized String registrationId() {
        if (sRegistrationId == null) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "");
        }
        return sRegistrationId;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        synchronized (sReceivers) {
            if (receiver != null && !sReceivers.contains(receiver)) {
                sReceivers.add(receiver);
            }
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        synchronized (sReceivers) {
            sReceivers.remove(receiver);
        }
    }

    public static void setAlias(String alias) {
        sAlias = alias;
        forEach(r -> r.onAliasCallback(null, alias, OPERATION_ADD, 0));
    }

    public static void deleteAlias() {
        String old = sAlias;
        sAlias = null;
        forEach(r -> r.onAliasCallback(null, old, OPERATION_DELETE, 0));
    }

    public static void addTags(String[] tags) {
        synchronized (sTags) {
            for (String tag : tags) {
                if (!sTags.contains(tag)) {
                    sTags.add(tag);
                }
            }
        }
        forEach(r -> r.onTagsCallback(null, tags, OPERATION_ADD, 0));
    }

    public static void deleteTags(String[] tags) {
        synchronized (sTags) {
            for (String tag : tags) {
                sTags.remove(tag);
            }
        }
        forEach(r -> r.onTagsCallback(null, tags, OPERATION_DELETE, 0));
    }

    /** What the push channel does when a silent message arrives. */
    public static void deliverCustomMessage(Context context, MobPushCustomMessage message) {
        forEach(r -> r.onCustomMessageReceive(context, message));
    }

    /** What the push channel does when a notification arrives. */
    public static void deliverNotifyMessage(Context context, MobPushNotifyMessage message) {
        forEach(r -> r.onNotifyMessageReceive(context, message));
    }

    /** What the push channel does when the user taps a notification. */
    public static void openNotifyMessage(Context context, MobPushNotifyMessage message) {
        forEach(r -> r.onNotifyMessageOpenedReceive(context, message));
    }

    private interface ReceiverCall {
        void call(MobPushReceiver receiver);
    }

    private static void forEach(ReceiverCall call) {
        final List<MobPushReceiver> copy;
        synchronized (sReceivers) {
            copy = new ArrayList<>(sReceivers);
        }
        Runnable r = () -> {
            for (MobPushReceiver receiver : copy) {
                call.call(receiver);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler().post(r);
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
