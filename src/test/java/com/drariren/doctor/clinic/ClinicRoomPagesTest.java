/*
 * Exercises each room page. Pages are opened either through ClinicSteps.open, which takes a
 * fragment class and optional arguments and returns the activity showing it, or through
 * ClinicHomeTest.ownHome when the own room must be loaded first. Each test acts through the UI,
 * then checks the stub server's tables, such as workRooms, bRoomMembers and bRoomProvides. Those
 * rows are read with ClinicSteps.rows by field and value pairs. Toasts checked after a submit
 * carry both the app's own validation messages and, for a number with no doctor account, the
 * server's message.
 */
package com.drariren.doctor.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.fragment.clinic.AddedClinicFragment;
import com.drariren.doctor.fragment.clinic.ApplyClinicFragment;
import com.drariren.doctor.fragment.clinic.ClinciServiceFeeFragment;
import com.drariren.doctor.fragment.clinic.ClinicHomeFragment;
import com.drariren.doctor.fragment.clinic.ClinicInComeFragment;
import com.drariren.doctor.fragment.clinic.ClinicInfoFragment;
import com.drariren.doctor.fragment.clinic.ClinicMemberDoctorFragment;
import com.drariren.doctor.manager.AppPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.BackendServer;

/** The room pages: joined rooms, apply, info, members and invitations, services and fees, income. */
@RunWith(RobolectricTestRunner.class)
public class ClinicRoomPagesTest {
    /**
     * Stub backend for the running test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void joinedRoomOpensItsHomeAndLeaving() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        // The joined-rooms page needs no arguments, so it is opened with null.
        Activity list = ClinicSteps.open(home, AddedClinicFragment.class, null);
        ClinicSteps.waitForText(list, "张明华心内科诊室");
        ClinicSteps.tapRow((RecyclerView) list.findViewById(R.id.rv), 0);
        Activity room = ClinicSteps.follow(list);
        ClinicSteps.waitForText(room, "心内科专家团队");
        assertTrue(ClinicSteps.top(room) instanceof ClinicHomeFragment);
        // another doctor's room: it is not kept as the doctor's own
        assertNotEquals("8002", AppPreferenceManager.getInstance().getRoomId());
        assertEquals(View.VISIBLE, room.findViewById(R.id.btn_out_room).getVisibility());
        ClinicSteps.tap(room.findViewById(R.id.btn_out_room));
        // Leaving needs confirmation, given by tapping 退出 in the dialog.
        ClinicSteps.tapDialogText("退出");
        // rows takes several field and value pairs. Here the membership of doctor 1001 in room
        // 8002 must be gone.
        TestSupport.waitFor(() -> ClinicSteps.rows(server, "bRoomMembers", "roomId", "8002", "doctorId", "1001").isEmpty());
        assertEquals("已退出诊室", ClinicSteps.toast());
    }

    @Test
    public void applyForARoomShowsTheRefusalAndCreatesTheRoom() {
        // the seed's certified doctor without a room
        TestSupport.signIn(server, "13800000009");
        Activity home = TestSupport.launch();
        Bundle args = new Bundle();
        // The refusal comes in as page arguments here, not through a server row as in
        // ClinicHomeTest.
        args.putInt("authStatus", 3);
        args.putString("advice", "诊室名称不规范");
        Activity page = ClinicSteps.open(home, ApplyClinicFragment.class, args);
        assertTrue(ClinicSteps.text(page), ClinicSteps.text(page).contains("原因：诊室名称不规范"));
        // Submitting with no name is refused with a toast.
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        assertEquals("请输入诊室名称", ClinicSteps.toast());
        ClinicSteps.type(page, R.id.et_name, "郑医生儿科诊室");
        ClinicSteps.type(page, R.id.et_phone, "0571-12345678");
        ClinicSteps.type(page, R.id.et_info, "儿童常见病");
        ClinicSteps.tap(page.findViewById(R.id.btn_post));
        TestSupport.waitFor(() -> !ClinicSteps.rows(server, "workRooms", "roomName", "郑医生儿科诊室").isEmpty());
        JSONObject room = ClinicSteps.rows(server, "workRooms", "roomName", "郑医生儿科诊室").get(0);
        // The new room belongs to doctor 1009, the one signed in with 13800000009.
        assertEquals("1009", room.getString("doctorId"));
        assertEquals("0571-12345678", room.getString("roomPhone"));
        // an id of its own, not a seeded room's
        String id = room.getString("roomId");
        // The sum is 1 only when the new id appears in exactly one row across both tables, this
        // new workRooms row. A seeded id reused in either table fails it.
        assertEquals(1, ClinicSteps.rows(server, "workRooms", "roomId", id).size() + ClinicSteps.rows(server, "bRooms", "roomId", id).size());
    }

    @Test
    public void roomInfoEditsPhoneAndIntroduction() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        Activity info = ClinicSteps.open(home, ClinicInfoFragment.class, null);
        ClinicSteps.waitForText(info, "王医生心血管工作室");
        assertTrue(ClinicSteps.text(info).contains("0571-88886666"));

        ClinicSteps.tap(info.findViewById(R.id.ll_btn_phone));
        Activity phone = ClinicSteps.follow(info);
        TestSupport.idle(200);
        // The phone page opens filled in with the current number.
        assertEquals("0571-88886666", ((android.widget.EditText) phone.findViewById(R.id.et_phone)).getText().toString());
        ClinicSteps.type(phone, R.id.et_phone, "0571-66668888");
        ClinicSteps.tap(phone.findViewById(R.id.btn_post));
        // The poll re-reads the server row until the new number is stored.
        TestSupport.waitFor(() -> "0571-66668888".equals(ClinicSteps.rows(server, "workRooms", "roomId", "8001").get(0).getString("roomPhone")));

        ClinicSteps.tap(info.findViewById(R.id.ll_btn_desc));
        Activity desc = ClinicSteps.follow(info);
        TestSupport.idle(200);
        ClinicSteps.type(desc, R.id.et_input, "高血压随访门诊");
        ClinicSteps.tap(desc.findViewById(R.id.btn_post));
        TestSupport.waitFor(() -> "高血压随访门诊".equals(ClinicSteps.rows(server, "workRooms", "roomId", "8001").get(0).getString("description")));
    }

    /**
     * Goes from members to invitation to the by-phone search, types the number and taps search.
     * The caller awaits the result, since the search answers asynchronously. 内科(1) shows that the
     * member list has loaded.
     */
    private Activity invitationByPhone(Activity hub, String mobile) {
        Activity members = ClinicSteps.open(hub, ClinicMemberDoctorFragment.class, null);
        ClinicSteps.waitForText(members, "内科(1)");
        ClinicSteps.tap(members.findViewById(R.id.btn_invitation));
        Activity invite = ClinicSteps.follow(members);
        TestSupport.idle(200);
        ClinicSteps.tap(invite.findViewById(R.id.btn_phone));
        Activity byPhone = ClinicSteps.follow(invite);
        TestSupport.idle(200);
        ClinicSteps.type(byPhone, R.id.ed_phone, mobile);
        ClinicSteps.tap(byPhone.findViewById(R.id.btn_search));
        return byPhone;
    }

    @Test
    public void membersInviteADoctorByPhone() {
        Activity hub = ClinicHomeTest.ownHome(server);
        Activity byPhone = invitationByPhone(hub, "13800000007");
        ClinicSteps.waitForText(byPhone, "孙立新");
        ClinicSteps.tap(byPhone.findViewById(R.id.btn_yq));
        // An accepted invite is stored as a bRoomMembers row for doctor 1007 in room 8001.
        TestSupport.waitFor(() -> !ClinicSteps.rows(server, "bRoomMembers", "roomId", "8001", "doctorId", "1007").isEmpty());
        TestSupport.idle(200);
        assertEquals("已成功发送邀请", ClinicSteps.toast());
    }

    @Test
    public void invitingANumberThatIsNoDoctorShowsTheServersMessage() {
        Activity hub = ClinicHomeTest.ownHome(server);
        int before = server.table("bRoomMembers").size();
        Activity byPhone = invitationByPhone(hub, "13900000009");
        // The server's message arrives as a toast. The doctor card stays hidden, and no member row
        // is added.
        TestSupport.waitFor(() -> "该手机号未注册医生账号，无法邀请".equals(ClinicSteps.toast()));
        assertEquals(View.GONE, byPhone.findViewById(R.id.cc_doctor).getVisibility());
        assertEquals(before, server.table("bRoomMembers").size());
    }

    @Test
    public void servicePausedAndFeesSet() {
        Activity hub = ClinicHomeTest.ownHome(server);
        Activity services = ClinicSteps.open(hub, ClinciServiceFeeFragment.class, null);
        ClinicSteps.waitForText(services, "诊室图文问诊");
        ClinicSteps.tapRow((RecyclerView) services.findViewById(R.id.rv), 0);
        Activity service = ClinicSteps.follow(services);
        ClinicSteps.waitForText(service, "患者向诊室发起图文咨询");
        CompoundButton open = service.findViewById(R.id.sb_switch);
        assertTrue(open.isChecked());
        // provide is the server's own row object, so polling its paused flag sees the app's update
        // without re-reading the table.
        JSONObject provide = ClinicSteps.rows(server, "bRoomProvides", "roomId", "8001", "provideId", "21").get(0);
        open.setChecked(false);
        TestSupport.waitFor(() -> provide.getBooleanValue("paused"));
        ClinicSteps.tap(service.findViewById(R.id.btn_set));
        // Fees cannot be set while the service is paused.
        assertEquals("请开启服务", ClinicSteps.toast());
        open.setChecked(true);
        TestSupport.waitFor(() -> !provide.getBooleanValue("paused"));

        ClinicSteps.tap(service.findViewById(R.id.btn_set));
        Activity fees = ClinicSteps.follow(service);
        ClinicSteps.waitForText(fees, "刘晓燕");
        RecyclerView rv = fees.findViewById(R.id.rv);
        // -1 means no row was found for the doctor.
        int row = -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            ClinicSteps.tapRow(rv, i);
            // tapping chooses or unchooses: undo unless it is the pharmacist's row
            if (ClinicSteps.text(fees).contains("刘晓燕") && ClinicSteps.find(rv.findViewHolderForAdapterPosition(i).itemView, "刘晓燕") != null) {
                row = i;
                break;
            }
            ClinicSteps.tapRow(rv, i);
        }
        assertTrue(row >= 0);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        ((android.widget.EditText) item.findViewById(R.id.ed_fee)).setText("20.00");
        // empty_button submits the chosen doctor together with the fee typed into their row.
        ClinicSteps.tap(fees.findViewById(R.id.empty_button));
        // The saved doctors list must name doctor 1005 and carry the fee 20.00.
        TestSupport.waitFor(() -> provide.getJSONArray("doctors").toJSONString().contains("1005"));
        assertTrue(provide.getJSONArray("doctors").toJSONString(), provide.getJSONArray("doctors").toJSONString().contains("20.00"));
    }

    @Test
    public void incomeShowsTheMonthAndDrawsTheChart() throws Exception {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        Activity income = ClinicSteps.open(home, ClinicInComeFragment.class, null);
        // Gets the chart WebView through the webview1 container.
        WebView web = ClinicSteps.webView(income.findViewById(R.id.webview1));
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // String.valueOf turns a missing URL into the text null, so the poll keeps going instead
        // of throwing.
        TestSupport.waitFor(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("javascript:getXYData"));
        String call = Shadows.shadowOf(web).getLastLoadedUrl();
        // The x values must include the first day of this month, written yyyy-MM-01, followed by a
        // comma.
        assertTrue(call, call.contains(month + "-01,"));
        String shown = ClinicSteps.text(income);
        // the month shown, with the income of this month in it
        assertTrue(shown, shown.contains(Integer.parseInt(month.substring(5)) + "月"));
        // The last quoted argument must hold an amount of at least 1.00 with two decimals followed
        // by a comma: 12.50, matches, while 0.50, does not.
        assertTrue(call, call.matches(".*'[^']*[1-9][0-9]*\\.[0-9]{2},[^']*'\\)$"));
        // The bundled chart page must define getXYData, the function the loaded javascript URL
        // calls.
        try (InputStream in = income.getAssets().open("chart/line.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function getXYData"));
        }
    }
}
