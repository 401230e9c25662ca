/*
 * Checks the doctor's own room home page reached from the me tab, the full doctor list behind its
 * more button, and the top bar entries that open the room's other pages. ownHome signs in,
 * launches the app and taps the first row of the me page's info list. It returns once the room
 * name shows. ClinicRoomPagesTest calls it as well, which is why it is static and takes the server
 * as a parameter. The room pages are fragments within one activity, so ClinicSteps.top gives the
 * page on top, and a back press returns to ClinicHomeFragment.
 */
package com.drariren.doctor.clinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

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
import com.drariren.doctor.fragment.clinic.ClinicIndexDoctorFragment;
import com.drariren.doctor.manager.AppPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** The doctor's home (the room hub) from the me page, and the room's doctors behind its "more". */
@RunWith(RobolectricTestRunner.class)
public class ClinicHomeTest {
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

    /** Me page → 医生主页: the own room with its services, doctors and evaluations; its id and name are kept. */
    static Activity ownHome(BackendServer server) {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        // The launched home builds its tabs asynchronously, so the me tab is awaited before it is
        // tapped.
        TestSupport.waitFor(() -> home.findViewById(R.id.tab_main_me) != null);
        ClinicSteps.tap(home.findViewById(R.id.tab_main_me));
        TestSupport.idle(300);
        // Row 0 of the me page's info list is the 医生主页 entry.
        ClinicSteps.tapRow((RecyclerView) home.findViewById(R.id.rv_info), 0);
        Activity page = ClinicSteps.follow(home);
        ClinicSteps.waitForText(page, "王医生心血管工作室");
        return page;
    }

    @Test
    public void mePageOpensOwnRoomHomeAndKeepsTheRoom() {
        Activity page = ownHome(server);
        assertTrue(ClinicSteps.top(page) instanceof ClinicHomeFragment);
        String shown = ClinicSteps.text(page);
        assertTrue(shown, shown.contains("专注高血压、冠心病的长期管理与随访"));
        assertTrue(shown, shown.contains("患者评价("));
        // Opening one's own home must store the room in AppPreferenceManager. ClinicRoomPagesTest
        // checks that another doctor's room is not stored.
        assertEquals("8001", AppPreferenceManager.getInstance().getRoomId());
        assertEquals("王医生心血管工作室", AppPreferenceManager.getRoomName());
        // one's own page: no follow, no leaving
        assertEquals(View.GONE, page.findViewById(R.id.btn_follow).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_out_room).getVisibility());
        RecyclerView doctors = page.findViewById(R.id.rv_doctor_list);
        // The seeded room has four doctors.
        assertEquals(4, doctors.getAdapter().getItemCount());
    }

    @Test
    public void moreDoctorsListsTheRoomsDoctors() {
        Activity page = ownHome(server);
        ClinicSteps.tap(page.findViewById(R.id.btn_doc_more));
        // The more button pushes ClinicIndexDoctorFragment over the home page in the same
        // activity.
        TestSupport.waitFor(() -> ClinicSteps.top(page) instanceof ClinicIndexDoctorFragment);
        ClinicSteps.waitForText(page, "慢病用药指导、用药安全");
        String shown = ClinicSteps.text(page);
        assertTrue(shown, shown.contains("刘晓燕") && shown.contains("仁和医院"));
        // the room's four doctors (王医生, 刘晓燕, 赵雪梅, 周佳怡)
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void topBarOpensTheOwnRoomsPages() {
        // the room application was refused: the apply page shows why
        JSONObject room = ClinicSteps.rows(server, "workRooms", "roomId", "8001").get(0);
        // The seed row is edited in place before the page is opened, so the app reads authStatus 3
        // and the advice when it loads.
        room.put("authStatus", 3);
        room.put("advice", "诊室名称不规范");
        Activity page = ownHome(server);
        Menu menu = ((Toolbar) page.findViewById(R.id.topbar)).getMenu();
        String[] titles = {"加入的诊室", "申请诊室", "诊室信息", "诊室成员", "服务费用", "诊室收入"};
        Class<?>[] pages = {AddedClinicFragment.class, ApplyClinicFragment.class, ClinicInfoFragment.class,
                ClinicMemberDoctorFragment.class, ClinciServiceFeeFragment.class, ClinicInComeFragment.class};
        // The menu must hold exactly these six items, in this order.
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // performIdentifierAction runs the item's action as a tap would.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            TestSupport.idle(300);
            assertTrue(pages[i].isInstance(ClinicSteps.top(page)));
            // Only index 1, 申请诊室, shows the refusal reason.
            if (i == 1) {
                String shown = TestSupport.texts(ClinicSteps.top(page).getView()).toString();
                assertTrue(shown, shown.contains("原因：诊室名称不规范"));
            }
            // Back pops the page. The home fragment is awaited before the next item is tried.
            page.onBackPressed();
            TestSupport.waitFor(() -> ClinicSteps.top(page) instanceof ClinicHomeFragment);
        }
    }
}
