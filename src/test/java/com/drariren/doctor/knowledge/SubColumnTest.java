/*
 * Drives the knowledge home page under Robolectric against a BackendServer that is started anew
 * for each test. Each test signs in, launches the app, gets the ArticleController through
 * Knowledge and switches its tabs. The listed helper waits until a column fragment, found by class
 * and column id, holds exactly the expected number of rows, then returns its RecyclerView for row
 * lookups and clicks. setUp calls Knowledge.freshEventBus before the server starts. tearDown
 * resets the static ArticleController.keyword1 before stopping the server.
 */
package com.drariren.doctor.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.live.LiveWaitActivity;
import com.drariren.doctor.fragment.ArticleChildrenFragment;
import com.drariren.doctor.fragment.ArticleFragment;
import com.drariren.doctor.fragment.ArticleLiveFragment;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SubColumnTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Knowledge.freshEventBus();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // keyword1 is static, so it outlives the activity; resetting it to the empty string means
        // the next test does not start with whatever value this one left in it.
        ArticleController.keyword1 = "";
        server.stop();
    }

    /**
     * Polls until the fragment of class cls for this column id exists and its adapter's data size
     * equals count exactly, then looks it up again and returns its root view. A list that loads
     * more or fewer rows than count keeps the wait polling.
     */
    private static RecyclerView listed(FragmentActivity a, Class<? extends androidx.fragment.app.Fragment> cls, String column, int count) {
        TestSupport.waitFor(() -> {
            androidx.fragment.app.Fragment f = Knowledge.column(a, cls, column);
            // The casts need the fragment's root view to be the RecyclerView itself, with a BRVAH
            // BaseQuickAdapter; a null fragment short-circuits before either cast.
            return f != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView()).getAdapter()).getData().size() == count;
        });
        // The fragment is looked up again because the lambda above cannot hand its result out to a
        // local variable.
        return (RecyclerView) Knowledge.column(a, cls, column).getView();
    }

    @Test
    public void subColumnsAndLiveListsOpenTheirPages() {
        TestSupport.signIn(server);
        FragmentActivity home = (FragmentActivity) TestSupport.launch();
        ArticleController c = Knowledge.controller(home);

        // 临床病例: its sub-columns, the first one's articles
        Knowledge.selectTab(c, 2);
        // Tab 2 holds the clinical case columns; its first sub-column, id 58, is expected to list
        // 2 articles.
        RecyclerView cases = listed(home, ArticleFragment.class, "58", 2);
        assertNotNull(Knowledge.row(cases, "一例不典型急性心梗的诊治体会"));

        // 直播: live now, then the coming ones
        Knowledge.selectTab(c, 4);
        // Several ArticleChildrenFragment instances can be attached at once; the one with exactly
        // 3 tabs is taken as the live column's.
        TestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof ArticleChildrenFragment && f.getView() != null
                        && ((QMUITabSegment2) f.getView().findViewById(R.id.tab)).getTabCount() == 3) {
                    return true;
                }
            }
            return false;
        });
        // Column 55 is the live-now list, expected to hold a single talk.
        RecyclerView live = listed(home, ArticleLiveFragment.class, "55", 1);
        assertNotNull(Knowledge.row(live, "高血压规范化诊疗新进展"));
        // Repeats the 3-tab search from the wait above, this time selecting tab index 1 to switch
        // to the coming list, column 56.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleChildrenFragment && f.getView() != null
                    && ((QMUITabSegment2) f.getView().findViewById(R.id.tab)).getTabCount() == 3) {
                ((QMUITabSegment2) f.getView().findViewById(R.id.tab)).selectTab(1);
            }
        }
        RecyclerView coming = listed(home, ArticleLiveFragment.class, "56", 1);
        // The clock moves one second before the tap so the double-tap guard that MiscSupport
        // describes does not drop the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Knowledge.row(coming, "冠心病的二级预防").performClick();
        // The click may start other activities first, so started intents are skipped until one
        // targets LiveWaitActivity; if none does, wait ends as null and the assert fails.
        Intent wait = shadowOf(home).getNextStartedActivity();
        while (wait != null && (wait.getComponent() == null || !LiveWaitActivity.class.getName().equals(wait.getComponent().getClassName()))) {
            wait = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(wait);
        // The clicked item is passed as the string extra "bean", so its title appears in that
        // text.
        assertTrue(wait.getStringExtra("bean").contains("冠心病的二级预防"));
    }

    @Test
    public void searchFiltersTheColumn() {
        TestSupport.signIn(server);
        FragmentActivity home = (FragmentActivity) TestSupport.launch();
        ArticleController c = Knowledge.controller(home);
        // Column 50 is listed without any tab change, so it is the column shown on launch; it
        // starts with 10 articles.
        RecyclerView list = listed(home, ArticleFragment.class, "50", 10);

        ((EditText) c.findViewById(R.id.ed_keyword)).setText("血压");
        // The second on the clock lets the search button's tap pass the tap guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        c.findViewById(R.id.tv_keyword).performClick();
        // The same list object is re-read on each poll; the keyword narrows it from 10 rows to 3.
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        assertNotNull(Knowledge.row(list, "正确测量血压的方法"));
        assertNull(Knowledge.row(list, "痛风急性发作怎么办"));

        // another column's tab clears the search: back on this column, its whole list again
        Knowledge.selectTab(c, 3);
        // Back on tab 1, the same RecyclerView must return to its full 10 rows.
        Knowledge.selectTab(c, 1);
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
    }
}
