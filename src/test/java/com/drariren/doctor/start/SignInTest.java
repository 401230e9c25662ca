/*
 * Walks the sign-in flows through real activities under Robolectric, backed by a BackendServer
 * that is started per test and whose sessions, issued SMS codes and doctor table the assertions
 * read directly. phoneLogin launches the program and follows LoginActivity to PhoneLoginActivity,
 * where the SMS tests type a phone number and a code and click through. The one-tap tests instead
 * give the emulated SIM a line number before launch, and the server accepts or rejects that
 * number. The last test breaks the session or the account on the server and checks that a home
 * request returns the user to sign-in with the local session cleared.
 */
package com.drariren.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.LoginActivity;
import com.drariren.doctor.activity.PhoneLoginActivity;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.home.HomeFragment;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/** Sign-in by SMS code and by one-tap, from the program's start, and the kick-out back to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The stored consent flag lets launch pass the consent step, which phoneLogin relies on
        // when it expects LoginActivity first.
        SPManager.sPutBoolean("SP_APP_AGREE", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Consent given, not signed in, no one-tap: LauncherActivity → LoginActivity → PhoneLoginActivity. */
    private PhoneLoginActivity phoneLogin() {
        Activity login = TestSupport.launch();
        assertTrue(login instanceof LoginActivity);
        Activity next = TestSupport.follow(login);
        // The description of the login screen serves as the failure message, to show where the
        // flow went instead.
        assertTrue(TestSupport.describe(login), next instanceof PhoneLoginActivity);
        return (PhoneLoginActivity) next;
    }

    /**
     * setText changes the field directly, without simulating key presses.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeSignsInAndOpensHome() {
        PhoneLoginActivity page = phoneLogin();
        type(page, R.id.ed_phone, "13800000001");
        ((CheckBox) page.findViewById(R.id.cbx)).setChecked(true);
        page.findViewById(R.id.btn_send_code).performClick();
        TestSupport.waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        // The test reads the code the server issued for this mobile instead of receiving an SMS.
        String code = server.smsCodes.get("13800000001");
        assertNotNull(code);

        type(page, R.id.ed_code, code);
        page.findViewById(R.id.login).performClick();
        TestSupport.waitFor(page::isFinishing);
        Activity home = TestSupport.follow(page);
        assertTrue(home instanceof MainActivity);
        assertTrue(UserUtil.getInstance().isLogin());
        // server.sessions maps each token to its mobile, so this proves the stored token belongs
        // to the number that signed in.
        assertEquals("13800000001", server.sessions.get(UserUtil.getInstance().getToken()));
        assertEquals("doctor_1001", UserUtil.getInstance().getRid());
        // The messaging token must match the rcToken of the first doctor row.
        assertEquals(server.table("doctors").getJSONObject(0).getString("rcToken"), UserUtil.getInstance().getRToken());
        // A successful sign-in removes the issued code, so the same code cannot be used twice.
        assertFalse("the code is used up", server.smsCodes.containsKey("13800000001"));
        // the new session's token opens the doctor's info
        TestSupport.waitFor(() -> TestSupport.texts(home.getWindow().getDecorView()).contains("王医生"));
    }

    @Test
    public void malformedPhoneSendsNothingAndWrongCodeShowsServerMessage() {
        PhoneLoginActivity page = phoneLogin();
        ((CheckBox) page.findViewById(R.id.cbx)).setChecked(true);
        String invalid = page.getString(R.string.invalid_phone);
        // "1380000" has only seven digits and "23800000001" has eleven digits but starts with 2.
        // Both are rejected on the phone with the invalid_phone toast.
        for (String phone : new String[]{"1380000", "23800000001"}) {
            // Resetting before each attempt makes sure the toast checked belongs to this attempt
            // and not the previous one.
            ShadowToast.reset();
            type(page, R.id.ed_phone, phone);
            page.findViewById(R.id.btn_send_code).performClick();
            TestSupport.idle(100);
            assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        }
        // The wait gives any stray request time to arrive, so an empty code map really means
        // nothing was sent.
        TestSupport.idle(300);
        assertTrue(server.smsCodes.isEmpty());

        type(page, R.id.ed_phone, "13800000001");
        page.findViewById(R.id.btn_send_code).performClick();
        TestSupport.waitFor(() -> server.smsCodes.containsKey("13800000001"));
        // This picks a code that always differs from the issued one: "111111" if the server issued
        // "000000", and "000000" otherwise.
        type(page, R.id.ed_code, "000000".equals(server.smsCodes.get("13800000001")) ? "111111" : "000000");
        page.findViewById(R.id.login).performClick();
        // The toast text is the message the server returns for a wrong code.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertFalse(UserUtil.getInstance().isLogin());
        // A failed check creates no session on the server.
        assertTrue(server.sessions.isEmpty());
    }

    /** The keyboard's Done on the code field goes through the button's checks: no agreement, no sign-in. */
    @Test
    public void doneOnCodeFieldNeedsTheAgreementLikeTheButton() {
        PhoneLoginActivity page = phoneLogin();
        CheckBox agree = page.findViewById(R.id.cbx);
        type(page, R.id.ed_phone, "13800000001");
        agree.setChecked(true);
        page.findViewById(R.id.btn_send_code).performClick();
        TestSupport.waitFor(() -> "验证码已发送！".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCodes.get("13800000001");

        // The agreement is unticked only after the code is sent, so the Done action alone meets
        // the agreement check.
        agree.setChecked(false);
        ShadowToast.reset();
        EditText codeField = page.findViewById(R.id.ed_code);
        codeField.setText(code);
        codeField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.idle(500);
        assertEquals("请先勾选同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(UserUtil.getInstance().isLogin());
        assertTrue(server.sessions.isEmpty());
        // The blocked attempt never reaches the server, so the issued code is still stored
        // unchanged.
        assertEquals("the code is still unused", code, server.smsCodes.get("13800000001"));

        // with the agreement ticked, Done signs in as the button does
        agree.setChecked(true);
        // The same field and code are reused; only the ticked agreement has changed since the
        // blocked attempt.
        codeField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitFor(page::isFinishing);
        assertTrue(TestSupport.follow(page) instanceof MainActivity);
        assertEquals("13800000001", server.sessions.get(UserUtil.getInstance().getToken()));
    }

    /**
     * The phone-state permission is granted and a line number is set on the emulated SIM; the
     * one-tap tests call this before launch, and the number decides which account the server
     * matches.
     */
    private static void simLine(String number) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    @Test
    public void oneTapSignsInWithOperatorToken() {
        simLine("13800000002");
        Activity login = TestSupport.launch();
        assertTrue(login instanceof LoginActivity);
        // LoginActivity finishes itself once the one-tap sign-in succeeds, without any user input.
        TestSupport.waitFor(login::isFinishing);
        Activity home = TestSupport.follow(login);
        assertTrue(home instanceof MainActivity);
        assertTrue(UserUtil.getInstance().isLogin());
        assertEquals("13800000002", server.sessions.get(UserUtil.getInstance().getToken()));
        // The number 13800000002 matches the doctor whose rid is doctor_1002.
        assertEquals("doctor_1002", UserUtil.getInstance().getRid());
    }

    @Test
    public void oneTapUnknownNumberStaysThenPhoneLoginAndAgreementOpen() {
        simLine("13900000009");
        Activity login = TestSupport.launch();
        // An unregistered number gets the server's message, and the one-tap page stays open.
        TestSupport.waitFor(() -> "该手机号未注册医生账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserUtil.getInstance().isLogin());

        // the auth page's "手机号登录" button opens the SMS sign-in
        JVerifyUIConfig.CustomView button = null;
        // The custom views configured for the one-tap page are searched for the text button; if
        // several match, the last one wins.
        for (JVerifyUIConfig.CustomView v : JVerificationInterface.getCustomUIConfig().getCustomViews()) {
            if (v.view instanceof android.widget.TextView
                    && "手机号登录".contentEquals(((android.widget.TextView) v.view).getText())) {
                button = v;
            }
        }
        button.callback.onClicked(login, button.view);
        // The click finishes the one-tap page and starts PhoneLoginActivity, which is built from
        // the intent it captured.
        assertTrue(login.isFinishing());
        List<Intent> started = Screens.started();
        PhoneLoginActivity page = Screens.open(PhoneLoginActivity.class, Screens.startedOf(started, PhoneLoginActivity.class));

        // its agreement link opens the agreement page
        page.findViewById(R.id.tv_register).performClick();
        // Screens.started returns only the intents started since its last call, so the agreement
        // page's intent is found here.
        Intent web = Screens.startedOf(Screens.started(), WebActivity.class);
        assertEquals(WebUrlConfig.USER_AGREEMENT, web.getStringExtra(WebExplorerFragment.EXTRA_URL));
        assertEquals("用户协议中心", web.getStringExtra(WebExplorerFragment.EXTRA_TITLE));

        // a finished sign-in elsewhere closes the one-tap page
        Activity again = Screens.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Posting SP_FINISH_LOGIN on the event bus finishes a freshly opened LoginActivity right
        // away.
        EventBus.getDefault().post(new RefreshDataEvent("SP_FINISH_LOGIN"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void signedInElsewhereOrRemovedShowsMessageAndReturnsToSignIn() {
        // 10006: the session is gone; 10009: the account is gone
        for (int code : new int[]{10006, 10009}) {
            TestSupport.signIn(server);
            Activity home = TestSupport.launch();
            assertTrue(home instanceof MainActivity);
            // This drains the intents started by the launch, so the LoginActivity intent found
            // later must come from the kick-out.
            Screens.started();
            String message;
            if (code == 10006) {
                server.sessions.clear();
                message = "您的账号已在其他设备登录，请重新登录";
            } else {
                // Changing the doctor's mobile leaves the session's mobile with no matching
                // account, which the server answers with 10009.
                server.table("doctors").getJSONObject(0).put("mobile", "13800000099");
                message = "账号不存在";
            }

            ShadowToast.reset();
            // This sends one authenticated request from the home fragment; its answer carries the
            // code under test.
            Screens.fragment(home, HomeFragment.class).getApplyFriend();
            TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.idle(200);
            assertNotNull(Screens.startedOf(Screens.started(), LoginActivity.class));
            assertFalse(UserUtil.getInstance().isLogin());
            // The local token is emptied as well, not just the signed-in flag.
            assertTrue(android.text.TextUtils.isEmpty(UserUtil.getInstance().getToken()));
            // Restoring the mobile leaves the doctor row as seeded for the next pass of the loop
            // and for later tests.
            server.table("doctors").getJSONObject(0).put("mobile", "13800000001");
        }
    }
}
