/*
 * Drives the schedule screens under Robolectric against the stub backend. It opens the plan
 * calendar through the workbench, then checks deleting a day's plan, planning an empty day, weekly
 * plans, new shifts and the visit limit, each on screen and in the server's tables. Every test
 * enters through schedule(), which returns only once the calendar has shown whether today has a
 * plan. Several tests depend on the current date: the seeded plan 801 sits on today, and day cells
 * are found by today's day-of-month text. Dialog input goes through pick and pickDay, which act on
 * whichever dialog is showing.
 */
package com.drariren.doctor.care;

import static org.junit.Assert.assertEquals;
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

/** The schedule (workbench → 业务设置 → 排班管理), adding a plan, shifts. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Stub backend for the running test, replaced in setUp and stopped in tearDown.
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

    /**
     * Goes home, then the room tab, 业务设置 and 排班管理. The wait accepts either today status, so the
     * callers that removed or cleared plans can use it too.
     */
    private Activity schedule() {
        Activity home = Care.home(server);
        Care.tab(home, R.id.tab_main_room);
        Care.tapText(home, "业务设置");
        Activity setting = Care.next(home);
        Care.tapText(setting, "排班管理");
        Activity plan = Care.next(setting);
        assertTrue(plan instanceof PlanSetListActivity);
        TestSupport.waitFor(() -> Care.texts(plan).contains("今日有排班") || Care.texts(plan).contains("今日无排班"));
        return plan;
    }

    /** Today's plan (上午门诊) opens in PlanSingleDialog; deleting it (PLANDELETE) leaves the day empty. */
    @Test
    public void deletedPlanLeavesTheDayEmpty() {
        Activity plan = schedule();
        // Day of month as plain digits, with no leading zero: on the 7th, tapInRow looks for a
        // cell reading 7.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        Care.tapInRow(plan, today, R.id.cc_view);
        TestSupport.waitFor(() -> TestSupport.texts(Care.dialog()).contains("上午门诊"));
        // Care.dialog() is looked up again after btn_del, so the second tap goes to whichever
        // dialog is showing then, the delete confirmation.
        Care.tap(Care.dialog().findViewById(R.id.btn_del));
        Care.tap(Care.dialog().findViewById(R.id.dialog_btn_negative1));
        // Plan 801 is today's seeded plan. Its server row must disappear before the title is
        // checked.
        TestSupport.waitFor(() -> Care.row(server, "bPlans", "id", 801) == null);
        TestSupport.waitFor(() -> Care.texts(plan).contains("今日无排班"));
        // the today list under the title no longer shows the deleted plan's row
        TestSupport.idle(200);
        // After a short idle, "[]" means no text remains anywhere in the today list.
        assertEquals("[]", TestSupport.texts(plan.findViewById(R.id.rv_today)).toString());
        // the day's cell now reads 无排班, and tapping it goes to the add page instead of the dialog
        Care.tapInRow(plan, today, R.id.cc_view);
        assertTrue(Care.next(plan) instanceof PlanOverviewActivity);
    }

    /** 班次 → 新建: name, start and end on the time wheels, SHIFTS_INSERT; the list shows the new shift. */
    @Test
    public void newShiftIsListed() {
        Activity plan = schedule();
        // btn_banci opens the shift list, and its seeded 下午门诊 row shows the list has loaded.
        Care.tap(plan.findViewById(R.id.btn_banci));
        Activity shifts = Care.next(plan);
        assertTrue(shifts instanceof ShiftSetListActivity);
        TestSupport.waitFor(() -> Care.texts(shifts).contains("下午门诊"));
        Care.tap(shifts.findViewById(R.id.btn_new));
        Activity add = Care.next(shifts);
        assertTrue(add instanceof ShiftSetAndNewActivity);
        Care.tap(add.findViewById(R.id.tv_shift_name));
        Care.type(Care.dialog(), "夜间门诊");
        Care.tapText(Care.dialog(), "确定");
        // The start is 18:30 and the first end is 18:00, earlier than the start, which must be
        // refused with a toast. The end is then set again to 21:00.
        Care.tap(add.findViewById(R.id.btn_start));
        pick(18, 30);
        Care.tap(add.findViewById(R.id.btn_end));
        pick(18, 0);
        assertEquals("结束时间应大于开始时间", Care.toast());
        Care.tap(add.findViewById(R.id.btn_end));
        pick(21, 0);
        Care.tap(add.findViewById(R.id.btn_add_new));
        TestSupport.waitFor(() -> Care.row(server, "bShifts", "shiftsName", "夜间门诊") != null);
        com.alibaba.fastjson.JSONObject shift = Care.row(server, "bShifts", "shiftsName", "夜间门诊");
        // Times are stored as HH:mm text: the wheels set to 18 and 30 must give 18:30, which shows
        // wheel indexes equal the values.
        assertEquals("18:30", shift.getString("startTime"));
        assertEquals("21:00", shift.getString("endTime"));
        // The add screen finishes on success, and the shift list must then show the new name.
        TestSupport.waitFor(add::isFinishing);
        TestSupport.waitFor(() -> Care.shows(shifts, "夜间门诊"));
    }

    /** 新建 without a name: the field only hints 请输入班次名称; saving asks for a name and stores no shift. */
    @Test
    public void newShiftWithoutANameIsRefused() {
        Activity plan = schedule();
        Care.tap(plan.findViewById(R.id.btn_banci));
        Activity shifts = Care.next(plan);
        TestSupport.waitFor(() -> Care.texts(shifts).contains("下午门诊"));
        // The table size before the attempt lets the test prove that no row of any name was added.
        int before = server.table("bShifts").size();
        Care.tap(shifts.findViewById(R.id.btn_new));
        Activity add = Care.next(shifts);
        // No name is typed, so the name field shows only its hint.
        Care.tap(add.findViewById(R.id.btn_start));
        pick(18, 30);
        Care.tap(add.findViewById(R.id.btn_end));
        pick(21, 0);
        Care.tap(add.findViewById(R.id.btn_add_new));
        TestSupport.idle(500);
        // Guards against the hint text being saved as a name.
        assertEquals(null, Care.row(server, "bShifts", "shiftsName", "请输入班次名称"));
        assertEquals(before, server.table("bShifts").size());
        assertEquals("请填写班次名称", Care.toast());
        // The add screen stays open after the refusal.
        assertTrue(!add.isFinishing());
    }

    /** 预约上限人数 takes the phone keypad's "12#": it is refused with a hint and the limit stays; 20 is then saved. */
    @Test
    public void visitLimitRefusesAKeypadSymbol() {
        Activity plan = schedule();
        Care.tap(plan.findViewById(R.id.btn_banci));
        Activity shifts = Care.next(plan);
        TestSupport.waitFor(() -> Care.texts(shifts).contains("下午门诊"));
        android.widget.TextView limit = shifts.findViewById(R.id.tv_person_num);
        String was = limit.getText().toString();
        Care.tap(limit);
        // 12# contains a keypad symbol, so it is not digits only.
        Care.type(Care.dialog(), "12#");
        Care.tapText(Care.dialog(), "确定");
        assertEquals("请输入预约上限人数", Care.toast());
        assertEquals(was, limit.getText().toString());
        // Neither the label nor the server's hourUpperNum may change; both are compared as text
        // with the earlier value.
        assertEquals(was, Care.row(server, "bPlanSettings", "doctorId", 1001).getString("hourUpperNum"));
        // The dialog is still showing after the refusal, so the second value is typed into it
        // without tapping the label again.
        Care.type(Care.dialog(), "20");
        Care.tapText(Care.dialog(), "确定");
        TestSupport.waitFor(() -> "20".equals(Care.row(server, "bPlanSettings", "doctorId", 1001).getString("hourUpperNum")));
        assertEquals("20", limit.getText().toString());
    }

    /** Picks a time of today on the showing ShiftTimeDialog's wheels and confirms. */
    private static void pick(int hour, int min) {
        // Wheel indexes are used as values: index 18 on the hour wheel and 30 on the minute wheel
        // give 18:30. OK is tapped right after the wheels are set, with no wait.
        android.view.View d = Care.dialog();
        ((com.lib.wheelview.WheelView) d.findViewById(R.id.wv_shift_hour)).setCurrentItem(hour);
        ((com.lib.wheelview.WheelView) d.findViewById(R.id.wv_shift_min)).setCurrentItem(min);
        Care.tap(d.findViewById(R.id.tv_shift_ok));
    }

    /** An empty day → PlanOverviewActivity: a shift tag, 保存 (INSERTSINGLE) plans it for that day. */
    @Test
    public void planAddedForAnEmptyDay() {
        // Removing plan 801 first leaves today without a plan, so tapping today opens
        // PlanOverviewActivity instead of the plan dialog.
        server.table("bPlans").remove(Care.row(server, "bPlans", "id", 801));
        Activity plan = schedule();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        Care.tapInRow(plan, today, R.id.cc_view);
        Activity over = Care.next(plan);
        assertTrue(over instanceof PlanOverviewActivity);
        TestSupport.waitFor(() -> Care.texts(over).contains("下午门诊"));
        // Tapping the shift's tag selects it for the day before saving.
        Care.tapText(over, "下午门诊");
        Care.tap(over.findViewById(R.id.btn_save));
        TestSupport.waitFor(over::isFinishing);
        // Counts plans with shiftsId 602, the id expected for 下午门诊. A count of 2 after one insert
        // means the seed already held one.
        int planned = 0;
        for (Object o : server.table("bPlans")) {
            // Putting the constant first handles a missing shiftsId without a null error, and
            // fastjson's getString also turns a numeric id into text.
            if ("602".equals(((com.alibaba.fastjson.JSONObject) o).getString("shiftsId"))) {
                planned++;
            }
        }
        assertEquals(2, planned);
    }

    /** 周期排班: a shift, a week from today, 一 and 三 unticked; INSERTCYCLE plans the other five days. */
    @Test
    public void weekPlanSkipsUntickedDays() {
        // Clearing all plans means the final table size counts only the plans this save creates.
        server.table("bPlans").clear();
        Activity plan = schedule();
        Care.tap(plan.findViewById(R.id.btn_zhouqi));
        Activity over = Care.next(plan);
        TestSupport.waitFor(() -> Care.texts(over).contains("下午门诊"));
        Care.tapText(over, "下午门诊");
        // cc_calendar opens the range dialog. Its first picked day is the start and its second is
        // the end.
        Care.tap(over.findViewById(R.id.cc_calendar));
        Calendar day = Calendar.getInstance();
        pickDay(day);
        // Today through six days later is seven days inclusive, so each weekday occurs exactly
        // once.
        day.add(Calendar.DAY_OF_MONTH, 6);
        pickDay(day);
        Care.tap(Care.dialog().findViewById(R.id.tv_confirm));
        // Unticking 一 and 三 drops one day each from the seven, leaving the 5 plans asserted below.
        Care.tapText(over, "一");
        Care.tapText(over, "三");
        Care.tap(over.findViewById(R.id.btn_save));
        TestSupport.waitFor(over::isFinishing);
        assertEquals(5, server.table("bPlans").size());
    }

    /** Taps the day's cell on the showing CalendarListDialog. */
    private static void pickDay(Calendar day) {
        // Finds the day's position in the calendar data, scrolls it into view, then taps its cell.
        // A day that is not found taps nothing and returns quietly.
        com.lib.calendarlist.CalendarList cal = Care.dialog().findViewById(R.id.calendar);
        androidx.recyclerview.widget.RecyclerView rv = Care.first(cal, androidx.recyclerview.widget.RecyclerView.class);
        // SimpleDateFormat uses the default time zone, as Calendar.getInstance does, so both sides
        // format the same local day. The time of day is ignored.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < cal.getData().size(); i++) {
            com.lib.calendarlist.DateBean b = cal.getData().get(i);
            // Month headers and other non-day items are skipped by the ITEM_TYPE_DAY check.
            if (b.getItemType() == com.lib.calendarlist.DateBean.ITEM_TYPE_DAY && f.format(b.getDate()).equals(f.format(day.getTime()))) {
                // Scrolling and idling first make sure a holder is bound, since
                // findViewHolderForAdapterPosition is null for positions that are not laid out.
                rv.scrollToPosition(i);
                TestSupport.idle(100);
                Care.tap(rv.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
    }
}
