/*
 * Exercises the older home pages (HomeController, MsgController, PatientController) and
 * CircleListFragment inside a launched MainActivity, against a BackendServer started for each
 * test. Each test signs in with a mobile number that selects which doctor the app loads, attaches
 * a page through MiscSupport.attach, drives it with taps, and checks both the views and server
 * tables such as workConsults and bActClicks. shownFragment and redPacket find the fragment or
 * dialog currently on screen. The polling loops advance the main looper themselves, so that
 * delayed loads and the tap guard move on. SPManager flags set before a page is attached decide
 * whether its usage guide, action dialog or home guide appears.
 */
package com.drariren.doctor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.dialog.HomeGuideDialog;
import com.drariren.doctor.dialog.RedPActionDialog;
import com.drariren.doctor.fragment.CircleListFragment;
import com.drariren.doctor.fragment.WorkFragment;
import com.drariren.doctor.fragment.clinic.ClinciOpenServiceFragment;
import com.drariren.doctor.fragment.mine.ProvideSetFragment;
import com.drariren.doctor.fragment.home.HomeController;
import com.drariren.doctor.fragment.home.MsgController;
import com.drariren.doctor.fragment.home.PatientController;
import com.drariren.doctor.fragment.im.MsgCenterFragment;
import com.drariren.doctor.fragment.im.PatientChatFragment;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

/** The older home pages (fragment/home), each created in the running MainActivity as HomeFragment creates its pages. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomePagesTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // lets the pages' last requests come back before the stand-in goes
        TestSupport.idle(1000);
        server.stop();
    }

    /**
     * Signs the number in before launching so the app opens on MainActivity; if it does not, the
     * assert message describes whichever activity opened instead.
     */
    private Activity launch(String mobile) {
        TestSupport.signIn(server, mobile);
        Activity main = TestSupport.launch();
        assertTrue(TestSupport.describe(main), main instanceof MainActivity);
        return main;
    }

    /**
     * Linear search of the server's workConsults table by consultId. It is called inside waitFor,
     * so each poll looks the row up again and sees the status the app's request set. It throws
     * AssertionError rather than returning null.
     */
    private JSONObject consult(String id) {
        for (Object o : server.table("workConsults")) {
            if (id.equals(((JSONObject) o).getString("consultId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no consult " + id);
    }

    /**
     * Returns the first attached fragment of the given type whose view exists and, when status is
     * non-null, whose "status" argument equals it. A null status skips the argument check, which
     * suits fragments made without arguments. When a status is given, fragments of that type must
     * carry arguments.
     */
    private static Fragment shownFragment(FragmentActivity activity, Class<? extends Fragment> type, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null
                    && (status == null || status.equals(f.getArguments().getString("status")))) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void workbenchShowsDoctorNewestConsultCountsListsAndTakesAConsultation() {
        Activity main = launch("13800000001");
        // attach installs the navigation listener, adds the page full size to the content view and
        // idles; onRefreshView then starts the page's loads.
        HomeController home = MiscSupport.attach(main, new HomeController(main));
        home.onRefreshView();
        // Both the doctor card and the newest consult card must be filled before the status and
        // detail checks below can hold.
        TestSupport.waitFor(() -> "王医生".equals(((TextView) home.findViewById(R.id.tv_doc_name)).getText().toString())
                && "赵建国".equals(((TextView) home.findViewById(R.id.tv_patient_name)).getText().toString()));
        assertEquals("接诊中", ((TextView) home.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("反复胸闷气短两周，活动后加重，休息几分钟能缓解", ((TextView) home.findViewById(R.id.tv_disease_detail)).getText().toString());
        QMUITabSegment2 tabs = home.findViewById(R.id.tab);
        // Tab 1's title gains a count in parentheses once the waiting count arrives; only the
        // prefix is checked, so the number itself may vary.
        TestSupport.waitFor(() -> tabs.getTab(1).getText().toString().startsWith("待接诊("));

        // the first page lists the consultations in progress (status 2) through WorkFragment
        TestSupport.waitFor(() -> {
            // Each poll advances the looper 50 ms so delayed messages, such as the pager creating
            // and loading its page, run between checks.
            MiscSupport.advance(50);
            return shownFragment((FragmentActivity) main, WorkFragment.class, "2") != null
                    && MiscSupport.shows(shownFragment((FragmentActivity) main, WorkFragment.class, "2").getView(), "高血压复诊");
        });

        // the waiting tab (status 1): taking a consultation there opens the chat with its patient
        tabs.selectTab(1);
        TestSupport.waitFor(() -> {
            MiscSupport.advance(50);
            return shownFragment((FragmentActivity) main, WorkFragment.class, "1") != null
                    && MiscSupport.shows(shownFragment((FragmentActivity) main, WorkFragment.class, "1").getView(), "反复胸闷气短两周");
        });
        // A full second passes so the take button's tap is not swallowed by the 500 ms double-tap
        // guard.
        MiscSupport.advance(1000);
        // Earlier starts are dropped so the intent read below is the one this tap causes.
        shadowOf(main).clearNextStartedActivities();
        shownFragment((FragmentActivity) main, WorkFragment.class, "1").getView().findViewById(R.id.btn_jiezhen).performClick();
        // Consult 5001 moves on the server from waiting (1) to in progress (2), which shows the
        // take request went out before the chat opened.
        TestSupport.waitFor(() -> consult("5001").getIntValue("consultStatus") == 2);
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat target may be in the intent's data URI or in its extras, so both are searched
        // for the patient's IM id user_2001.
        assertTrue(chat.toString(), String.valueOf(chat.getData()).contains("user_2001")
                || String.valueOf(chat.getExtras()).contains("user_2001"));
    }

    @Test
    public void redPacketActionShowsOnceAndItsTapIsRecordedAndOpensPage() {
        Activity main = launch("13800000001");
        // The true flag marks the usage guide as already seen, so it cannot hold back the action
        // dialog the way it does in the uncertified test.
        SPManager.sPutBoolean("SP_INIT_USAGE", true);
        HomeController home = MiscSupport.attach(main, new HomeController(main));
        home.onRefreshView();
        // Advances 100 ms per poll until a showing RedPActionDialog appears.
        TestSupport.waitFor(() -> {
            MiscSupport.advance(100);
            return redPacket() != null;
        });
        Dialog redP = redPacket();
        // One tap on the picture closes the dialog, records one click on the server and starts a
        // page for the action.
        redP.findViewById(R.id.iv_crashRp).performClick();
        assertFalse(redP.isShowing());
        TestSupport.waitFor(() -> server.table("bActClicks").size() == 1);
        // windowId 9701 is the action's id, and the page path checked below carries the same
        // number.
        assertEquals("9701", server.table("bActClicks").getJSONObject(0).getString("windowId"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertTrue(String.valueOf(web.getExtras()).contains("static/act/9701.html"));

        // the action is offered once per page
        home.onRefreshView();
        // The refresh gets time to load and to post any delayed dialog; no action dialog may show
        // again.
        TestSupport.idle(300);
        MiscSupport.advance(1000);
        assertEquals(null, redPacket());
    }

    /** The activity pop-up when it is showing. */
    private static Dialog redPacket() {
        // The isShowing check leaves out dialogs that were shown earlier and have since been
        // dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof RedPActionDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void usageGuideShowsFirstForUncertifiedDoctorThenTheAction() {
        Activity main = launch("13800000002");
        // The second mobile number loads an uncertified doctor, and the false flag makes the page
        // open the usage guide.
        SPManager.sPutBoolean("SP_INIT_USAGE", false);
        HomeController home = MiscSupport.attach(main, new HomeController(main));
        home.onRefreshView();
        // The newest dialog is identified as the usage guide by its text, since no type is checked
        // here.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && MiscSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同城医患,高效诊疗"));
        Dialog usage = ShadowDialog.getLatestDialog();
        // The flag is already set while the guide is still showing, so the guide is offered only
        // once.
        assertTrue(SPManager.sGetBoolean("SP_INIT_USAGE"));
        assertEquals("未认证", ((TextView) home.findViewById(R.id.tv_order_status)).getText().toString());
        MiscSupport.advance(1000);
        assertTrue("the action waits while the guide is open", usage.isShowing());

        usage.findViewById(R.id.ic_dUsage_close).performClick();
        assertFalse(usage.isShowing());
        // Only after the guide is closed may the action dialog appear.
        TestSupport.waitFor(() -> {
            MiscSupport.advance(100);
            return redPacket() != null;
        });
    }

    @Test
    public void homeGuideStepsThroughFourPicturesAndIsRemembered() {
        Activity main = launch("13800000001");
        // The false flag means the guide counts as unseen; the dialog is then built by hand with
        // the page's own anchors, rather than through the page.
        SPManager.sPutBoolean("SP_HOME_GUIDE", false);
        HomeController home = MiscSupport.attach(main, new HomeController(main));
        // as HomeController.initGuide builds it: anchored at the info card and the tabs
        int[] info = new int[2];
        int[] tabs = new int[2];
        // getLocationOnScreen fills each two-int array with the anchor view's x then y.
        home.findViewById(R.id.cc_info).getLocationOnScreen(info);
        home.findViewById(R.id.tab).getLocationOnScreen(tabs);
        HomeGuideDialog guide = new HomeGuideDialog.Builder(main).setLocation(info, tabs).build();
        guide.show();
        // The four step images in order; each must be visible when its turn comes, and its tap
        // moves the guide on.
        int[] steps = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
        for (int i = 0; i < steps.length; i++) {
            View step = guide.findViewById(steps[i]);
            assertEquals("step " + (i + 1), View.VISIBLE, step.getVisibility());
            step.performClick();
            // The flag may only turn true with the last tap (i == 3); a true flag after any
            // earlier step fails here.
            assertFalse(SPManager.sGetBoolean("SP_HOME_GUIDE") && i < 3);
        }
        assertFalse(guide.isShowing());
        assertTrue(SPManager.sGetBoolean("SP_HOME_GUIDE"));
    }

    @Test
    public void messagePageListsPatientChatsAndMessageCenterApart() {
        Activity main = launch("13800000001");
        MsgController msg = MiscSupport.attach(main, new MsgController(main));
        msg.onRefreshView();
        // Messages are inserted only after the IM client reports CONNECTED.
        TestSupport.waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // One private message from the patient and one system message; the patient tab should list
        // only the first, and the message center only the second.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "user_2001", "user_2001",
                new Message.ReceivedStatus(0), TextMessage.obtain("医生您好，药吃完了"), null);
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM, "1000000001", "1000000001",
                new Message.ReceivedStatus(0), TextMessage.obtain("您有一条新的系统通知"), null);
        TestSupport.idle(200);

        QMUITabSegment2 tabs = msg.findViewById(R.id.tab);
        assertEquals("患者会话", tabs.getTab(0).getText().toString());
        assertEquals("消息中心", tabs.getTab(1).getText().toString());
        // The patient chat fragment is found by type alone, with no status argument.
        TestSupport.waitFor(() -> shownFragment((FragmentActivity) main, PatientChatFragment.class, null) != null);
        View chats = shownFragment((FragmentActivity) main, PatientChatFragment.class, null).getView();
        TestSupport.waitFor(() -> {
            MiscSupport.advance(50);
            return MiscSupport.shows(chats, "医生您好，药吃完了");
        });
        assertFalse(MiscSupport.shows(chats, "您有一条新的系统通知"));

        // setMsgCenter moves the pager to its second page, index 1, as the next assert checks.
        msg.setMsgCenter();
        TestSupport.idle(300);
        assertEquals(1, ((ViewPager2) msg.findViewById(R.id.viewpager)).getCurrentItem());
        TestSupport.waitFor(() -> {
            MiscSupport.advance(50);
            return shownFragment((FragmentActivity) main, MsgCenterFragment.class, null) != null
                && MiscSupport.shows(shownFragment((FragmentActivity) main, MsgCenterFragment.class, null).getView(), "您有一条新的系统通知");
        });
        assertFalse(MiscSupport.shows(shownFragment((FragmentActivity) main, MsgCenterFragment.class, null).getView(), "医生您好，药吃完了"));
    }

    @Test
    public void patientPageSwitchesByRadioAndGatesManagementByCertification() {
        Activity main = launch("13800000002");
        // Waits until the loaded auth status is "0" before setting the hint text, so the gate
        // below refuses and shows that text.
        TestSupport.waitFor(() -> "0".equals(com.drariren.doctor.manager.AppPreferenceManager.getAuthStatus()));
        com.drariren.doctor.manager.AppPreferenceManager.setAuthHintMsg("您还未认证,请先认证");
        PatientController patients = MiscSupport.attach(main, new PatientController(main));
        // The radio buttons drive the pager: group patients selects page 1 and all patients page
        // 0.
        ViewPager2 pager = patients.findViewById(R.id.viewPager);
        ((android.widget.CompoundButton) patients.findViewById(R.id.btn_group_patient)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        ((android.widget.CompoundButton) patients.findViewById(R.id.btn_all_patient)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());

        shadowOf(main).clearNextStartedActivities();
        // While the doctor is uncertified, this button shows the hint toast and starts nothing.
        patients.findViewById(R.id.btn_pjgl).performClick();
        assertEquals("您还未认证,请先认证", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Auth status "1" lets the management buttons through; the short idles run the main looper
        // between taps.
        com.drariren.doctor.manager.AppPreferenceManager.setAuthStatus("1");
        TestSupport.idle(50);
        patients.findViewById(R.id.btn_yygl).performClick();
        assertEquals("com.drariren.doctor.activity.fllowup.SFManagerActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.idle(50);
        patients.findViewById(R.id.iv_head).performClick();
        assertEquals("com.drariren.doctor.activity.mine.PersonalAccountActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void circleListShowsConsultsOfItsStatusOrItsEmptyText() {
        Activity main = launch("13800000001");
        Bundle waiting = new Bundle();
        waiting.putString("status", "1");
        // CircleListFragment takes its status from the bundle; status 1 lists the waiting consult
        // and not the one in progress.
        CircleListFragment list = CircleListFragment.getInstance(waiting);
        ((MainActivity) main).startFragment(list);
        TestSupport.waitFor(() -> list.getView() != null && MiscSupport.shows(list.getView(), "反复胸闷气短两周"));
        assertFalse(MiscSupport.shows(list.getView(), "高血压复诊"));

        Bundle booked = new Bundle();
        booked.putString("status", "8");
        CircleListFragment empty = CircleListFragment.getInstance(booked);
        ((MainActivity) main).startFragment(empty);
        // No consult has status 8, so this list shows its empty text instead of rows.
        TestSupport.waitFor(() -> empty.getView() != null && MiscSupport.shows(empty.getView(), "目前还没有已预约订单哦~"));
    }

    /** A signed doctor with an open service is led to the visit guide instead. */
    @Test
    public void signedDoctorWithAnOpenServiceIsLedToTheVisitGuide() {
        // The first doctor row is edited before launch, so the profile the app loads is already
        // signed and has one open service.
        JSONObject info = server.table("doctors").getJSONObject(0).getJSONObject("info");
        info.put("signatureAuth", true);
        info.put("busDoctorProvideOpenDetailsVoList", com.alibaba.fastjson.JSON.parseArray("[{\"provideId\":\"1\",\"provideName\":\"图文问诊\"}]"));
        Activity main = launch("13800000001");
        HomeController home = MiscSupport.attach(main, new HomeController(main));
        home.onRefreshView();
        TestSupport.waitFor(() -> "问诊指引".equals(((TextView) home.findViewById(R.id.tv_verify_hint)).getText().toString()));
    }

    /** A certified doctor's status button opens the service opening page (FETCH_SERVICE_ALL_STATUS), which leads on to the services. */
    @Test
    public void statusButtonOpensServiceOpeningWithTheVideoServiceState() {
        Activity main = launch("13800000001");
        HomeController home = MiscSupport.attach(main, new HomeController(main));
        home.onRefreshView();
        TestSupport.waitFor(() -> "王医生".equals(((TextView) home.findViewById(R.id.tv_doc_name)).getText().toString()));
        // A second passes so the guard lets the tap through; the started intent names its
        // destination fragment in the extra that QMUI activities read.
        MiscSupport.advance(1000);
        shadowOf(main).clearNextStartedActivities();
        home.findViewById(R.id.btn_status_info).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ClinciOpenServiceFragment.class.getName(), page.getStringExtra("qmui_intent_dst_fragment_name"));
        // Robolectric only records a start, so the intent is started again here and follow is used
        // to get the opened activity.
        main.startActivity(page);
        Activity open = TestSupport.follow(main);
        // the seed's video service was refused (2); the doctor has not signed
        TestSupport.waitFor(() -> MiscSupport.shows(open.getWindow().getDecorView(), "开通失败"));
        assertTrue(MiscSupport.shows(open.getWindow().getDecorView(), "未认证"));
        // After another second, the open-service button leads on to ProvideSetFragment.
        MiscSupport.advance(1000);
        open.findViewById(R.id.qmrb_openService).performClick();
        assertEquals(ProvideSetFragment.class.getName(),
                shadowOf(open).getNextStartedActivity().getStringExtra("qmui_intent_dst_fragment_name"));
    }
}
