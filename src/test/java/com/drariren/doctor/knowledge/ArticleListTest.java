/*
 * Robolectric tests drive the article lists on the home screen's knowledge page against the stub
 * backend. Each test starts with firstColumn, which signs in, launches home, waits for the
 * knowledge tabs, and returns the list of column 50 once it holds at least ten rows. Clicks go
 * through the local tap helper, which first moves the clock forward one second. Rows are found by
 * their text through Knowledge.row, and results are checked both on those rows and in stub tables
 * such as knowArticles, knowFollows and meScoreLogs. The home field is set only by firstColumn, so
 * tests that read home call it first.
 */
package com.drariren.doctor.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.fragment.ArticleFragment;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.lib.config.WebUrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {
    private BackendServer server;
    /**
     * Null until firstColumn runs.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Called before the server starts and before any screen of this test subscribes to the
        // bus.
        Knowledge.freshEventBus();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first column (健康科普, shown when the page opens) with its first page listed. */
    private RecyclerView firstColumn() {
        TestSupport.signIn(server);
        home = TestSupport.launch();
        Knowledge.controller(home);
        // Waits until the column-50 fragment has a view and its adapter holds at least 10 items,
        // which is the first page.
        TestSupport.waitFor(() -> {
            ArticleFragment f = Knowledge.column((FragmentActivity) home, ArticleFragment.class, "50");
            return f != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView()).getAdapter()).getData().size() >= 10;
        });
        return (RecyclerView) Knowledge.column((FragmentActivity) home, ArticleFragment.class, "50").getView();
    }

    private static void tap(View v) {
        // Each tap first moves the Robolectric clock forward one second, so taps within one test
        // are a second apart in the app's time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private JSONObject article(String id) {
        // Linear scan of the stub's knowArticles table; returns null if no row has the id.
        for (Object o : server.table("knowArticles")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void columnListsArticlesPageByPageAndOpensThem() {
        RecyclerView list = firstColumn();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds exactly 10 articles; the load-more below must raise the total to
        // 12.
        assertEquals(10, adapter.getData().size());
        View top = Knowledge.row(list, "高血压患者的日常饮食指南");
        assertNotNull(TestSupport.texts(list).toString(), top);
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_top).getVisibility());

        // Puts the adapter's load-more module into loading, which requests the next page from the
        // stub.
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestSupport.waitFor(() -> adapter.getData().size() == 12);

        tap(Knowledge.row(list, "冬季如何预防心脑血管疾病"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL is CIRCLE_DETAIL followed by the article id 4002.
        assertEquals(WebUrlConfig.CIRCLE_DETAIL + "4002", detail.getStringExtra(WebExplorerFragment.EXTRA_URL));

        // the author's page: a doctor's own articles
        tap(Knowledge.row(list, "高血压患者的日常饮食指南").findViewById(R.id.iv_head));
        Activity center = TestSupport.follow(home);
        TestSupport.waitFor(() -> {
            Knowledge.layout(center.getWindow().getDecorView());
            return TestSupport.texts(center.getWindow().getDecorView()).contains("慢阻肺患者的家庭氧疗");
        });
        String shown = TestSupport.describe(center);
        assertTrue(shown, shown.contains("fragment: ArticleCenterFragment"));
        assertTrue(shown, shown.contains("张明华"));
        // The author's page must list 慢阻肺患者的家庭氧疗 and leave out 冬季如何预防心脑血管疾病.
        assertTrue(shown, !shown.contains("冬季如何预防心脑血管疾病"));
    }

    @Test
    public void praiseTwiceTogglesBack() {
        RecyclerView list = firstColumn();
        View row = Knowledge.row(list, "冬季如何预防心脑血管疾病");
        // Article 4002 starts with 10 praises.
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_praise_nums)).getText().toString());

        tap(row.findViewById(R.id.iv_praise));
        // The row is looked up again after each tap instead of reusing the view, since the list
        // can rebind its rows.
        TestSupport.waitFor(() -> "11".equals(((TextView) Knowledge.row(list, "冬季如何预防心脑血管疾病")
                .findViewById(R.id.tv_praise_nums)).getText().toString()));
        // The stub's praiseCount follows the list: 11 after the first tap and back to 10 after the
        // second.
        assertEquals(11, article("4002").getIntValue("praiseCount"));

        tap(Knowledge.row(list, "冬季如何预防心脑血管疾病").findViewById(R.id.iv_praise));
        TestSupport.waitFor(() -> "10".equals(((TextView) Knowledge.row(list, "冬季如何预防心脑血管疾病")
                .findViewById(R.id.tv_praise_nums)).getText().toString()));
        assertEquals(10, article("4002").getIntValue("praiseCount"));
    }

    @Test
    public void followAndShareFromTheList() {
        RecyclerView list = firstColumn();
        // 孙立新 (1007) is not followed yet
        tap(Knowledge.row(list, "糖尿病患者运动的五个注意事项").findViewById(R.id.btn_focus));
        // The button reads 已关注 once the follow is done; the knowFollows table must then hold a row
        // from doctor 1001 to 1007.
        TestSupport.waitFor(() -> "已关注".equals(((TextView) Knowledge.row(list, "糖尿病患者运动的五个注意事项")
                .findViewById(R.id.btn_focus)).getText().toString()));
        boolean followed = false;
        for (Object o : server.table("knowFollows")) {
            JSONObject f = (JSONObject) o;
            // With |=, followed stays true once any row matches.
            followed |= "1001".equals(f.getString("doctorId")) && "1007".equals(f.getString("targetId"));
        }
        assertTrue(followed);

        tap(Knowledge.row(list, "冬季如何预防心脑血管疾病").findViewById(R.id.ll_more));
        TestSupport.idle(200);
        // ll_more opens a share sheet as a dialog, which becomes the latest dialog Robolectric
        // tracked.
        assertNotNull(ShadowDialog.getLatestDialog());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.share_friend));
        // nextWeb skips any other screens started earlier and returns the first web page found.
        Intent choose = Knowledge.nextWeb(home);
        // Expected URL: CHOOSEUSERS, then the article id 4002, then &type=share.
        assertEquals(WebUrlConfig.CHOOSEUSERS + "4002&type=share", choose.getStringExtra(WebExplorerFragment.EXTRA_URL));
        // a forwarded share earns points (H5SHARE)
        TestSupport.waitFor(() -> server.table("meScoreLogs").toString().contains("doctor_score_rule_forward"));
    }

    @Test
    public void emptyColumnShowsTheEmptyView() {
        firstColumn();
        ArticleController c = Knowledge.controller(home);
        // Tab 5 holds the column with id 53, which the wait below finds showing the adapter's
        // empty view.
        Knowledge.selectTab(c, 5);
        TestSupport.waitFor(() -> {
            ArticleFragment f = Knowledge.column((FragmentActivity) home, ArticleFragment.class, "53");
            return f != null && ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView()).getAdapter()).hasEmptyView();
        });
        RecyclerView list = (RecyclerView) Knowledge.column((FragmentActivity) home, ArticleFragment.class, "53").getView();
        Knowledge.layout(list);
        // No row from column 50 appears in this list, and its empty view reads 暂无数据.
        assertNull(Knowledge.row(list, "高血压患者的日常饮食指南"));
        assertTrue(TestSupport.texts(list).contains("暂无数据"));
    }
}
