package com.drariren.doctor.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.EvaluationManageActivity;
import com.drariren.doctor.activity.LoginActivity;
import com.drariren.doctor.activity.mine.PersonalAuthenticationActivity;
import com.drariren.doctor.activity.mine.SettingActivity;
import com.drariren.doctor.activity.mine.SignatureCommitActivity;
import com.drariren.doctor.manager.AppPreferenceManager;
import com.drariren.doctor.fragment.home2.MeController;
import com.lib.other.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** Issue 11: the me page, settings and sign-out, evaluations, the signature prompt. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the first view under root showing exactly the text. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            Pages.tap(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void meShowsTheDoctorCardAndTheSignaturePromptLeadsToCertification() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        MeController me = Pages.page(home, MeController.class);
        assertEquals("王医生", ((TextView) me.findViewById(R.id.tv_doc_name)).getText().toString());
        assertTrue(Pages.shown(me), Pages.shown(me).contains("仁和医院"));
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        assertTrue(Pages.shown(sign.getWindow().getDecorView()).contains("电子签名认证"));
        assertTrue(clickText(sign.getWindow().getDecorView(), "去认证"));
        Activity auth = Pages.next(home);
        assertEquals(PersonalAuthenticationActivity.class, auth.getClass());
        assertTrue(Pages.shown(auth), Pages.shown(auth).contains("13800000001"));
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToSignIn() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        Pages.tap(Pages.page(home, MeController.class).findViewById(R.id.iv_me_setting));
        Activity settings = Pages.next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        Pages.tap(settings.findViewById(R.id.ll_versionCode));
        Activity versions = Pages.next(settings);
        assertTrue(Pages.shown(versions), Pages.shown(versions).startsWith("医生端1.0.0主要更新|2024.03.01|"));
        Pages.tap(settings.findViewById(R.id.set_btn_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Pages.shown(confirm.getWindow().getDecorView()).contains("是否退出登录?"));
        assertTrue(clickText(confirm.getWindow().getDecorView(), "退出"));
        TestSupport.idle(300);
        assertFalse(UserUtil.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        Activity login = Pages.next(settings);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(android.text.TextUtils.isEmpty(UserUtil.getInstance().getToken()));
    }

    private JSONObject evaluation(String id) {
        for (Object o : server.table("meEvaluations")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void evaluationsListScoresAndHideOne() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        RecyclerView services = Pages.page(home, MeController.class).findViewById(R.id.rv_service);
        // the grid sits in a scroll view: give it room for all its rows
        services.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        services.layout(0, 0, 1080, 3000);
        for (int i = 0; i < services.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = services.findViewHolderForAdapterPosition(i);
            if (h != null && Pages.shown(h.itemView).contains("评价管理")) {
                Pages.tap(h.itemView);
                break;
            }
        }
        Activity eva = Pages.next(home);
        assertEquals(EvaluationManageActivity.class, eva.getClass());
        RecyclerView rv = eva.findViewById(R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertTrue(Pages.shown(eva), Pages.shown(eva).contains("全部(5)|满意(2)|不满意(1)|一般(1)|系统默认(1)"));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Pages.shown(row).contains("孩子退烧了，谢谢医生！|满意|隐藏"));
        Pages.tap(row.findViewById(R.id.btn_eva_hidden));
        TestSupport.waitFor(() -> evaluation("9005").getBooleanValue("hidden"));
        TestSupport.idle(200);
        // the server keeps the hidden row (hidden:true); the app keeps showing it, marked hidden,
        // its button now offering to show it again
        assertEquals(5, rv.getAdapter().getItemCount());
        View hidden = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Pages.shown(hidden), Pages.shown(hidden).contains("孩子退烧了，谢谢医生！|满意|显示"));
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.iv_hidden).getVisibility());
    }

    @Test
    public void signatureIsSubmittedWithTheIdentityEnteredOnCertification() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        Activity auth = Pages.next(home);
        ((TextView) auth.findViewById(R.id.et_sign_name)).setText("王建国");
        ((TextView) auth.findViewById(R.id.et_sign_card)).setText("11010519491231002x");
        ((TextView) auth.findViewById(R.id.et_sign_mobile)).setText("13800000001");
        Pages.tap(auth.findViewById(R.id.tv_sign_send_code));
        TestSupport.waitFor(() -> server.smsCodes.containsKey("13800000001"));
        ((TextView) auth.findViewById(R.id.et_sign_code)).setText(server.smsCodes.get("13800000001"));
        ((TextView) auth.findViewById(R.id.et_sign_province)).setText("北京市");
        ((TextView) auth.findViewById(R.id.et_sign_city)).setText("北京市");
        ((TextView) auth.findViewById(R.id.et_sign_address)).setText("朝阳区建国路1号");
        // a stroke on the pad
        ViewGroup pad = auth.findViewById(R.id.fl_sign_pad);
        View signPad = pad.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        signPad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        signPad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
        signPad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 90, 50, 0));
        Pages.tap(auth.findViewById(R.id.btn_sign_next));
        TestSupport.waitFor(() -> Pages.peekNext(auth) != null && Pages.peekNext(auth).getComponent() != null);
        Activity commit = Pages.next(auth);
        assertEquals(SignatureCommitActivity.class, commit.getClass());
        assertTrue(Pages.shown(commit), Pages.shown(commit).contains("提交"));
        // what SignatureCommitActivity submits with the signature, as the certification step left it
        AppPreferenceManager pref = AppPreferenceManager.getInstance();
        assertEquals("王建国", pref.getSignName());
        assertEquals("11010519491231002X", pref.getSignCard());
        assertEquals("13800000001", pref.getSignMobile());
        assertEquals("北京市", pref.getProvince());
        assertEquals("朝阳区建国路1号", pref.getAddress());
    }

    @Test
    public void profileShowsTheDoctorAndOpensItsPages() {
        Activity home = Pages.openTab(server, R.id.tab_main_me);
        Pages.tap(Pages.page(home, MeController.class).findViewById(R.id.rl_info));
        Activity profile = Pages.next(home);
        assertEquals(com.drariren.doctor.activity.mine.PersonalAccountActivity.class, profile.getClass());
        assertTrue(Pages.shown(profile), Pages.shown(profile).contains("王医生|男|13800000001|仁和医院|内科"));
        Pages.tap(profile.findViewById(R.id.ll_btn_personal_introduce));
        android.content.Intent intro = Pages.peekNext(profile);
        assertEquals("个人简介", intro.getStringExtra("EXTRA_TITLE"));
        assertTrue(intro.getStringExtra("EXTRA_URL").endsWith("introduction?doctorId=1001"));
    }
}
