/*
 * Routes MobPush messages into the app. init keeps the application context and registers a
 * receiver. A custom message whose pushType is "wait_accept" posts two RefreshDataEvent messages.
 * Opening a notification whose jumpType is "web" shows jumpUrl in the in-app browser. The other
 * callbacks only print what they receive.
 */
package com.drariren.doctor.manager;

import android.content.Context;

import com.lib.event.RefreshDataEvent;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送管理类
 */
public class MobPushManager {
    /**
     * volatile makes the instance created inside the lock visible to threads that read it without
     * locking.
     */
    private volatile static MobPushManager instance;
    private Context context;

    private MobPushManager() {
    }

    public static MobPushManager getInstance() {
        if (instance == null) {
            synchronized (MobPushManager.class) {
                if (instance == null) {
                    instance = new MobPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化推送服务
     */
    public void init(Context context) {
        // Stores the application context so this singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        MobPush.addPushReceiver(new MobPushReceiver() {
            /**推送自定义消息回调*/
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                System.out.println("onCustomMessageReceive:" + message.toString());
                // A message without pushType yields null, which matches nothing and posts no
                // events.
                String pushType = (String) message.getExtrasMap().get("pushType");
                if ("wait_accept".equals(pushType)) {
                    // index 1 is the workbench page whose badge HomeFragment shows
                    EventBus.getDefault().post(new RefreshDataEvent("newConsultSilentPush", 1)); // 发送RefreshDataEvent对象，进行刷新
                    // Posted after the indexed event, for subscribers that do not track a page
                    // index.
                    EventBus.getDefault().post(new RefreshDataEvent("unspecifiedNewConsultSilentPush")); // 发送RefreshDataEvent对象，进行刷新
                }

            }

            /**通知消息回调*/
            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                System.out.println("MobPush onNotifyMessageReceive:" + message.toString());
            }

            /**通知消息点击后回调*/
            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                System.out.println("MobPush onNotifyMessageOpenedReceive:" + message.toString());
                String jumpType = (String) message.getExtrasMap().get("jumpType");
                String jumpUrl = (String) message.getExtrasMap().get("jumpUrl");
                // Only "web" is handled; any other jumpType, or none, does nothing beyond the log
                // line.
                if ("web".equals(jumpType)) {
                    AppManager.getInstance().goWeb(context, jumpUrl);
                }
            }

            /**标签添加修改删除回调*/
            @Override
            public void onTagsCallback(Context context, String[] tags, int operationid, int errorcode) {
                System.out.println("onTagsCallback:" + operationid + "  " + errorcode);
            }

            /**别名设置清除回调*/
            @Override
            public void onAliasCallback(Context context, String alias, int operationid, int errorcode) {
                System.out.println("onAliasCallback:" + alias + "  " + operationid + "  " + errorcode);
            }

        });
    }
}
