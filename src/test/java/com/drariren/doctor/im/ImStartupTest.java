/*
 * Drives IM start-up end to end under Robolectric: each test gets a fresh backend, signs the
 * doctor in, launches the program and polls the IM client's connection status before checking an
 * effect. One test connects cleanly and checks that an incoming private message lights the unread
 * badge and resolves the sender's name. One spoils the stored token so the connect must go through
 * a token refresh. One kicks the user offline and expects a sign-out and the login screen. Screens
 * are destroyed in tearDown before the server stops.
 */
package com.drariren.doctor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.lib.other.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.LocalIMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** IM start-up from the program's start: connect, token refresh, kick-out, info providers, unread badge. */
@RunWith(RobolectricTestRunner.class)
public class ImStartupTest {
    /**
     * Started anew in setUp for every test; the tests read and edit its tables directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Destroys every screen opened through ImTestSupport.opened, newest first, so static
        // EventBus and IM listeners they registered do not reach the next test.
        ImTestSupport.closeAll();
        server.stop();
    }

    @Test
    public void signedInStartConnectsAndAPatientMessageLightsTheBadge() {
        // Emptied before the home screen loads; the badge must read GONE until the patient's
        // message below arrives.
        server.table("circleFriendApplies").clear();
        Activity home = ImTestSupport.home(server);
        TestSupport.waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The IM user id is the doctor's rc id, doctor_1001, the same value the doctors table is
        // searched by in the token test.
        assertEquals("doctor_1001", RongIMClient.getInstance().getCurrentUserId());
        View badge = home.findViewById(R.id.v_tab_msgCount);
        assertEquals(View.GONE, badge.getVisibility());

        // Delivered from patient user_2002 to doctor_1001 through the local IM server, so it
        // reaches the app as an incoming private message.
        LocalIMServer.getInstance().sendMessage("user_2002", Conversation.ConversationType.PRIVATE,
                "doctor_1001", TextMessage.obtain("医生您好，我头痛"));
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);

        // the sender's name comes from USERINFO through the user info provider
        RongUserInfoManager.getInstance().getUserInfo("user_2002");
        // getUserInfo only starts the lookup; the cache is polled until the user info provider's
        // answer lands in it.
        TestSupport.waitFor(() -> RongUserInfoManager.getInstance().getCachedUserInfo("user_2002") != null);
        assertEquals("王秀兰", RongUserInfoManager.getInstance().getCachedUserInfo("user_2002").getName());
    }

    @Test
    public void aBadTokenIsReplacedThroughRefreshToken() {
        // Sign-in and launch are done separately here, not through ImTestSupport.home, so the
        // stored token can be spoiled between them.
        LocalIMServer.getInstance().reset();
        TestSupport.signIn(server);
        // The token the backend issued at sign-in, kept to compare against the one left after the
        // refresh.
        String issued = ImTestSupport.row(server, "doctors", "doctorRcId", "doctor_1001").getString("rcToken");
        // With this value stored locally, the first connect cannot succeed, and CONNECTED can only
        // come from a newly fetched token.
        UserUtil.getInstance().setRToken("expired-token");
        ImTestSupport.opened(TestSupport.launch());

        TestSupport.waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        assertEquals("doctor_1001", RongIMClient.getInstance().getCurrentUserId());
        // A different rcToken in the doctor's row shows the backend issued a replacement.
        assertNotEquals(issued, ImTestSupport.row(server, "doctors", "doctorRcId", "doctor_1001").getString("rcToken"));
    }

    @Test
    public void aSignInElsewhereEndsTheSession() {
        Activity home = ImTestSupport.home(server);
        TestSupport.waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        // Acts as a sign-in on another device; the idle gives the app's handler time to clear the
        // session and start the next screen.
        LocalIMServer.getInstance().kickOffline("doctor_1001");
        TestSupport.idle(300);

        assertFalse(UserUtil.getInstance().isLogin());
        // nextScreen skips permission-request intents that carry no component.
        Intent next = ImTestSupport.nextScreen(home);
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
