package com.drariren.doctor.care;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.plan.PlanOverviewActivity;
import com.drariren.doctor.activity.plan.PlanSetListActivity;
import com.drariren.doctor.activity.plan.ShiftSetAndNewActivity;
import com.drariren.doctor.activity.plan.ShiftSetListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubserver.BackendServer;

/** Issue 15: the schedule (workbench → 业务设置 → 排班管理), adding a plan, shifts. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity schedule() {
        Activity home = Care.home(server);
        Care.tab(home, R.id.tab_main_room);
        Care.tapText(home, "业务设置");
        Activity setting = Care.next(home);
        Care.tapText(setting, "排班管理");
        Activity plan = Care.next(setting);
        assertTrue(plan instanceof PlanSetListActivity);
        TestSupport.waitFor(() -> Care.texts(plan).contains("上午门诊"));
        return plan;
    }

    /** Today's plan (上午门诊) opens in PlanSingleDialog; deleting it leaves the day empty. */
    @Test
    public void deletedPlanLeavesTheDayEmpty() {
        Activity plan = schedule();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        Care.tapText(plan, today);
        TestSupport.waitFor(() -> TestSupport.texts(Care.dialog()).contains("上午门诊"));
        Care.tap(Care.dialog().findViewById(R.id.btn_del));
        TestSupport.waitFor(() -> Care.row(server, "bPlans", "id", 801) == null);
        TestSupport.idle(500);
        System.out.println(Care.screen(plan));
        assertTrue(false);
    }

    @Test
    public void shifts() {
        Activity plan = schedule();
        Care.tap(plan.findViewById(R.id.btn_banci));
        Activity shifts = Care.next(plan);
        assertTrue(shifts instanceof ShiftSetListActivity);
        Care.tap(shifts.findViewById(R.id.btn_new));
        Activity add = Care.next(shifts);
        assertTrue(add instanceof ShiftSetAndNewActivity);
        System.out.println(Care.screen(add));
        Care.tap(add.findViewById(R.id.btn_start));
        System.out.println(TestSupport.texts(Care.dialog()));
        assertTrue(false);
    }

    @Test
    public void addPlan() {
        Activity plan = schedule();
        Care.tap(plan.findViewById(R.id.btn_zhouqi));
        Activity over = Care.next(plan);
        assertTrue(over instanceof PlanOverviewActivity);
        System.out.println(Care.screen(over));
        assertTrue(false);
    }
}
