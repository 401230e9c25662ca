/*
 * A single Robolectric test checks the knowledge page on the home screen after sign-in. It covers
 * the six tabs and pager pages, the doctor header, the unread dot, the banner of names, the
 * embedded search web view, and where the message and add icons lead. Clicks that open a web page
 * are checked through webUrl, which reads the next activity home started, requires it to be
 * WebActivity, and returns its URL extra. The default event bus is replaced before the run and the
 * stub server is stopped after it.
 */
package com.drariren.doctor.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.drariren.doctor.view.NestedScrollWebView;
import com.lib.config.WebUrlConfig;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.superluo.textbannerlibrary.TextBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class KnowledgePageTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Knowledge.freshEventBus();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen
     * opened by the latest click.
     */
    private static String webUrl(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebExplorerFragment.EXTRA_URL);
    }

    @Test
    public void knowledgePageShowsColumnsHeaderBannerRedDotAndMenus() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        ArticleController c = Knowledge.controller(home);

        QMUITabSegment2 tabs = c.findViewById(R.id.tab);
        // The tab strip and the pager must agree: 6 tabs and 6 pages.
        assertEquals(6, tabs.getTabCount());
        assertEquals(6, Knowledge.pager(c).getAdapter().getItemCount());
        assertEquals("王医生", ((android.widget.TextView) c.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals(View.VISIBLE, c.findViewById(R.id.iv_unread_icon).getVisibility());
        assertEquals(Arrays.asList("孙立新", "陈思远", "赵雪梅"), ((TextBannerView) c.findViewById(R.id.text_banner)).getDatas());

        // the search page on the system web view, its bridge handler in place
        NestedScrollWebView search = c.findViewById(R.id.nestedScrollWebView);
        // The shadow's last loaded URL shows which page the web view was given; only its path and
        // query are checked.
        assertTrue(shadowOf((WebView) search).getLastLoadedUrl().endsWith("/circle/search?from=index"));
        assertNotNull(search.getRegistedHandler().get("go"));

        c.findViewById(R.id.iv_msg).performClick();
        assertEquals(WebUrlConfig.NOTICE_LIST, webUrl(home));

        // 话题 offers its add page
        Knowledge.selectTab(c, 3);
        assertEquals(View.VISIBLE, c.findViewById(R.id.iv_art_add).getVisibility());
        // The clock moves forward a second before this click, the same step the list tests take
        // before each tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        c.findViewById(R.id.iv_art_add).performClick();
        assertEquals(WebUrlConfig.CIRCLE_ADD_TOPIC, webUrl(home));
        // 诊疗指南 has none
        Knowledge.selectTab(c, 5);
        // On tab 5 the add icon is GONE, not merely invisible.
        assertEquals(View.GONE, c.findViewById(R.id.iv_art_add).getVisibility());
    }
}
