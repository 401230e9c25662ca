package com.drariren.doctor.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.live.LiveListActivity;
import com.drariren.doctor.activity.live.LiveOpenActivity;
import com.drariren.doctor.activity.live.LiveOverActivity;
import com.drariren.doctor.activity.live.LiveRouteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.BackendServer;

/** Issue 16: live streaming from the me page's 直播管理 (a tall screen, so the me page's lists have room). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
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

    private Activity lives() {
        Activity home = Care.home(server);
        Care.tab(home, R.id.tab_main_me);
        Care.tapText(home, "直播管理");
        Activity list = Care.next(home);
        assertTrue(list instanceof LiveListActivity);
        return list;
    }

    @Test
    public void liveListShowsReplaysAndBooked() {
        Activity list = lives();
        TestSupport.idle(500);
        System.out.println(Care.screen(list));
        androidx.viewpager2.widget.ViewPager2 pager = list.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        TestSupport.idle(500);
        System.out.println(Care.screen(list));
        assertTrue(false);
    }

    @Test
    public void liveWithoutTitleIsRefused() {
        Activity list = lives();
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        assertTrue(open instanceof LiveOpenActivity);
        int before = server.table("bLives").size();
        Care.tap(open.findViewById(R.id.btn_live_open_start));
        TestSupport.waitFor(() -> Care.toast() != null);
        System.out.println(Care.toast() + " / hint " + ((EditText) open.findViewById(R.id.et_live_open_title)).getHint());
        assertEquals(before, server.table("bLives").size());
        assertTrue(false);
    }

    @Test
    public void liveOnAirThenEndedShowsSummary() {
        Activity list = lives();
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        ((EditText) open.findViewById(R.id.et_live_open_title)).setText("高血压用药答疑");
        Care.tap(open.findViewById(R.id.btn_live_open_start));
        TestSupport.waitFor(open::isFinishing);
        Activity room = Care.next(open);
        assertTrue(room instanceof LiveRouteActivity);
        TestSupport.idle(500);
        System.out.println(Care.screen(room));
        System.out.println(Care.row(server, "bLives", "title", "高血压用药答疑"));
        assertTrue(false);
    }

    @Test
    public void bookedLiveShare() {
        Activity list = lives();
        Care.tap(list.findViewById(R.id.live_list_start));
        Activity open = Care.next(list);
        ((EditText) open.findViewById(R.id.et_live_open_title)).setText("糖尿病饮食讲座");
        Care.tap(open.findViewById(R.id.cbx_live_wait));
        System.out.println(Care.screen(open));
        assertTrue(false);
    }
}
