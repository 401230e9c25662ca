/*
 * Robolectric tests drive the workbench tab ("room") and the screens it opens against a stub
 * backend that is created per test. They cover today's figures, the waiting list, accepting from
 * the order pool, pool settings, the records menu, service switches and fees, and pages started
 * directly through HolderActivity. Each test taps through the Pages helpers, then compares screen
 * texts or adapter data with rows in the stub tables (workConsults, workSwitches,
 * workServiceStates, workRobSettings, doctors). Local helpers look up table rows by id, tap list
 * rows by text, search nested fragment managers, and drain started intents for a rong chat
 * address. keepRecentRowsOnToday edits seed times, so it must run before the tab loads.
 */
package com.drariren.doctor.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.fragment.OrderPoolFragment;
import com.drariren.doctor.fragment.home2.RoomController;
import com.lib.event.RefreshDataEvent;
import com.drariren.doctor.activity.im.ConversationGroupActivity;
import com.drariren.doctor.activity.mine.MyIncomeActivity;
import com.drariren.doctor.fragment.OrderPoolSettingFragment;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import android.widget.CompoundButton;
import static org.junit.Assert.assertFalse;
import com.drariren.doctor.fragment.RoomSettingFragment;
import com.drariren.doctor.fragment.mine.ProvideSetFragment;
import com.drariren.doctor.fragment.mine.PersonProvideInfoFragment;
import com.drariren.doctor.fragment.mine.QuickProvideInfoFragment;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drariren.doctor.activity.mine.MyReferralActivity;
import com.drariren.doctor.fragment.DiagnosisFragment;
import com.drariren.doctor.fragment.MyReferralBaseFragment;
import com.drariren.doctor.fragment.clinic.ClinicOrderItemFragment;
import com.drariren.doctor.fragment.mine.PartyOrderItemFragment;
import com.drariren.doctor.model.NumBean;
import com.drariren.doctor.fragment.mine.BindBankFragment;
import android.widget.TextView;
import android.app.Dialog;
import android.widget.EditText;
import com.drariren.doctor.activity.ABuildDoctorActivity;
import com.drariren.doctor.activity.AppointmentManageActivity;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.fragment.aid.AssistantOrderFragment;
import com.drariren.doctor.fragment.clinic.ClinicSetupFragment;
import com.drariren.doctor.fragment.mine.MeFragment;
import com.drariren.doctor.fragment.patient.AppointmentFragment;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.BackendServer;

/** The workbench page ("room") and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomPageTest {
    /**
     * One stub server per test; consult and service read its live tables.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server each time, so accepted orders and changed switches don't carry over
        // between tests.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start its own.
        server.stop();
    }

    /**
     * Today's figures at any hour: the seed's rows of the last two hours stay on today, the older ones
     * before it, each in its order (seed times are minutes before the server's start).
     */
    private void keepRecentRowsOnToday() {
        // Local midnight of the current day, in epoch milliseconds.
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (String table : new String[]{"workConsults", "meAccountLogs"}) {
            for (Object o : server.table(table)) {
                JSONObject row = (JSONObject) o;
                // Read before the key check; it is only used for rows that carry minutesAgo.
                long minutesAgo = row.getLongValue("minutesAgo");
                if (row.containsKey("minutesAgo")) {
                    long t = row.getLongValue("createTime");
                    // Offsets are in milliseconds. For minutesAgo 30, createTime is raised to at
                    // least midnight+970 ms, so the row stays on today even just after midnight.
                    // For minutesAgo 200, it is lowered to at most midnight-200 ms, so the row
                    // falls on an earlier day. A smaller minutesAgo keeps the later time on either
                    // side.
                    row.put("createTime", minutesAgo < 120 ? Math.max(t, today + 1000 - minutesAgo) : Math.min(t, today - minutesAgo));
                }
            }
        }
    }

    @Test
    public void roomShowsTodayWaitingAndPoolAndOpensTheRunningChat() {
        // Runs before the tab opens, since the tab's first requests read these times.
        keepRecentRowsOnToday();
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        RoomController room = Pages.page(home, RoomController.class);
        assertEquals("王医生", ((TextView) room.findViewById(R.id.tv_doc_name)).getText().toString());
        // Today's consultation count and income, which depend on the times adjusted above.
        assertEquals("2", ((TextView) room.findViewById(R.id.tv_consult_nums)).getText().toString());
        assertEquals("80", ((TextView) room.findViewById(R.id.tv_income_nums)).getText().toString());
        // waiting and running consultations of this doctor (5001, 5002); the running one on the card
        RecyclerView waiting = room.findViewById(R.id.rv_wait);
        // Two of this doctor's consultations, waiting or running.
        assertEquals(2, waiting.getAdapter().getItemCount());
        assertEquals("王秀兰", ((TextView) room.findViewById(R.id.tv_consult_name)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.cc_pool).getVisibility());
        // Entering the room opens the running consultation's group chat.
        Pages.tap(room.findViewById(R.id.iv_enter_room));
        Activity chat = Pages.next(home);
        assertEquals(ConversationGroupActivity.class, chat.getClass());
        assertTrue(Pages.shown(chat), Pages.shown(chat).contains("王秀兰的问诊"));
    }

    @Test
    public void shortcutsOpenTheirPagesAndIncomeShowsTheAccount() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        RoomController room = Pages.page(home, RoomController.class);
        RecyclerView services = room.findViewById(R.id.rv_service);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < services.getAdapter().getItemCount(); i++) {
            // Scrolling first makes sure the row has a holder before it is tapped.
            services.scrollToPosition(i);
            TestSupport.idle(50);
            Pages.tap(services.findViewHolderForAdapterPosition(i).itemView);
            // The intent is taken off the queue, so the next tap's intent is the one read in the
            // next round.
            Intent in = Shadows.shadowOf(home).getNextStartedActivity();
            String frag = Pages.fragmentOf(in);
            // Fragment pages give their simple class name; web pages give the part of EXTRA_URL
            // after the last slash, so a URL ending in /drugCatalog yields "drugCatalog".
            opened.add(frag != null ? frag.substring(frag.lastIndexOf('.') + 1) : in.getStringExtra("EXTRA_URL").replaceAll(".*/", ""));
        }
        assertEquals(Arrays.asList("PatientFragment", "prescription", "DiagnosisFragment", "RoomSettingFragment", "drugCatalog"), opened);
        // The income card opens the account screen with its balance and income kinds.
        Pages.tap(room.findViewById(R.id.cl_today_shouru));
        Activity income = Pages.next(home);
        assertEquals(MyIncomeActivity.class, income.getClass());
        String shown = Pages.shown(income);
        assertTrue(shown, shown.contains("1286.50") && shown.contains("图文问诊收入"));
        // the bank card page (bank card through the OCR stand-in)
        Pages.tap(income.findViewById(R.id.btn_bind_bank));
        Activity bank = Pages.next(income);
        assertEquals(BindBankFragment.class, Pages.top(bank).getClass());
        assertTrue(Pages.shown(bank), Pages.shown(bank).contains("扫描银行卡"));
    }

    /** The pool from the room page: its list, and accepting one opens the chat and moves it to the waiting list. */
    private Activity openPool() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        Pages.tap(Pages.page(home, RoomController.class).findViewById(R.id.tv_enter_pool));
        // Checks that the queued intent targets the pool fragment, then starts it.
        assertEquals(OrderPoolFragment.class.getName(), Pages.fragmentOf(Pages.peekNext(home)));
        return Pages.next(home);
    }

    private static JSONObject consult(BackendServer server, String id) {
        // Linear scan by consultId string; the row returned is the one held in the table, so
        // callers can change what the server answers.
        for (Object o : server.table("workConsults")) {
            if (id.equals(((JSONObject) o).getString("consultId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void acceptingFromThePoolOpensTheChatAndTakesTheConsultation() {
        Activity pool = openPool();
        RecyclerView rv = pool.findViewById(R.id.rv);
        // Three open pool orders, listed in server order.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(Pages.shown(rv), Pages.shown(rv).startsWith("吴婷"));
        // The accept button of the first row, not the row itself.
        Pages.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_qd));
        // Waits until the accepted order has left the pool list.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The chat address is the private conversation with the patient's user id, its title
        // percent-encoded in UTF-8.
        assertEquals("rong://com.drariren.doctor/conversation/private?targetId=user_2006&title=%E5%90%B4%E5%A9%B7",
                String.valueOf(chatOpened(pool)));
        assertEquals("1001", consult(server, "5101").getString("doctorId"));
        // The server now records this doctor on the order and sets consultStatus to 2.
        assertEquals(2, consult(server, "5101").getIntValue("consultStatus"));
        assertTrue(!Pages.shown(rv).contains("吴婷"));
    }

    @Test
    public void acceptingAnOrderAlreadyTakenShowsTheServersError() {
        Activity pool = openPool();
        RecyclerView rv = pool.findViewById(R.id.rv);
        // another doctor takes the first one meanwhile
        String id = ((com.drariren.doctor.model.ConsultBean.ListBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0)).getConsultId();
        // Changing the server's row before the tap makes the app's accept request fail.
        consult(server, id).put("doctorId", "1002");
        consult(server, id).put("consultStatus", 2);
        Pages.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_qd));
        // Waits for any toast, then expects the server's error text.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该问诊单已被其他医生接诊", ShadowToast.getTextOfLatestToast());
        assertEquals(null, chatOpened(pool));
        // The order stays with the other doctor.
        assertEquals("1002", consult(server, id).getString("doctorId"));
    }

    /** The rong:// chat address the screen opened, if any. */
    private static Uri chatOpened(Activity from) {
        Uri found = null;
        Intent in;
        // Drains every started intent, keeping the last one with a rong scheme; nothing stays
        // queued afterwards, and null comes back if none matched.
        while ((in = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (in.getData() != null && "rong".equals(in.getData().getScheme())) {
                found = in.getData();
            }
        }
        return found;
    }

    @Test
    public void poolSettingsShowAndSaveTheDepartmentsAndDiagnoses() {
        Activity pool = openPool();
        // The pool's bottom button opens its settings.
        Pages.tap(pool.findViewById(R.id.empty_button));
        Activity settings = Pages.next(pool);
        assertEquals(OrderPoolSettingFragment.class, Pages.top(settings).getClass());
        assertTrue(Pages.shown(settings), Pages.shown(settings).contains("心血管内科"));
        // Posts what the department picker would send back, adding department 103 to the two
        // already set.
        EventBus.getDefault().post(new RefreshDataEvent("getDict", "{\"id\":\"103\",\"name\":\"呼吸内科\"}"));
        TestSupport.idle(100);
        assertTrue(Pages.shown(settings).contains("呼吸内科"));
        // The diagnosis picker's result, as a JSON array with one disease.
        EventBus.getDefault().post(new RefreshDataEvent("ADDDIAGNOSE2", "[{\"id\":\"12\",\"diseaseName\":\"紧张型头痛\"}]"));
        TestSupport.idle(100);
        Pages.tap(settings.findViewById(R.id.empty_button));
        TestSupport.idle(500);
        // The saved department ids keep their order, with 103 appended; the disease id "12" was
        // sent as text but is stored as the number 12.
        assertEquals("[\"101\",\"102\",\"103\"]", server.table("workRobSettings").getJSONObject(0).getJSONArray("deptIds").toJSONString());
        assertEquals("[12]", server.table("workRobSettings").getJSONObject(0).getJSONArray("diseaseIds").toJSONString());
    }

    /** Opens a row of a BaseRecyclerAdapter/BRVAH menu list by its text. */
    private static void tapRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling and a short idle make the row's holder exist before it is read.
            rv.scrollToPosition(i);
            TestSupport.idle(30);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (Pages.shown(row).contains(text)) {
                Pages.tap(row);
                return;
            }
        }
        // The message lists all the list's texts, to show what was present instead.
        throw new AssertionError("no row " + text + " in " + Pages.shown(rv));
    }

    @Test
    public void recordsMenuOpensConsultationsReferralsAndThreeParty() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        RecyclerView services = Pages.page(home, RoomController.class).findViewById(R.id.rv_service);
        tapRow(services, "诊疗记录");
        Activity menu = Pages.next(home);
        assertEquals(DiagnosisFragment.class, Pages.top(menu).getClass());
        RecyclerView rows = menu.findViewById(R.id.rlv);
        // The menu holds exactly these three rows, in this order.
        assertEquals("问诊记录|转诊记录|会诊记录", Pages.shown(rows));

        tapRow(rows, "问诊记录");
        Activity orders = Pages.next(menu);
        // The order list sits inside a child fragment, so the search goes into nested managers.
        Fragment item = child(orders, ClinicOrderItemFragment.class);
        RecyclerView tags = item.getView().findViewById(R.id.rv_tag);
        RecyclerView list = item.getView().findViewById(R.id.rv);
        List<String> counts = new ArrayList<>();
        // Each tag joins its name with its count, such as "全部5".
        for (Object o : ((BaseQuickAdapter<?, ?>) tags.getAdapter()).getData()) {
            NumBean n = (NumBean) o;
            counts.add(n.getName() + n.getNum());
        }
        assertEquals(Arrays.asList("全部5", "待接诊1", "已完成2", "已退诊1"), counts);
        // All five orders have loaded into the adapter.
        assertEquals(5, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        tapRow(rows, "转诊记录");
        Activity refs = Pages.next(menu);
        assertEquals(MyReferralActivity.class, refs.getClass());
        Fragment ref = child(refs, MyReferralBaseFragment.class);
        RecyclerView refList = ref.getView().findViewById(R.id.my_referral_list);
        // The adapter's data is serialised to JSON so a single field can be checked without
        // knowing the bean's getters.
        String referrals = JSON.toJSONString(((BaseQuickAdapter<?, ?>) refList.getAdapter()).getData());
        assertTrue(referrals, referrals.contains("\"targetDoctorName\":\"张明华\""));

        tapRow(rows, "会诊记录");
        Activity party = Pages.next(menu);
        assertEquals(PartyOrderItemFragment.class, Pages.top(party).getClass());
        assertTrue(Pages.shown(party), Pages.shown(party).contains("陈小宇"));
    }

    static Fragment child(Activity a, Class<?> cls) {
        // Wraps find and fails with the class name instead of returning null.
        Fragment f = find(((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager(), cls);
        if (f == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return f;
    }

    static Fragment find(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        // Depth-first: each fragment is checked before its children, so the first match in that
        // order wins.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
            Fragment c = find(f.getChildFragmentManager(), cls);
            if (c != null) {
                return c;
            }
        }
        // Null when no fragment at any depth matches.
        return null;
    }

    @Test
    public void serviceSwitchesTurnedOffStayOffAfterReload() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        RecyclerView services = Pages.page(home, RoomController.class).findViewById(R.id.rv_service);
        tapRow(services, "业务设置");
        Activity settings = Pages.next(home);
        assertEquals(RoomSettingFragment.class, Pages.top(settings).getClass());
        tapRow(settings.findViewById(R.id.rlv), "问诊设置");
        Activity provide = Pages.next(settings);
        assertEquals(ProvideSetFragment.class, Pages.top(provide).getClass());
        assertTrue(Pages.shown(provide), Pages.shown(provide).contains("图文问诊"));
        CompoundButton notice = provide.findViewById(R.id.sb_switch);
        CompoundButton tripartite = provide.findViewById(R.id.sb_switch11);
        // Both switches start on in the seed.
        assertTrue(notice.isChecked() && tripartite.isChecked());
        Pages.tap(notice);
        Pages.tap(tripartite);
        TestSupport.idle(500);
        // The two switches are saved in different tables: the notice switch in workSwitches, the
        // three-party switch on the doctor's info.
        assertFalse(server.table("workSwitches").getJSONObject(0).getBooleanValue("noticeOpen"));
        assertFalse(server.table("doctors").getJSONObject(0).getJSONObject("info").getBooleanValue("tripartiteOpen"));

        // Opening the page again loads the switches from the server, so the new page shows them
        // off.
        tapRow(settings.findViewById(R.id.rlv), "问诊设置");
        Activity again = Pages.next(settings);
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_switch)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_switch11)).isChecked());
        assertFalse(server.table("doctors").getJSONObject(0).getJSONObject("info").getBooleanValue("tripartiteOpen"));
    }

    @Test
    public void noticeSwitchTurnedOffAfterComingBackIsSaved() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        RecyclerView services = Pages.page(home, RoomController.class).findViewById(R.id.rv_service);
        tapRow(services, "业务设置");
        Activity settings = Pages.next(home);
        tapRow(settings.findViewById(R.id.rlv), "问诊设置");
        Activity provide = Pages.next(settings);
        CompoundButton notice = provide.findViewById(R.id.sb_switch);
        assertTrue(notice.isChecked());
        // the doctor leaves the page and comes back to it: onResume reloads the switch, already on
        TestSupport.comeBack(provide);
        // Still on after coming back: the reload kept the server's value.
        assertTrue(notice.isChecked());
        Pages.tap(notice);
        TestSupport.idle(500);
        // The tap after coming back turns it off both on screen and on the server.
        assertFalse(notice.isChecked());
        assertFalse(server.table("workSwitches").getJSONObject(0).getBooleanValue("noticeOpen"));
    }

    /** The doctor's state of a service (workServiceStates). */
    private JSONObject service(String provideId) {
        for (Object o : server.table("workServiceStates")) {
            JSONObject st = (JSONObject) o;
            // Matches both doctor 1001 and the service id, since the table holds rows for several
            // doctors.
            if ("1001".equals(st.getString("doctorId")) && provideId.equals(st.getString("provideId"))) {
                return st;
            }
        }
        throw new AssertionError(provideId);
    }

    /** Types into the latest ServiceSetDialog and confirms. */
    private static void enterInDialog(String value) {
        // The most recent dialog shown, expected to be the fee or count dialog just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed)).setText(value);
        Pages.tap(d.findViewById(R.id.tv_right_text));
        // Confirming must close the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void serviceButtonsOpenTheirSettingsWhereServiceSetDialogAndApplyingSave() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        RoomController room = Pages.page(home, RoomController.class);
        Pages.tap(room.findViewById(R.id.iv_open_tuwen));
        Activity info = Pages.next(home);
        assertEquals(PersonProvideInfoFragment.class, Pages.top(info).getClass());
        // The service's current fee of 30.00 is shown.
        assertTrue(Pages.shown(info), Pages.shown(info).contains("30.00"));
        // an open service (图文问诊): fee and number of visits through ServiceSetDialog (PROVIDE_UPDETE)
        Pages.tap(info.findViewById(R.id.btn_service_fee));
        // "045" is saved as "45.00": the leading zero is dropped and two decimals are added.
        enterInDialog("045");
        Pages.tap(info.findViewById(R.id.btn_servie_count));
        enterInDialog("12");
        // Both dialogs save separately; waiting on the count, which was entered last, covers both.
        TestSupport.waitFor(() -> "12".equals(service("17").getString("visitNum")));
        assertEquals("45.00", service("17").getString("visitAmount"));
        assertTrue(Pages.shown(info), Pages.shown(info).contains("45"));
        Pages.tap(room.findViewById(R.id.iv_open_quick));
        Activity quick = Pages.next(home);
        assertEquals(QuickProvideInfoFragment.class, Pages.top(quick).getClass());
        assertTrue(Pages.shown(quick), Pages.shown(quick).contains("快速问诊"));
        // a service not applied for (语音问诊): the application carries the fee (PROVIDE_INSERT)
        Pages.tap(room.findViewById(R.id.iv_open_yuyin));
        Activity apply = Pages.next(home);
        ((EditText) apply.findViewById(R.id.ed_fee)).setText("60");
        Pages.tap(apply.findViewById(R.id.btn_post));
        // After applying, the server's row for the service reaches authStatus 3 and holds the
        // entered fee.
        TestSupport.waitFor(() -> service("18").getIntValue("authStatus") == 3);
        assertEquals("60.00", service("18").getString("visitAmount"));
    }

    @Test
    public void serviceCountFieldRefusesADecimal() {
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        Pages.tap(Pages.page(home, RoomController.class).findViewById(R.id.iv_open_tuwen));
        Activity info = Pages.next(home);
        Pages.tap(info.findViewById(R.id.btn_servie_count));
        // whole numbers only: ServiceSetDialog parses the count with Integer.valueOf
        EditText count = ShadowDialog.getLatestDialog().findViewById(R.id.ed);
        // The input type is plain numeric, without the decimal flag, so the keyboard offers no
        // decimal point.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, count.getInputType());
    }

    @Test
    public void clinicSetupShowsServicesAndSwitchesAndSavesTheAssistantSwitch() {
        // nothing in the app opens ClinicSetupFragment: opened as the app opens its pages
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        // HolderActivity.of builds the intent for the fragment, and Pages.next starts it.
        home.startActivity(HolderActivity.of(home, ClinicSetupFragment.class));
        Activity setup = Pages.next(home);
        String services = JSON.toJSONString(((BaseQuickAdapter<?, ?>) ((RecyclerView) setup.findViewById(R.id.rv_person)).getAdapter()).getData());
        assertTrue(services, services.contains("图文问诊") && services.contains("语音问诊") && services.contains("视频问诊"));
        // The first switch starts on and the assistant switch starts off, as in the seed.
        assertTrue(((CompoundButton) setup.findViewById(R.id.sb_singWarn)).isChecked());
        CompoundButton assistant = setup.findViewById(R.id.sb_singWarn_helper);
        assertFalse(assistant.isChecked());
        Pages.tap(assistant);
        // Tapping the assistant switch saves assistantOpen on the server.
        TestSupport.waitFor(() -> server.table("workSwitches").getJSONObject(0).getBooleanValue("assistantOpen"));
        tapRow(setup.findViewById(R.id.rv_person), "图文问诊");
        // A service row opens the same info page as the workbench's service button.
        assertEquals(PersonProvideInfoFragment.class, Pages.top(Pages.next(setup)).getClass());
    }

    @Test
    public void appointmentsFromTheMePageListThemByState() {
        // only MeFragment opens the appointments, and nothing in the app opens MeFragment
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        home.startActivity(HolderActivity.of(home, MeFragment.class));
        Activity me = Pages.next(home);
        Pages.tap(me.findViewById(R.id.btn_appoint));
        Activity appointments = Pages.next(me);
        assertEquals(AppointmentManageActivity.class, appointments.getClass());
        Fragment booked = child(appointments, AppointmentFragment.class);
        RecyclerView list = booked.getView().findViewById(R.id.my_referral_list);
        // The appointment list loads after the screen opens, so the test waits for its single row.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        String booked1 = JSON.toJSONString(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
        assertTrue(booked1, booked1.contains("\"patientName\":\"赵建国\"") && booked1.contains("预约心内科复诊"));
    }

    @Test
    public void assistantOrdersAndRelatedDoctorsListTheirData() {
        // nothing in the app opens these two: opened as the app opens its screens
        Activity home = Pages.openTab(server, R.id.tab_main_room);
        home.startActivity(HolderActivity.of(home, AssistantOrderFragment.class));
        Activity orders = Pages.next(home);
        // The assistant order screen lists the patient and the doctor of each order.
        assertEquals(AssistantOrderFragment.class, Pages.top(orders).getClass());
        RecyclerView rows = orders.findViewById(R.id.rlv_helper);
        assertTrue(Pages.shown(rows), Pages.shown(rows).contains("陈小宇") && Pages.shown(rows).contains("王医生"));
        home.startActivity(new Intent(home, ABuildDoctorActivity.class));
        Activity doctors = Pages.next(home);
        String shown = Pages.shown(doctors.findViewById(R.id.rv_kindADoctor));
        // The related doctors list shows both open and closed states.
        assertTrue(shown, shown.contains("已开启") && shown.contains("未开启"));
    }
}
