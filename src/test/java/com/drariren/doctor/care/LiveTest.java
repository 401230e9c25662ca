/*
 * Robolectric tests of the live-streaming screens reached from the me tab's 直播管理, run against a
 * stub BackendServer that is started before each test and stopped after it. Each test opens the
 * list through lives(), then follows taps from screen to screen with Care.next, asserting each
 * activity's type. Results are checked on screen, in toasts and dialogs, in the server's "bLives"
 * table and, for the camera, in the RongCloud default video stream's state. book() is shared by
 * the booking tests: it drives the date and time pickers and stores the shown date in bookedDate,
 * which those tests read only after calling it.
 */
package com.drariren.doctor.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.live.LiveListActivity;
import com.drariren.doctor.activity.live.LiveOpenActivity;
import com.drariren.doctor.activity.live.LiveOverActivity;
import com.drariren.doctor.activity.live.LiveRouteActivity;

import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCCameraOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.BackendServer;

/** Live streaming from the me page's 直播管理. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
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
     * Opens the me tab, taps "直播管理" and asserts that the activity started is the live list.
     */
    private Activity lives() {
        Activity home = Care.home(server);
        Care.tab(home, R.id.tab_main_me);
        Care.tapText(home, "直播管理");
        Activity list = Care.next(home);
        assertTrue(list instanceof LiveListActivity);
        return list;
    }

    /** 直播管理: replays (LiveInFragment) and booked lives (LiveWaitFragment); cancelling a booked one (LIVE_CANCEL). */
    @Test
    public void liveListShowsReplaysAndCancelsBooked() {
        Activity list = lives();
        // The pager's first page shows replays, so a replay title and its duration text are
        // expected without switching pages.
        TestSupport.waitFor(() -> Care.texts(list).contains("老年高血压患者的居家血压管理"));
        assertTrue(Care.texts(list), Care.texts(list).contains("时长：55:00"));
        androidx.viewpager2.widget.ViewPager2 pager = list.findViewById(R.id.viewpager);
        // Page 1 of the list's pager holds the booked lives.
        pager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> Care.texts(list).contains("冠心病患者如何科学运动"));
        // Taps the cancel button inside the booked live's row, then confirms in the dialog with
        // "确定取消".
        Care.tapInRow(list, "冠心病患者如何科学运动", R.id.btn_live_cancel);
        Care.tapText(Care.dialog(), "确定取消");
        TestSupport.waitFor(() -> !Care.texts(list).contains("冠心病患者如何科学运动"));
        // After cancelling, live 102 is expected to have liveStatus 3 on the server.
        assertEquals(3, Care.row(server, "bLives", "id", 102).getIntValue("liveStatus"));
    }

    /** LiveOpenActivity refuses an empty title with the screen's message, and creates nothing. */
    @Test
    public void liveWithoutTitleIsRefused() {
        Activity list = lives();
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        assertTrue(open instanceof LiveOpenActivity);
        // Row count taken before the tap, so the last assert can show that nothing was created.
        int before = server.table("bLives").size();
        Care.tap(open.findViewById(R.id.btn_live_open_start));
        // Waits for any toast first, so that a wrong message fails on the equality check with its
        // text.
        TestSupport.waitFor(() -> Care.toast() != null);
        assertEquals("请先输入直播名称!", Care.toast());
        assertFalse(open.isFinishing());
        assertEquals(before, server.table("bLives").size());
    }

    /** Start now (LIVE_ADD) → anchor room (LIVE_INFO) → close, confirm (LIVE_END) → summary (LIVE_OVER_INFO). */
    @Test
    public void endingALiveShowsItsSummary() {
        Activity list = lives();
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        ((EditText) open.findViewById(R.id.et_live_open_title)).setText("高血压用药答疑");
        Care.tap(open.findViewById(R.id.btn_live_open_start));
        TestSupport.waitFor(open::isFinishing);
        Activity room = Care.next(open);
        assertTrue(room instanceof LiveRouteActivity);
        TestSupport.waitFor(() -> Care.texts(room).contains("直播已开始"));
        // The close control is taken as the first QMUIAlphaImageButton found depth-first under the
        // top bar's QMUITopBar.
        Care.tap(Care.first(((com.qmuiteam.qmui.widget.QMUITopBarLayout) room.findViewById(R.id.topbar)).getTopBar(),
                com.qmuiteam.qmui.alpha.QMUIAlphaImageButton.class));
        // tv_alert_right is the dialog's confirming button; confirming ends the live and finishes
        // the room.
        Care.tap(Care.dialog().findViewById(R.id.tv_alert_right));
        TestSupport.waitFor(room::isFinishing);
        Activity over = Care.next(room);
        assertTrue(over instanceof LiveOverActivity);
        TestSupport.waitFor(() -> Care.texts(over).contains("高血压用药答疑"));
        String shown = Care.texts(over);
        // Each figure must appear exactly as written.
        for (String figure : new String[]{"主播：王医生", "点赞 0", "观看 0", "评论 0", "新增关注 0"}) {
            assertTrue(shown, shown.contains(figure));
        }
        // Only the duration's label is checked, not its value.
        assertTrue(shown, shown.contains("直播时长："));
    }

    /** The camera the open-live screen starts stops on system back, and keeps running into the room of a live started now. */
    @Test
    public void openLiveCameraStopsOnBackAndRunsIntoTheRoom() {
        // The default video stream is read before any screen opens; the same object's state is
        // then checked across both visits to the open screen.
        RCRTCCameraOutputStream camera = RCRTCEngine.getInstance().getDefaultVideoStream();
        Activity list = lives();
        // Camera, audio and storage permissions are granted before LiveOpenActivity starts.
        Shadows.shadowOf(list.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        assertTrue(open instanceof LiveOpenActivity);
        assertTrue(camera.isCameraStarted());
        // Calls system back directly on the open screen, which must finish it and stop the camera.
        open.onBackPressed();
        assertTrue(open.isFinishing());
        assertFalse("the camera runs on after back", camera.isCameraStarted());

        // A second visit from the same list must start the camera again.
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity again = Care.next(list);
        assertTrue(camera.isCameraStarted());
        ((EditText) again.findViewById(R.id.et_live_open_title)).setText("高血压用药答疑");
        Care.tap(again.findViewById(R.id.btn_live_open_start));
        TestSupport.waitFor(again::isFinishing);
        Activity room = Care.next(again);
        assertTrue(room instanceof LiveRouteActivity);
        TestSupport.waitFor(() -> Care.texts(room).contains("直播已开始"));
        // The camera must still be running in the anchor room, and its video view must be
        // rendering.
        assertTrue("the live room has no camera", camera.isCameraStarted());
        assertTrue(camera.getVideoView().isRendering());
    }

    /** A booked live → waiting room (LiveWaitActivity) → share (ShareBottomDialog). */
    @Test
    public void bookedLiveWaitingRoomShares() {
        Activity list = lives();
        androidx.viewpager2.widget.ViewPager2 pager = list.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        TestSupport.waitFor(() -> Care.texts(list).contains("冠心病患者如何科学运动"));
        Care.tapText(list, "冠心病患者如何科学运动");
        Activity wait = Care.next(list);
        assertTrue(wait instanceof com.drariren.doctor.activity.live.LiveWaitActivity);
        TestSupport.idle(300);
        assertTrue(Care.texts(wait), Care.texts(wait).contains("主播：王医生"));
        Care.tap(wait.findViewById(R.id.btn_live_wait_share));
        // The share sheet is looked up by its fragment tag "share" and must be a
        // ShareBottomDialog.
        assertTrue(((androidx.fragment.app.FragmentActivity) wait).getSupportFragmentManager().findFragmentByTag("share")
                instanceof com.drariren.doctor.dialog.ShareBottomDialog);
    }

    /** 预约直播 on next year's date at the picked hour and minute → LiveAppointActivity (the date picked in bookedDate). */
    private Activity book(String title, int hour, int minute) {
        Activity list = lives();
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        ((EditText) open.findViewById(R.id.et_live_open_title)).setText(title);
        Care.tap(open.findViewById(R.id.cbx_live_wait));
        Care.tap(open.findViewById(R.id.live_open_date));
        NumberPicker year = Care.first(Care.dialog(), NumberPicker.class);
        // Sets the year to the current year plus one.
        year.setValue(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1);
        Care.tapText(Care.dialog(), "确定");
        Care.tap(open.findViewById(R.id.live_open_time));
        android.view.ViewGroup wheels = (android.view.ViewGroup) Care.first(Care.dialog(), NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        Care.tapText(Care.dialog(), "确定");
        // Read after both pickers close, so bookedDate is the date text the open screen shows at
        // the moment of booking.
        bookedDate = ((android.widget.TextView) open.findViewById(R.id.tv_live_open_date)).getText().toString();
        Care.tap(open.findViewById(R.id.btn_live_open_start));
        TestSupport.waitFor(open::isFinishing);
        return Care.next(open);
    }

    /**
     * Written by book() and read by the test that called it; it stays null until book() runs.
     */
    private String bookedDate;

    /** 预约直播 → LiveAppointActivity → share page with its QR image. */
    @Test
    public void bookedLiveOpensTheShareQrPage() {
        Activity appoint = book("糖尿病饮食讲座", 10, 0);
        assertTrue(appoint instanceof com.drariren.doctor.activity.live.LiveAppointActivity);
        // The appointment screen must show the same date text the open screen had.
        TestSupport.waitFor(() -> Care.texts(appoint).contains(bookedDate));
        Care.tap(appoint.findViewById(R.id.btn_live_appoint_share));
        Activity share = Care.next(appoint);
        assertTrue(share instanceof com.drariren.doctor.activity.live.LiveShareActivity);
        assertTrue(Care.texts(share), Care.texts(share).contains("糖尿病饮食讲座"));
        android.widget.ImageView qr = share.findViewById(R.id.iv_live_share_code);
        // A BitmapDrawable in the QR view shows that an image was set there.
        assertTrue(qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The time picker's wheels set to 19:30 are the booked start, not the moment the picker opened. */
    @Test
    public void bookingKeepsTheChosenTime() {
        Activity appoint = book("儿童哮喘家庭护理", 19, 30);
        // For a shown date D the expected text is "开播时间：D 19:30", the wheels' values rather than
        // the time at which the picker opened.
        TestSupport.waitFor(() -> Care.texts(appoint).contains("开播时间：" + bookedDate + " 19:30"));
    }
}
