/*
 * Robolectric tests drive the doctor app's "me" screens against a stub backend that is started
 * fresh before each test and stopped after it. Each test signs in and opens a home tab through the
 * Pages helpers, taps views, and follows the intents those taps start. It then checks both the
 * texts on screen and the rows the server stored in its tables (meEvaluations, meSignatures,
 * webUploads, doctors). The checks read Robolectric's shadow state (latest dialog, latest toast,
 * next started activity), so each check must come after the tap and after an idle or waitFor that
 * lets replies arrive.
 */
package com.drariren.doctor.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.AppointmentManageActivity;
import com.drariren.doctor.activity.EvaluationManageActivity;
import com.drariren.doctor.activity.LoginActivity;
import com.drariren.doctor.activity.mine.MineHistoryConsultActivity;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.activity.mine.SettingActivity;
import com.drariren.doctor.activity.mine.SignatureCommitActivity;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.fragment.home.HomeController;
import com.drariren.doctor.fragment.home2.MeController;
import com.drariren.doctor.fragment.mine.AuthFragment;
import com.drariren.doctor.fragment.mine.MeFragment;
import com.drariren.doctor.model.DoctorInfoCenter;
import com.lib.other.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.BackendServer;

/** The me page, settings and sign-out, evaluations, the signature prompt. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {
    /**
     * One stub server per test; the evaluation and doctor lookups below read its tables, so they
     * only work between setUp and tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test, so tables changed by one test (hidden evaluations, stored
        // signatures, uploads) never leak into the next.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stopping it after each test lets the next setUp start a new instance.
        server.stop();
    }

    /** Clicks the first view under root showing exactly the text. */
    static boolean clickText(View root, String text) {
        // Depth-first, children in index order; a match needs the whole text to be equal, so "退出"
        // finds the exit button but not the "是否退出登录?" label in the same dialog.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            // Labels often sit inside a clickable row or button container, so the walk climbs to
            // the nearest clickable ancestor; if none exists it stops at the topmost View and taps
            // that.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            Pages.tap(target);
            return true;
        }
        // The first hit ends the whole search; when nothing matches, false comes back and callers
        // assert on it.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row of a list or grid that shows the text. */
    static void tapItem(RecyclerView list, String text) {
        // lists sit in scroll views: give it room for all its rows
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        // An exact 1080x3000 measure and layout makes the list create holders for all rows that
        // fit in 3000 px; rows beyond that have no holder and are skipped by the null check below.
        list.layout(0, 0, 1080, 3000);
        // Matching is by substring of the row's joined texts, so a row showing "评价管理" plus a badge
        // still matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && Pages.shown(h.itemView).contains(text)) {
                Pages.tap(h.itemView);
                return;
            }
        }
        // Reached only when no laid-out row contains the text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void meShowsTheDoctorCardAndTheSignaturePromptLeadsToCertification() {
        // The signature prompt appears on its own when the tab opens, so the latest dialog is read
        // without tapping anything.
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        MeController me = Pages.page(home, MeController.class);
        assertEquals("王医生", ((TextView) me.findViewById(R.id.tv_doc_name)).getText().toString());
        assertTrue(Pages.shown(me), Pages.shown(me).contains("仁和医院"));
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        assertTrue(Pages.shown(sign.getWindow().getDecorView()).contains("电子签名认证"));
        // "去认证" leads to the certification screen, which shows the signed-in doctor's mobile
        // number.
        assertTrue(clickText(sign.getWindow().getDecorView(), "去认证"));
        Activity auth = Pages.next(home);
        assertEquals(PersonalAuthenticationActivity.class, auth.getClass());
        assertTrue(Pages.shown(auth), Pages.shown(auth).contains("13800000001"));
    }

    @Test
    public void customerServiceBelowTheFoldCallsTheServiceNumber() {
        // Granted first so tapping the row starts the call intent itself rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        MeController me = Pages.page(home, MeController.class);
        RecyclerView services = me.findViewById(R.id.rv_service);
        View row = null;
        // Only children already laid out are scanned, and the row's joined texts must equal "客服中心"
        // exactly; if several match, the last one wins.
        for (int i = 0; i < services.getChildCount(); i++) {
            if (Pages.shown(services.getChildAt(i)).equals("客服中心")) {
                row = services.getChildAt(i);
            }
        }
        // the page scrolls down to it, as a user would
        ((androidx.core.widget.NestedScrollView) me.findViewById(R.id.scrollview)).scrollTo(0, 100000);
        // Scrolling to 100000 is clamped to the bottom of the page; the row must then have a
        // visible area on screen before it is tapped.
        assertTrue(row.getGlobalVisibleRect(new android.graphics.Rect()));
        Pages.tap(row);
        // getNextStartedActivity removes the intent from the queue; it must be a direct call to
        // the tel: URI built from the customer-service string resource.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + home.getString(R.string.set_customer_service), call.getDataString());
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        Pages.tap(Pages.page(home, MeController.class).findViewById(R.id.iv_me_setting));
        Activity settings = Pages.next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        Pages.tap(settings.findViewById(R.id.ll_versionCode));
        Activity versions = Pages.next(settings);
        // The version screen's joined texts begin with the newest release heading and its date.
        assertTrue(Pages.shown(versions), Pages.shown(versions).startsWith("医生端1.0.0主要更新|2024.03.01|"));
        // The exit button is on the settings screen opened earlier, which stays reachable after
        // the version screen was started.
        Pages.tap(settings.findViewById(R.id.set_btn_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Pages.shown(confirm.getWindow().getDecorView()).contains("是否退出登录?"));
        assertTrue(clickText(confirm.getWindow().getDecorView(), "退出"));
        // Idling lets the sign-out work finish before the session, the finishing settings screen
        // and the started login screen are checked.
        TestSupport.idle(300);
        assertFalse(UserUtil.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        Activity login = Pages.next(settings);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(android.text.TextUtils.isEmpty(UserUtil.getInstance().getToken()));
    }

    private JSONObject evaluation(String id) {
        // Each call scans the table again, so waitFor polling sees the server's updates to the
        // row.
        for (Object o : server.table("meEvaluations")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        // The missing id is the assertion message.
        throw new AssertionError(id);
    }

    @Test
    public void evaluationsListScoresAndHideOne() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        tapItem(Pages.page(home, MeController.class).findViewById(R.id.rv_service), "评价管理");
        Activity eva = Pages.next(home);
        assertEquals(EvaluationManageActivity.class, eva.getClass());
        RecyclerView rv = eva.findViewById(R.id.rv);
        // Five rows in the list; the tab counts below split them as 2+1+1+1 = 5, matching "全部(5)".
        assertEquals(5, rv.getAdapter().getItemCount());
        assertTrue(Pages.shown(eva), Pages.shown(eva).contains("全部(5)|满意(2)|不满意(1)|一般(1)|系统默认(1)"));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Pages.shown(row).contains("孩子退烧了，谢谢医生！|满意|隐藏"));
        // Hides the first row, which the waitFor below identifies as evaluation 9005.
        Pages.tap(row.findViewById(R.id.btn_eva_hidden));
        TestSupport.waitFor(() -> evaluation("9005").getBooleanValue("hidden"));
        // The server flag is set before the app has handled the reply; idling lets the list
        // redraw.
        TestSupport.idle(200);
        // the server keeps the hidden row (hidden:true); the app keeps showing it, marked hidden,
        // its button now offering to show it again
        assertEquals(5, rv.getAdapter().getItemCount());
        // The holder is fetched again because rebinding can replace the row view read earlier.
        View hidden = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Pages.shown(hidden), Pages.shown(hidden).contains("孩子退烧了，谢谢医生！|满意|显示"));
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.iv_hidden).getVisibility());
    }

    @Test
    public void signatureIsSubmittedWithTheIdentityEnteredOnCertification() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        Activity auth = Pages.next(home);
        ((TextView) auth.findViewById(R.id.et_sign_mobile)).setText("13800000001");
        Pages.tap(auth.findViewById(R.id.tv_sign_send_code));
        // Waits until the stub server has issued a code for that number, then fills the form with
        // that exact code.
        TestSupport.waitFor(() -> server.smsCodes.containsKey("13800000001"));
        fillCertification(auth, server.smsCodes.get("13800000001"));
        Pages.tap(auth.findViewById(R.id.btn_sign_next));
        // Permission requests are intents without a component, so this waits for a real screen to
        // be started.
        TestSupport.waitFor(() -> Pages.peekNext(auth) != null && Pages.peekNext(auth).getComponent() != null);
        Activity commit = Pages.next(auth);
        assertEquals(SignatureCommitActivity.class, commit.getClass());
        assertTrue(Pages.shown(commit), Pages.shown(commit).contains("提交"));
        // what SignatureCommitActivity submits with the signature, as the certification step left it
        AppPreferenceManager pref = AppPreferenceManager.getInstance();
        assertEquals("王建国", pref.getSignName());
        // The form was filled with a lowercase "x" at the end of the ID card, but the stored card
        // ends in uppercase "X", so the certification step saved it in uppercase.
        assertEquals("11010519491231002X", pref.getSignCard());
        assertEquals("13800000001", pref.getSignMobile());
        assertEquals("北京市", pref.getProvince());
        assertEquals("朝阳区建国路1号", pref.getAddress());

        // 提交: the picture goes up through the upload service, its address with the identity to ELECTRONICSIGNATURE
        Pages.tap(commit.findViewById(R.id.btn_commit));
        // The signature row appears only after the picture upload and the signature request have
        // both completed.
        TestSupport.waitFor(() -> !server.table("meSignatures").isEmpty());
        TestSupport.idle(200);
        JSONObject sign = server.table("meSignatures").getJSONObject(0);
        // All five identity fields are joined with "|" so that a single comparison checks them in
        // order.
        assertEquals("王建国|11010519491231002X|13800000001|北京市|朝阳区建国路1号", String.join("|", sign.getString("name"),
                sign.getString("idCard"), sign.getString("mobile"), sign.getString("province"), sign.getString("address")));
        JSONObject upload = server.table("webUploads").getJSONObject(0);
        assertTrue(upload.getIntValue("size") > 0);
        // The stored signature address is the server's base URL plus static/upload/ plus the key
        // of the first upload.
        assertEquals(server.url() + "static/upload/" + upload.getString("key"), sign.getString("electronicSignatureUrl"));
        // The server also marks the doctor's record as signature-certified.
        assertTrue(doctor().getBooleanValue("signatureAuth"));
        // the screen now offers the certificate and a way back; the certification step below it has closed
        assertEquals(View.VISIBLE, commit.findViewById(R.id.btn_look_certificate).getVisibility());
        assertEquals(View.GONE, commit.findViewById(R.id.btn_commit).getVisibility());
        assertEquals("返回", ((TextView) commit.findViewById(R.id.btn_re_certification)).getText().toString());
        // The certification screen beneath has been finished, so going back does not return to it.
        assertTrue(auth.isFinishing());
    }

    /** The signed-in doctor's record on the server (what DOCTORINFO answers). */
    private JSONObject doctor() {
        // Finds the doctor by mobile number and returns its nested "info" object, the part that
        // the doctor-info reply carries.
        for (Object o : server.table("doctors")) {
            if ("13800000001".equals(((JSONObject) o).getString("mobile"))) {
                return ((JSONObject) o).getJSONObject("info");
            }
        }
        throw new AssertionError("no doctor");
    }

    @Test
    public void certificationShowsTheDoctorAndRefusesABadIdCardOrAWrongCode() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        Activity auth = Pages.next(home);
        // The name field is prefilled from the doctor's profile before anything is typed.
        assertEquals("王医生", ((TextView) auth.findViewById(R.id.et_sign_name)).getText().toString());
        // "000000" is not the code the server issued, so the later server check must fail.
        fillCertification(auth, "000000");
        ((TextView) auth.findViewById(R.id.et_sign_card)).setText("110105194912310021");
        Pages.tap(auth.findViewById(R.id.btn_sign_next));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) auth.findViewById(R.id.et_sign_card)).setText("11010519491231002X");
        Pages.tap(auth.findViewById(R.id.btn_sign_next));
        // With a valid card the form reaches the server, whose wrong-code answer arrives as a
        // toast.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Intent opened = Pages.peekNext(auth);
        // Nothing opened, or only a componentless permission request.
        assertTrue(opened == null || opened.getComponent() == null);
        assertFalse(auth.isFinishing());
        // No signature was stored, since the flow stopped at the code check.
        assertTrue(server.table("meSignatures").isEmpty());
    }

    /** Fills the certification form with the SMS code given and signs on the pad. */
    private static void fillCertification(Activity auth, String code) {
        ((TextView) auth.findViewById(R.id.et_sign_name)).setText("王建国");
        ((TextView) auth.findViewById(R.id.et_sign_card)).setText("11010519491231002x");
        ((TextView) auth.findViewById(R.id.et_sign_mobile)).setText("13800000001");
        ((TextView) auth.findViewById(R.id.et_sign_code)).setText(code);
        ((TextView) auth.findViewById(R.id.et_sign_province)).setText("北京市");
        ((TextView) auth.findViewById(R.id.et_sign_city)).setText("北京市");
        ((TextView) auth.findViewById(R.id.et_sign_address)).setText("朝阳区建国路1号");
        // a stroke on the pad
        ViewGroup pad = auth.findViewById(R.id.fl_sign_pad);
        // The drawing view is the first child of the pad container.
        View signPad = pad.getChildAt(0);
        // All three events share this down time, and their event times step 10 ms apart so they
        // form one gesture.
        long t = android.os.SystemClock.uptimeMillis();
        // Down at (10,10), move to (60,40), up at (90,50): a single stroke, enough for the pad to
        // hold a signature.
        signPad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        signPad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        signPad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 90, 50, 0));
    }

    @Test
    public void profileShowsTheDoctorAndOpensItsPages() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        Pages.tap(Pages.page(home, MeController.class).findViewById(R.id.rl_info));
        Activity profile = Pages.next(home);
        assertEquals(com.drariren.doctor.activity.mine.PersonalAccountActivity.class, profile.getClass());
        // Labels and values alternate in the joined texts, so this checks each label sits right
        // before its value.
        assertTrue(Pages.shown(profile), Pages.shown(profile).contains("姓名|王医生|性别|男|手机号|13800000001|医院|仁和医院|科室|内科"));
        Pages.tap(profile.findViewById(R.id.ll_btn_personal_introduce));
        // peekNext leaves the intent queued; only its title and URL extras are checked.
        android.content.Intent intro = Pages.peekNext(profile);
        assertEquals("个人简介", intro.getStringExtra("EXTRA_TITLE"));
        assertTrue(intro.getStringExtra("EXTRA_URL").endsWith("introduction?doctorId=1001"));
    }

    @Test
    public void avatarFromTheAlbumIsCompressedUploadedAndSaved() throws Exception {
        // Granted up front so the photo-source dialog appears without a permission request in
        // between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        Pages.tap(Pages.page(home, MeController.class).findViewById(R.id.rl_info));
        Activity profile = Pages.next(home);
        Pages.tap(profile.findViewById(R.id.ll_btn_personal_head));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图库"));
        // The pick intent is kept so the result below can be delivered for that same request.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a 400x400 photo of some 480 KB: more than Luban leaves as it is (100 KB)
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Fixed seed 7 makes the picture the same on every run; random colours leave PNG little to
        // compress, so 400*400*3 bytes comes to about 480 KB.
        java.util.Random random = new java.util.Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        // Written into the app's own files directory so the app can read it through a file URI.
        File photo = new File(profile.getFilesDir(), "photo.png");
        javax.imageio.ImageIO.write(image, "png", photo);
        // Delivers the photo as the album's result, as if the user had picked it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // String.valueOf turns a missing avatar into "null", so the poll keeps waiting instead of
        // failing on null.
        TestSupport.waitFor(() -> String.valueOf(doctor().getString("avatar")).contains("static/upload/"));
        JSONObject upload = server.table("webUploads").getJSONObject(0);
        // Uploaded size must be under half the PNG's size, proving compression ran before the
        // upload; the message shows both sizes.
        assertTrue(upload.getIntValue("size") + " of " + photo.length(), upload.getIntValue("size") < photo.length() / 2);
        assertEquals(server.url() + "static/upload/" + upload.getString("key"), doctor().getString("avatar"));
        TestSupport.idle(200);
        // After idling, the app's in-memory doctor info holds the same avatar address as the
        // server.
        assertEquals(doctor().getString("avatar"), DoctorInfoCenter.getInstance().getDoctorInfoBean().getAvatar());
    }

    @Test
    public void settingsClearTheCacheAndTellHowMuch() throws Exception {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        Pages.tap(Pages.page(home, MeController.class).findViewById(R.id.iv_me_setting));
        Activity settings = Pages.next(home);
        // the cache holds just one picture of 20 KB
        for (File dir : new File[]{settings.getCacheDir(), settings.getExternalCacheDir()}) {
            // Both cache directories are emptied, so only the file written below counts towards
            // the total.
            try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(dir.toPath())) {
                // Reverse path order puts children before their parents, so files go before their
                // folders; the cache root itself is kept.
                all.sorted(java.util.Comparator.reverseOrder()).filter(p -> !p.equals(dir.toPath())).forEach(p -> p.toFile().delete());
            }
        }
        File cached = new File(settings.getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        // 20 * 1024 = 20480 bytes, which the app reports as "20.00KB".
        java.nio.file.Files.write(cached.toPath(), new byte[20 * 1024]);
        Pages.tap(settings.findViewById(R.id.set_btn_clear_cache));
        TestSupport.idle(200);
        // showedToast accepts any toast shown with that text; the latest toast's text is the
        // failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("已清理缓存20.00KB"));
        assertFalse(cached.exists());
        // The pictures subfolder is gone too, not just the file.
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void theOtherMePageOpensFromTheHomeHeadWithCertificationHistoryAndAppointments() {
        // Signs in and launches directly instead of using openTab, because this page is not one of
        // the tabs.
        TestSupport.signIn(server);
        Activity main = TestSupport.launch();
        // the older home page, placed in the running home screen as HomeFragment places its pages
        HomeController older = new HomeController(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(older);
        // Gives the added page time to load its data before its head is tapped.
        TestSupport.idle(300);
        Pages.tap(older.findViewById(R.id.rl_cornor_head));
        Activity me = Pages.next(main);
        // The screen opened hosts MeFragment; Pages.top returns its last-added fragment.
        assertEquals(MeFragment.class, Pages.top(me).getClass());
        assertEquals("王医生", ((TextView) me.findViewById(R.id.tv_doc_name)).getText().toString());
        assertTrue(Pages.shown(me), Pages.shown(me).contains("仁和医院"));

        tapItem(me.findViewById(R.id.rv), "我的认证");
        Activity auth = Pages.next(me);
        assertEquals(AuthFragment.class, Pages.top(auth).getClass());
        // The doctor's certification shows as done while the e-signature does not, so the sign
        // button leads to certification.
        assertEquals("认证成功", ((TextView) auth.findViewById(R.id.tv_auth_status)).getText().toString());
        assertEquals("未认证", ((TextView) auth.findViewById(R.id.tv_sign_status)).getText().toString());
        Pages.tap(auth.findViewById(R.id.btn_sign));
        // Only the target class of the queued intent is checked; the screen is not started.
        assertEquals(PersonalAuthenticationActivity.class.getName(), Pages.peekNext(auth).getComponent().getClassName());

        Pages.tap(me.findViewById(R.id.btn_his_consult));
        Activity history = Pages.next(me);
        assertEquals(MineHistoryConsultActivity.class, history.getClass());
        RecyclerView consults = history.findViewById(R.id.rv_history_consult);
        // the three finished consultations of the seed (the list's last row is its load-more footer)
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) consults.getAdapter()).getData().size());

        Pages.tap(me.findViewById(R.id.btn_appoint));
        // As above, only the intent's target is checked.
        assertEquals(AppointmentManageActivity.class.getName(), Pages.peekNext(me).getComponent().getClassName());
    }
}
