/*
 * Runs the signed-in main screen under Robolectric against a local backend that each test starts
 * fresh and stops afterwards. Most tests sign in through TestSupport, launch the home activity,
 * then act on it with clicks, EventBus posts or rows added to the server's tables, and check the
 * pager page, badges, dialogs or started intents. Shared helpers read the pager index, click a
 * view after advancing the simulated clock, check the newest dialog, and open a fragment inside
 * HolderActivity. Other tests cover the version compare, push id upload, location storage and the
 * consent web page.
 */
package com.drariren.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.HolderActivity;
import com.drariren.doctor.activity.LoginActivity;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.dialog.AuthDialog;
import com.drariren.doctor.dialog.UpdateDialog;
import com.drariren.doctor.fragment.DiagnosisFragment;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.clinic.ClinicPhoneFragment;
import com.drariren.doctor.fragment.im.SystemMessageFragment;
import com.drariren.doctor.fragment.mine.AuthFragment;
import com.drariren.doctor.fragment.mine.MeFragment;
import com.drariren.doctor.fragment.mine.PersonProvideInfoFragment;
import com.drariren.doctor.fragment.patient.PatientGroupFragment;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.manager.LocationManager;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.VersionUtil;
import com.lib.view.NumberProgressBar;
import com.mob.pushsdk.MobPush;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/** The main screen after sign-in: home pages and tabs, version check, push id, location, fragment host, web pages. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Backend for the current test; every sign-in and table read below goes through it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so rows added by one test, such as an extra app version, do not
        // reach the next.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Index of the pager page now shown; the tab tests compare it with fixed positions 0 to 4.
     */
    private static int page(Activity home) {
        return ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem();
    }

    private static void tap(Activity home, int id) {
        // Each click happens one simulated second after the last, so clicks in quick succession
        // never share a timestamp; the 50 ms idle then lets the click's posted work run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        home.findViewById(id).performClick();
        TestSupport.idle(50);
    }

    /**
     * Only the newest dialog is checked, so an older dialog of the same class that is still open
     * does not count.
     */
    private static boolean showing(Class<? extends Dialog> cls) {
        Dialog d = ShadowDialog.getLatestDialog();
        return cls.isInstance(d) && d.isShowing();
    }

    /**
     * The default signed-in account is certified, so every tab switches or opens its page without
     * the auth dialog.
     */
    @Test
    public void certifiedDoctorLoadsInfoAndSwitchesAllFivePages() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        assertTrue(home instanceof MainActivity);
        // Waits for both the stored auth status and the loaded doctor name, so the tab checks run
        // after the profile request has come back.
        TestSupport.waitFor(() -> "1".equals(AppPreferenceManager.getAuthStatus())
                && "王医生".equals(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName()));
        // Five pages, while only four tabs below change the page; the invitation tab opens a web
        // screen instead.
        assertEquals(5, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());

        // Tab-to-page map traced here: room 1, cirlce 2, me 4, article 0.
        tap(home, R.id.tab_main_room);
        assertEquals(1, page(home));
        tap(home, R.id.tab_main_cirlce);
        assertEquals(2, page(home));
        tap(home, R.id.tab_main_me);
        assertEquals(4, page(home));
        assertTrue(home.findViewById(R.id.tv_tab_main_me).isSelected());
        tap(home, R.id.tab_main_article);
        assertEquals(0, page(home));
        // A certified doctor passes through all of these without the auth dialog.
        assertFalse(showing(AuthDialog.class));

        // The result is dropped on purpose; the list read after the tap is the one searched for
        // the web screen.
        Screens.started();
        tap(home, R.id.tab_main_invitation);
        // The invitation tab opens WebActivity with the doctor QR code URL rather than turning a
        // page.
        Intent web = Screens.startedOf(Screens.started(), WebActivity.class);
        assertEquals(WebUrlConfig.DOCTOR_QRCODE, web.getStringExtra(WebExplorerFragment.EXTRA_URL));
    }

    @Test
    public void firstPageFillsTheScreenAboveTheTabs() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        ViewPager pager = home.findViewById(R.id.pager);
        assertTrue(pager.getHeight() > 0);
        View article = null;
        // Finds the pager child that is the article page's view; the loop keeps the last match.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof com.drariren.doctor.fragment.home2.ArticleController) {
                article = pager.getChildAt(i);
            }
        }
        // the article page's content (its refresh layout) takes most of the pager, the tabs below it
        android.graphics.Rect content = new android.graphics.Rect();
        android.graphics.Rect tab = new android.graphics.Rect();
        assertTrue(article.findViewById(R.id.refreshLayout).getGlobalVisibleRect(content));
        assertTrue(home.findViewById(R.id.tab_main_me).getGlobalVisibleRect(tab));
        // The message gives the content rect and pager height if the check fails.
        assertTrue(content + " in " + pager.getHeight(), content.height() > pager.getHeight() / 2);
        assertTrue(content.bottom <= tab.top);
    }

    @Test
    public void uncertifiedDoctorGetsAuthDialogThatOpensCertification() {
        // Signs in with a second seeded phone number whose auth status is "0".
        TestSupport.signIn(server, "13800000002");
        Activity home = TestSupport.launch();
        TestSupport.waitFor(() -> "0".equals(AppPreferenceManager.getAuthStatus())
                && "李医生".equals(DoctorInfoCenter.getInstance().getDoctorInfoBean().getName()));

        // Each of these three tabs must be blocked the same way: auth dialog shown, pager still on
        // page 0, no web screen started.
        for (int tab : new int[]{R.id.tab_main_room, R.id.tab_main_cirlce, R.id.tab_main_invitation}) {
            // Clears the dialog record so each pass sees only the dialog its own tap raised.
            ShadowDialog.reset();
            Screens.started();
            tap(home, tab);
            assertTrue(showing(AuthDialog.class));
            assertEquals(0, page(home));
            assertNull(Screens.startedOf(Screens.started(), WebActivity.class));
        }
        // The auth button of the last raised dialog opens the certification web page with its own
        // URL and title.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_auth).performClick();
        Intent web = Screens.startedOf(Screens.started(), WebActivity.class);
        assertEquals(WebUrlConfig.PERFECT_USERINFO_NEW, web.getStringExtra(WebExplorerFragment.EXTRA_URL));
        assertEquals("医生认证", web.getStringExtra(WebExplorerFragment.EXTRA_TITLE));
        // the me page stays open to him
        tap(home, R.id.tab_main_me);
        assertEquals(4, page(home));
    }

    @Test
    public void eventsSwitchPagesShowBadgesAndKillSignsOut() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        // One badge view is used both for friend requests and for unread IM messages.
        View friends = home.findViewById(R.id.v_tab_msgCount);
        // the seed has one open friend request for this doctor
        TestSupport.waitFor(() -> friends.getVisibility() == View.VISIBLE);

        // Page-switch events get the same one-second clock step as taps before each post.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        EventBus.getDefault().post(new RefreshDataEvent("GO_TAB", "1"));
        assertEquals(1, page(home));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        EventBus.getDefault().post(new RefreshDataEvent("GO_TAB", "0"));
        assertEquals(0, page(home));
        // Needs a 300 ms idle before the pager reaches page 2, unlike GO_TAB, which is checked at
        // once.
        EventBus.getDefault().post(new RefreshDataEvent("GO_ROOT_HOME"));
        TestSupport.idle(300);
        assertEquals(2, page(home));

        // the same badge also stands for unread IM messages
        EventBus.getDefault().post(new RefreshDataEvent("IM_UN_READ_NUM", "0", 2));
        assertEquals(View.GONE, friends.getVisibility());
        EventBus.getDefault().post(new RefreshDataEvent("IM_UN_READ_NUM", "1", 1));
        assertEquals(View.VISIBLE, friends.getVisibility());

        View consult = home.findViewById(R.id.v_tab_home_msgCount);
        // The consult badge follows the count: 1 shows it, 0 hides it.
        EventBus.getDefault().post(new RefreshDataEvent("newConsultSilentPush", 1));
        assertEquals(View.VISIBLE, consult.getVisibility());
        EventBus.getDefault().post(new RefreshDataEvent("newConsultSilentPush", 0));
        assertEquals(View.GONE, consult.getVisibility());

        Screens.started();
        // Kill event must both start the login screen and leave the user signed out.
        EventBus.getDefault().post(new RefreshDataEvent("LOGIN_KILL"));
        assertNotNull(Screens.startedOf(Screens.started(), LoginActivity.class));
        assertFalse(UserUtil.getInstance().isLogin());
    }

    @Test
    public void sameVersionShowsNothingNewerShowsUpdateAndDownloads() throws Exception {
        TestSupport.signIn(server);
        TestSupport.launch();
        // 500 ms gives the version request time to answer before checking that no dialog appeared.
        TestSupport.idle(500);
        assertFalse(showing(UpdateDialog.class));

        JSONObject newer = new JSONObject();
        newer.put("appType", 1);
        newer.put("platform", "android");
        newer.put("version", "1.1.0");
        newer.put("description", "1. 新版本说明");
        newer.put("forceUpdate", false);
        newer.put("fileName", "renhe-doctor-1.1.0.apk");
        // A newer row, 1.1.0, is added; the next launch reads it and offers the update.
        server.table("appVersions").add(newer);
        // Storage permissions are granted before the second launch, since the download below
        // writes a file to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.launch();
        TestSupport.waitFor(() -> showing(UpdateDialog.class));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 新版本说明", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());

        // The download service is bound first so the update button's download can run in the test.
        Screens.bindDownloadService();
        update.findViewById(R.id.tv_right_text).performClick();
        AtomicReference<Intent> install = new AtomicReference<>();
        TestSupport.waitFor(() -> {
            // FileDownloader hands its progress to the main thread with a short delay
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The installer is reached through an ACTION_VIEW intent; the loop keeps the last one
            // seen.
            for (Intent i : Screens.started()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install.set(i);
                }
            }
            return install.get() != null;
        });
        // the file the stand-in serves, whole, handed to the installer
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        // Where the app writes the download, under the app's external downloads folder.
        java.io.File apk = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(
                android.os.Environment.DIRECTORY_DOWNLOADS), "apk/update.apk");
        // Fetches the same file from the server and compares lengths, so a partly written download
        // fails the test.
        try (java.io.InputStream served = new java.net.URL(server.url() + "download/renhe-doctor-1.1.0.apk").openStream()) {
            assertEquals(served.readAllBytes().length, apk.length());
        }
    }

    @Test
    public void versionCompareIsByNumberPartByPart() {
        assertTrue(VersionUtil.isNewVersionName("1.0.0", "1.1.0"));
        assertTrue(VersionUtil.isNewVersionName("1.2.9", "1.2.10"));
        assertFalse(VersionUtil.isNewVersionName("1.0.0", "1.0.0"));
        // A shorter name with equal parts, "1.0" against "1.0.0", does not count as newer.
        assertFalse(VersionUtil.isNewVersionName("1.0", "1.0.0"));
        assertFalse(VersionUtil.isNewVersionName("1.0.0", "0.9.5"));
        assertFalse(VersionUtil.isNewVersionName("1.2.10", "1.2.9"));
        // An empty new version is never newer.
        assertFalse(VersionUtil.isNewVersionName("1.0.0", ""));
    }

    @Test
    public void pushIdIsSavedAfterSignIn() {
        TestSupport.signIn(server);
        TestSupport.launch();
        AtomicReference<String> rid = new AtomicReference<>();
        // Reads the same id from the push SDK to match it against the uploaded row.
        MobPush.getRegistrationId(rid::set);
        TestSupport.waitFor(() -> server.table("pushRids").size() > 0);
        JSONObject row = server.table("pushRids").getJSONObject(0);
        // "1001" is the id of the default signed-in doctor in the seed.
        assertEquals("1001", row.getString("doctorId"));
        assertEquals(rid.get(), row.getString("rid"));
    }

    @Test
    public void grantedLocationStartsLocatingAndStoresTheFix() throws Exception {
        // Clears the singleton by reflection so the check below only passes if this launch created
        // it anew.
        java.lang.reflect.Field instance = LocationManager.class.getDeclaredField("uniqueInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestSupport.signIn(server);
        TestSupport.launch();
        // Polls until the launch has set the singleton; reflection failures are turned into
        // assertion errors.
        TestSupport.waitFor(() -> {
            try {
                return instance.get(null) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // A reading with error code 0 counts as success, so its fields are stored.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setCountry("中国");
        fix.setAddress("北京市东城区");
        ((LocationManager) instance.get(null)).onLocationChanged(fix);
        // Latitude and longitude come back as strings, 39.9 as "39.9".
        AppPreferenceManager prefs = AppPreferenceManager.getInstance();
        assertEquals("39.9", prefs.getAmapLat());
        assertEquals("116.4", prefs.getAmapLng());
        assertEquals("北京市", prefs.getCity());
        assertEquals("北京市", prefs.getProvince());
        assertEquals("北京市东城区", prefs.getAddress());
    }

    /**
     * Opens the given intent in HolderActivity, gives it 100 ms to attach its fragment, and
     * returns the fragment on top.
     */
    private static QMUIFragment hosted(Intent intent) {
        QMUIFragmentActivity holder = Screens.open(HolderActivity.class, intent);
        TestSupport.idle(100);
        return holder.getCurrentFragment();
    }

    @Test
    public void holderOpensEachFragmentItIsAskedFor() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        Bundle phone = new Bundle();
        phone.putString("phone", "01088886666");
        Bundle notice = new Bundle();
        notice.putString("noticeType", "1");
        notice.putString("title", "系统消息");
        Bundle provide = new Bundle();
        // An empty data string is enough for this fragment to open.
        provide.putString("data", "");
        Object[][] cases = {
                {MeFragment.class, null}, {PatientGroupFragment.class, null}, {ClinicPhoneFragment.class, phone},
                {PersonProvideInfoFragment.class, provide}, {AuthFragment.class, null},
                {DiagnosisFragment.class, null}, {SystemMessageFragment.class, notice}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends QMUIFragment> cls = (Class<? extends QMUIFragment>) c[0];
            // Uses the extras overload only where the case carries a bundle.
            Intent intent = c[1] == null ? HolderActivity.of(home, cls) : HolderActivity.of(home, cls, (Bundle) c[1]);
            QMUIFragment shown = hosted(intent);
            assertTrue(cls.getSimpleName() + " shows " + shown, cls.isInstance(shown));
        }
    }

    @Test
    public void consentLinkOpensWebPageWithTitleProgressAndWebCloseEndsIt() {
        Activity launcher = org.robolectric.Robolectric.buildActivity(
                com.drariren.doctor.activity.LauncherActivity.class).setup().get();
        // Clicking the dialog's content text starts the web screen that follow then brings up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content).performClick();
        Activity web = TestSupport.follow(launcher);
        assertTrue(web instanceof WebActivity);
        WebExplorerFragment page = Screens.fragment(web, WebExplorerFragment.class);
        assertNotNull(page);
        com.qmuiteam.qmui.widget.QMUITopBarLayout bar = web.findViewById(R.id.topbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("用户协议及隐私政策", bar.getTopBar().getTitle().toString());
        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.webview_container);
        // The X5 view wraps a platform WebView, whose shadow records the loaded URL and the chrome
        // client.
        android.webkit.WebView inner = (android.webkit.WebView) x5.getView();
        assertEquals(WebUrlConfig.USER_AGREEMENT, shadowOf(inner).getLastLoadedUrl());

        NumberProgressBar progress = web.findViewById(R.id.progress_bar);
        // Progress below 100 shows the bar at that value; reaching 100 hides it.
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The web close event finishes the web screen.
        EventBus.getDefault().post(new RefreshDataEvent(WebActivity.EVENT_WEB_CLOSE));
        assertTrue(web.isFinishing());
    }
}
