/*
 * Robolectric tests cover two ways of reaching notices: tapping the system conversation in the IM
 * conversation list, and tapping a push notification delivered as a broadcast. The first test
 * sends a message from 1000000001 to the doctor on LocalIMServer, finds that conversation, and
 * hands it to the app's conversation-list click listener. It then follows the started screen to
 * the notice list, whose rows come from the stub's bNotices table; tapping a row marks it read on
 * the server and opens a web page. The second test builds a push message by hand and checks which
 * activity is launched.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import stubserver.BackendServer;

/** System notice conversations (SystemMessageFragment) and a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeAndPushTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        ImTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void systemConversationOpensItsNoticesAndATapMarksOneRead() {
        Activity home = ImTestSupport.home(server);
        LocalIMServer.getInstance().sendMessage("1000000001", Conversation.ConversationType.PRIVATE,
                "doctor_1001", TextMessage.obtain("您有新的问诊"));
        // Lets the message reach the conversation list before that list is searched.
        TestSupport.idle(300);
        // conv stays null if no conversation has this target; when several do, the loop keeps the
        // last match.
        Conversation conv = null;
        for (Conversation c : RongIMClient.getInstance().getConversationListNow(Conversation.ConversationType.PRIVATE)) {
            if ("1000000001".equals(c.getTargetId())) {
                conv = c;
            }
        }

        // what the conversation list does on a tap
        assertTrue(RongIM.getConversationListBehaviorListener().onConversationClick(home, new View(home),
                UIConversation.obtain(home, conv, false)));
        // The click starts a new screen from home; the test brings it up and gives it time to load
        // before reading its texts.
        Activity notices = ImTestSupport.opened(TestSupport.follow(home));
        TestSupport.idle(500);
        List<String> texts = TestSupport.texts(notices.getWindow().getDecorView());
        // The list must show the two expected notices and leave out 系统维护公告.
        assertTrue(texts.toString(), texts.contains("新的问诊提醒") && texts.contains("问诊即将超时"));
        assertFalse(texts.toString(), texts.contains("系统维护公告"));

        RecyclerView rv = notices.findViewById(R.id.rv);
        // Lays the RecyclerView out by hand so it has child rows to tap; child 0 must be the
        // notice with id 9501.
        ImTestSupport.layout(rv);
        ImTestSupport.tap(rv.getChildAt(0));
        TestSupport.idle(300);
        assertEquals(1, ImTestSupport.row(server, "bNotices", "id", "9501").getIntValue("readStatus"));
        // The web page opened for that notice must carry consultId=5001 somewhere in its extras.
        Intent web = ImTestSupport.nextScreen(notices);
        assertTrue(String.valueOf(web), web != null && String.valueOf(web.getExtras()).contains("consultId=5001"));
    }

    @Test
    public void aTappedPushOpensTheHomeScreen() {
        PushNotificationMessage push = new PushNotificationMessage();
        push.setSourceType(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE);
        push.setConversationType(Conversation.ConversationType.PRIVATE);
        push.setTargetId("1000000001");
        push.setPushContent("您有新的问诊");
        // Built like the push library's click broadcast: the clicked action, a push type name, and
        // the message as extras.
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("pushType", PushType.HUAWEI.getName());
        intent.putExtra("message", push);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets the receiver handle the broadcast before the started activity is read.
        TestSupport.idle(100);

        // The started activity is read from the application, since this test has no activity open.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(started), started != null
                && MainActivity.class.getName().equals(started.getComponent().getClassName()));
    }
}
