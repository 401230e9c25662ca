/*
 * Delivers push messages through each channel's entry point and checks the app's response. MobPush
 * custom messages set the workbench badge, opened MobPush notifications start WebActivity, Rong
 * broadcasts reach the receiver declared in the manifest, and HMSPushService is created and called
 * directly. setUp starts the server and signs in, so a launch opens on the home screen with its
 * badge view. Activities started outside a launched activity are read from the application's
 * shadow.
 */
package com.drariren.doctor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.rongpush.HMSPushService;
import com.drariren.doctor.rongpush.RongNotificationReceiver;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import stubserver.BackendServer;

/** Push messages as the channels deliver them to the running app: MobPush (started by MyApplication), Rong, Huawei. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newConsultPushSetsWorkbenchBadge() {
        Activity main = TestSupport.launch();
        View badge = main.findViewById(R.id.v_tab_home_msgCount);
        HashMap<String, String> extras = new HashMap<>();
        // any other silent message leaves the badge as it is (checked before any reply can arrive)
        badge.setVisibility(View.GONE);
        extras.put("pushType", "other");
        MobPush.deliverCustomMessage(main.getApplicationContext(), new MobPushCustomMessage("m2", "", extras));
        assertEquals(View.GONE, badge.getVisibility());

        // a new consultation shows it at once, and the workbench's reload of its waiting list keeps it
        extras.put("pushType", "wait_accept");
        // The same extras map is reused with only pushType changed; the badge must turn visible at
        // once, with no idling in between.
        MobPush.deliverCustomMessage(main.getApplicationContext(), new MobPushCustomMessage("m1", "", extras));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Half a second lets the workbench reload its waiting list; the badge must stay visible
        // through that reload.
        TestSupport.idle(500);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void openedNotificationWithWebJumpOpensThatPage() {
        Application app = RuntimeEnvironment.getApplication();
        String page = server.url() + "h5/activity/spring";
        HashMap<String, String> extras = new HashMap<>();
        extras.put("jumpType", "web");
        extras.put("jumpUrl", page);
        // jumpType "web" with a jumpUrl makes opening the notification start WebActivity, which
        // carries that URL in its extras.
        MobPush.openNotifyMessage(app, new MobPushNotifyMessage("n1", "活动", "春季义诊", extras));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("com.drariren.doctor.activity.WebActivity", web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains(page));

        // a notification without a jump opens nothing
        shadowOf(app).clearNextStartedActivities();
        MobPush.openNotifyMessage(app, new MobPushNotifyMessage("n2", "通知", "内容", new HashMap<>()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rongPushClickOpensHomeAndHuaweiStateIsHandled() {
        Application app = RuntimeEnvironment.getApplication();
        // An offline Rong message with an empty target id, sent to this package as the clicked
        // broadcast, is expected to open MainActivity.
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId("");
        message.setSourceType(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE);
        Intent clicked = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(app.getPackageName())
                .putExtra("pushType", "RONG").putExtra("message", message);
        app.sendBroadcast(clicked);
        TestSupport.idle(100);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the receiver declared in the manifest got no broadcast", opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The flag is cleared first so the assert below shows that the state broadcast set it.
        RongNotificationReceiver.needUpdate = false;
        // A register result with push type "HW" and this result code is expected to set needUpdate
        // in the receiver.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_THIRD_PARTY_PUSH_STATE).setPackage(app.getPackageName())
                .putExtra("pushType", "HW").putExtra("action", "register").putExtra("resultCode", 907135003L));
        TestSupport.idle(100);
        assertTrue(RongNotificationReceiver.needUpdate);

        // the Huawei push service is declared and takes tokens and messages
        ResolveInfo hms = app.getPackageManager().resolveService(new Intent().setClassName(app, HMSPushService.class.getName()), 0);
        assertNotNull(hms);
        // setupService creates the service and runs its onCreate; the calls below must not throw,
        // even with a null message, and onBind must return null.
        HMSPushService service = Robolectric.setupService(HMSPushService.class);
        service.onNewToken("hms-token-1");
        service.onMessageReceived(null);
        assertFalse(service.onBind(new Intent()) != null);
    }
}
