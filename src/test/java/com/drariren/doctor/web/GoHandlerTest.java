/*
 * Sends JSON messages through the page's "go" bridge handler and checks what each TYPE does: the
 * activity it starts and its extras, answers sent back to the page, changes to the title button,
 * stored values, server records, or the page closing. WebPages opens a web page from a signed-in
 * home screen and delivers each message, returning the answers the page received. Intents are read
 * one at a time from the activity's shadow, so the tests first drain the intents that opening the
 * page queued before checking a message's effect. The last test uses the knowledge tab's search
 * view, which registers its own "go" handler, as a second entry point.
 */
package com.drariren.doctor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.MainActivity;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.LoginActivity;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.activity.im.HerbsMedicineActivity;
import com.drariren.doctor.activity.im.WestMedicineActivity;
import com.drariren.doctor.view.NestedScrollWebView;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.interfaces.BridgeHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GoHandlerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        WebPages.freshEventBus();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * This pops the oldest intent started from this activity, or returns null when none is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pageActionsReachTheirScreens() {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);

        WebPages.go(page, "{\"TYPE\":\"OpenService\"}");
        Activity service = TestSupport.follow(web);
        // The followed screen is recognised by the fragment name in its description, which is also
        // the failure message.
        assertTrue(TestSupport.describe(service), TestSupport.describe(service).contains("fragment: ProvideSetFragment"));

        WebPages.go(page, "{\"TYPE\":\"consultRoomDetail\",\"desJson\":{\"doctorId\":\"1001\",\"roomId\":\"1\"}}");
        Activity room = TestSupport.follow(web);
        assertTrue(TestSupport.describe(room), TestSupport.describe(room).contains("fragment: ClinicHomeFragment"));

        // The revise type picks the screen: type 1 opens WestMedicineActivity in edit mode and
        // type 2 opens HerbsMedicineActivity, each with the consultId as an extra.
        WebPages.go(page, "{\"TYPE\":\"revise\",\"desJson\":{\"json\":{\"consultId\":\"77\",\"type\":1,\"addressId\":\"5\"}}}");
        Intent west = next(web);
        assertEquals(WestMedicineActivity.class.getName(), west.getComponent().getClassName());
        assertEquals("77", west.getStringExtra("consultId"));
        assertEquals("edit", west.getStringExtra("edit"));
        WebPages.go(page, "{\"TYPE\":\"revise\",\"desJson\":{\"json\":{\"consultId\":\"78\",\"type\":2}}}");
        Intent herbs = next(web);
        assertEquals(HerbsMedicineActivity.class.getName(), herbs.getComponent().getClassName());
        assertEquals("78", herbs.getStringExtra("consultId"));

        WebPages.go(page, "{\"TYPE\":\"login\"}");
        assertEquals(LoginActivity.class.getName(), next(web).getComponent().getClassName());

        WebPages.go(page, "{\"TYPE\":\"GoTab\",\"desJson\":{\"index\":\"2\"}}");
        Intent home = next(web);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // GoTab returns to MainActivity with CLEAR_TOP set, so the screens above it are closed
        // instead of a new home being stacked on top.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // aboutUs starts no screen; it answers the page, and the first answer's client field is
        // "2".
        List<String> about = WebPages.go(page, "{\"TYPE\":\"aboutUs\"}");
        JSONObject aboutJson = JSON.parseObject(about.get(0));
        assertEquals("2", aboutJson.getString("client"));

        WebPages.go(page, "{\"TYPE\":\"goDoctorHome\",\"desJson\":{\"doctorId\":\"1003\"}}");
        Activity center = TestSupport.follow(web);
        assertTrue(TestSupport.describe(center), TestSupport.describe(center).contains("fragment: ArticleCenterFragment"));
    }

    @Test
    public void chatOpenersAndPickedDoctorLeaveThePage() {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        // The empty loop drains intents queued while the page opened, so the next intent read is
        // the one the message caused.
        while (next(web) != null) {
            // what opening the page started before the page spoke
        }
        WebPages.go(page, "{\"TYPE\":\"goIM\",\"desJson\":{\"targetId\":\"user_2001\",\"targetName\":\"王秀兰\",\"consultType\":1}}");
        Intent chat = next(web);
        // The chat opens through a URI whose path is for a private conversation and whose query
        // names the target, not through a component class.
        assertTrue(String.valueOf(chat), chat.getData().toString().contains("conversation/private")
                && chat.getData().toString().contains("targetId=user_2001"));

        // a doctor picked for a clinic: stored for the clinic form, which is told, and the page closes
        WebPages.go(page, "{\"TYPE\":\"visit\",\"desJson\":{\"doctorId\":\"1004\",\"name\":\"陈思远\",\"deptName\":\"儿科\"}}");
        // The picked doctor is stored as text under SP_ADD_CDOCTOR, so the stored value contains
        // the doctor's name.
        assertTrue(com.lib.utils.SPManager.sGetString("SP_ADD_CDOCTOR").contains("陈思远"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageDrawsItsTitleButtonOpensAnotherPageAndCloses() {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        android.widget.TextView button = web.findViewById(com.drariren.doctor.R.id.tv_jsTitleText);

        WebPages.go(page, "{\"TYPE\":\"drowBtn\",\"desJson\":{\"type\":\"text\",\"content\":\"保存\",\"color\":\"#333333\"}}");
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        assertEquals("保存", button.getText().toString());
        button.performClick();
        // callsTo lists the calls made into the page by that name; one click on the drawn button
        // gives exactly one tabbarBtnClick call.
        assertEquals(1, WebPages.callsTo(page, "tabbarBtnClick").size());
        WebPages.go(page, "{\"TYPE\":\"hideBtn\"}");
        assertEquals(android.view.View.GONE, button.getVisibility());

        while (next(web) != null) {
            // what opening the page started before the page spoke
        }
        WebPages.go(page, "{\"TYPE\":\"newWeb\",\"desJson\":{\"url\":\"/doctorApp/help\"}}");
        Intent other = next(web);
        assertEquals(WebActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("/doctorApp/help", other.getStringExtra(com.drariren.doctor.fragment.WebExplorerFragment.EXTRA_URL));

        WebPages.go(page, "{\"TYPE\":\"webClose\"}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void commitDrugSendsTheDrugsAndClosesThePage() {
        WebActivity web = WebPages.openFromHome(server);
        // drugList is itself a JSON string nested inside the message, hence the doubled escaping;
        // requestId 31 is stored on the server as the string "31".
        WebPages.go(WebPages.page(web), "{\"TYPE\":\"commitDrug\",\"desJson\":{\"requestId\":31,"
                + "\"drugList\":\"[{\\\"productId\\\":9,\\\"count\\\":2,\\\"productName\\\":\\\"阿莫西林胶囊\\\"}]\"}}");
        // The page closes only after the purchase request finishes, so the test waits before
        // reading the server's table.
        TestSupport.waitFor(web::isFinishing);
        JSONObject order = server.table("webDrugPurchases").getJSONObject(0);
        assertEquals("31", order.getString("requestId"));
        assertEquals(2, order.getJSONArray("drugs").getJSONObject(0).getIntValue("count"));
    }

    @Test
    public void unknownTypeDoesNothing() {
        WebActivity web = WebPages.openFromHome(server);
        while (next(web) != null) {
            // what opening the page started before the page spoke
        }
        // An unknown TYPE sends no answer, starts no screen and leaves the page open.
        List<String> answers = WebPages.go(WebPages.page(web), "{\"TYPE\":\"noSuchAction\",\"desJson\":{}}");
        assertTrue(answers.isEmpty());
        assertNull(next(web));
        assertTrue(!web.isFinishing());
    }

    @Test
    public void searchPageOnTheKnowledgeTabRoutesThroughGoHandler3() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        NestedScrollWebView search = WebPages.find(home.getWindow().getDecorView(), NestedScrollWebView.class);
        // The search view registers its "go" handler only after the tab loads, so the test waits
        // until the handler is there.
        TestSupport.waitFor(() -> search.getRegistedHandler().get("go") != null);
        BridgeHandler go = search.getRegistedHandler().get("go");

        // The reply callback ignores answers; only the intents started from home are checked.
        go.handler("{\"TYPE\":\"login\"}", d -> { });
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        go.handler("{\"TYPE\":\"goHome\"}", d -> { });
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
        go.handler("{\"TYPE\":\"goDoctorHome\",\"desJson\":{\"doctorId\":\"1003\"}}", d -> { });
        Activity center = TestSupport.follow(home);
        assertTrue(TestSupport.describe(center), TestSupport.describe(center).contains("fragment: ArticleCenterFragment"));

        go.handler("{\"TYPE\":\"share\",\"desJson\":{\"url\":\"/circle/detail?id=4002\",\"title\":\"冬季如何预防心脑血管疾病\"}}", d -> { });
        TestSupport.idle(200);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // share opens a sheet dialog instead of a screen, and the sheet must contain the wx_friend
        // view.
        assertTrue(sheet != null && sheet.isShowing());
        assertNotNull(sheet.findViewById(com.drariren.doctor.R.id.wx_friend));
    }
}
