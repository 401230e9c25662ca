/*
 * Drives the app's web page bridge under Robolectric against a stub backend. Each test opens a
 * WebActivity and plays the page script by dispatching bridge messages into its X5JsWebView. It
 * then checks what the app does in return: the calls it records back into the page, rows in the
 * stub server's tables, started intents, dialogs, toasts and event-bus events. Picture, voice,
 * share, payment and WeChat sign-in flows are covered, and WeChat's replies are played by building
 * its entry activities from hand-made intents. setUp gives each test a fresh event bus and server,
 * and tearDown stops the server.
 */
package com.drariren.doctor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.WebActivity;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.manager.AppManager;
import com.drariren.doctor.wxapi.WXEntryActivity;
import com.drariren.doctor.wxapi.WXPayEntryActivity;
import com.effective.android.webview.X5JsWebView;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Stub backend, started anew for each test; tests read its tables (webUploads, webPayOrders)
     * to see what the app sent, and use its url() as the expected prefix of upload addresses.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The default bus is reset before any screen launches, so only this test's screens and
        // subscribers are on it; the emit test relies on this when it reads events at fixed
        // indexes 0 and 1.
        WebPages.freshEventBus();
        server = TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Camera, storage and microphone permissions are granted before any screen opens, so the
        // upload, album and recording flows can reach their sheets, pickers and dialogs.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the server is always stopped before
        // the next test starts its own.
        server.stop();
    }

    /** A subscriber standing for the screen that opened a page with a flag. */
    public static class Opener {
        /**
         * Every RefreshDataEvent posted while this subscriber is registered, in arrival order; the
         * emit test expects the result event first and the close event second.
         */
        final List<RefreshDataEvent> events = new ArrayList<>();

        @Subscribe
        public void on(RefreshDataEvent e) {
            events.add(e);
        }
    }

    @Test
    public void emitHandsThePageResultToTheOpenerAndClosesThePage() {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        Opener opener = new Opener();
        // Registered on the bus reset in setUp; the finally block unregisters it even when an
        // assertion fails, so it cannot collect events in later tests.
        EventBus.getDefault().register(opener);
        try {
            // as WriteRecordsActivity opens its allergy page
            AppManager.getInstance().goWeb(home, WebUrlConfig.ADDALLERGY, "添加过敏史", "ADDALLERGY");
            // follow returns the activity that home started, here the WebActivity opened by goWeb
            // with the ADDALLERGY flag.
            Activity web = TestSupport.follow(home);
            X5JsWebView page = WebPages.page(web);
            // assertTrue checks that the bridge took the emit message; unlike WebPages.go, no
            // callback is passed, so no answer from the app is collected.
            assertTrue(page.dispatchFromPage("emit", "{\"desJson\":{\"list\":[{\"name\":\"青霉素\"}]}}", null));
            TestSupport.idle(100);
            assertEquals("ADDALLERGY", opener.events.get(0).getMsg());
            // The event's data holds the desJson payload and is checked only for the drug name it
            // contains.
            assertTrue(opener.events.get(0).getData().contains("青霉素"));
            assertEquals("web_close", opener.events.get(1).getMsg());
            assertTrue(web.isFinishing());
        } finally {
            EventBus.getDefault().unregister(opener);
        }
    }

    /**
     * Writes the bytes to a file of that name in the app's cache directory, replacing any earlier
     * one, and returns it; an empty array gives a zero-length file, which the failed-upload test
     * relies on.
     */
    private static File picture(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** The page asks for a picture; the doctor picks the album and the file. */
    private static void pickFromAlbum(WebActivity web, File file) {
        // An upload message makes the app show a chooser as the latest dialog; both the camera and
        // album items must be present before the album item is clicked.
        WebPages.go(WebPages.page(web), "{\"TYPE\":\"upload\"}");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> items = TestSupport.texts(sheet);
        assertTrue(items.toString(), items.contains("相机") && items.contains("图库"));
        clickText(sheet, "图库");
        TestSupport.idle(100);
        // The album click must start an ACTION_PICK for result; returning RESULT_OK with a file
        // Uri of the prepared file plays the gallery's answer.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. It clicks the
     * nearest clickable ancestor, or the TextView itself if none is clickable, so a label inside a
     * clickable row fires the row's listener. It returns true after the first click and false when
     * nothing matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            View target = v;
            // Climbs parents until one is clickable; reaching the top with none leaves target null
            // and the label itself is clicked.
            while (target != null && !target.isClickable()) {
                target = (View) target.getParent();
            }
            (target == null ? v : target).performClick();
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void photoUploadHandsTheAddressToThePage() throws Exception {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        byte[] bytes = "picture bytes of a tongue photo".getBytes(StandardCharsets.UTF_8);
        pickFromAlbum(web, picture("tongue.png", bytes));
        // The upload finishes asynchronously, so the test polls until the app has called the
        // page's pic handler.
        TestSupport.waitFor(() -> !WebPages.callsTo(page, "pic").isEmpty());

        String address = WebPages.callsTo(page, "pic").get(0);
        assertTrue(address, address.startsWith(server.url() + "static/upload/doctor_"));
        JSONObject stored = server.table("webUploads").getJSONObject(0);
        assertEquals(bytes.length, stored.getIntValue("size"));
        // Fetches the address over HTTP from the stub server and compares the text, showing the
        // upload kept its content.
        try (InputStream in = new URL(address).openStream()) {
            assertEquals(new String(bytes, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void failedUploadTellsTheDoctorAndNotThePage() throws Exception {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        pickFromAlbum(web, picture("empty.png", new byte[0]));
        // String.valueOf turns a missing toast into the text null, so the poll doesn't throw
        // before any toast has been shown.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("文件为空"));
        TestSupport.idle(200);
        assertTrue(WebPages.callsTo(page, "pic").isEmpty());
        assertTrue(server.table("webUploads").isEmpty());
    }

    @Test
    public void voiceRecordingIsUploadedAndHandedToThePage() throws Exception {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        WebPages.go(page, "{\"TYPE\":\"uploadAudio\"}");
        // The first fragment of the WebActivity hosts the bridge, and the voice dialog is shown on
        // its child fragment manager under the tag uploadAudio.
        Fragment webFragment = ((FragmentActivity) web).getSupportFragmentManager().getFragments().get(0);
        DialogFragment voice = (DialogFragment) webFragment.getChildFragmentManager().findFragmentByTag("uploadAudio");
        assertNotNull(voice);
        View panel = voice.getView();
        panel.findViewById(R.id.tv_voice_start).performClick();
        // what the microphone recorded into the dialog's file
        java.lang.reflect.Field path = voice.getClass().getDeclaredField("mFilePath");
        path.setAccessible(true);
        byte[] audio = "aac audio frames".getBytes(StandardCharsets.UTF_8);
        File recorded = new File((String) path.get(voice));
        recorded.getParentFile().mkdirs();
        Files.write(recorded.toPath(), audio);
        panel.findViewById(R.id.tv_voice_stop).performClick();
        // After stop the upload button must be visible; clicking it sends the file, and its
        // address must reach the page's getAudio handler.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_upload).getVisibility());
        panel.findViewById(R.id.tv_upload).performClick();

        TestSupport.waitFor(() -> !WebPages.callsTo(page, "getAudio").isEmpty());
        assertTrue(WebPages.callsTo(page, "getAudio").get(0).startsWith(server.url() + "static/upload/doctor_"));
        assertEquals(audio.length, server.table("webUploads").getJSONObject(0).getIntValue("size"));
    }

    @Test
    public void shareGoesToWeChatOrTheColleaguePage() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);

        // straight to a WeChat friend
        WebPages.go(page, "{\"TYPE\":\"share\",\"desJson\":{\"type\":\"2\",\"url\":\"/article/detail?id=4002\","
                + "\"title\":\"冬季如何预防心脑血管疾病\",\"message\":\"寒冷刺激\"}}");
        Intent moment = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, moment.getAction());
        assertEquals("com.tencent.mm", moment.getPackage());
        assertTrue(moment.getStringExtra(Intent.EXTRA_TEXT).contains("冬季如何预防心脑血管疾病"));

        // the article sheet: a colleague page
        WebPages.go(page, "{\"TYPE\":\"newShareArticle\",\"desJson\":{\"articleId\":4002,\"url\":\"/article/detail?id=4002\","
                + "\"title\":\"冬季如何预防心脑血管疾病\",\"message\":\"寒冷刺激\",\"img\":\"\"}}");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sheet.findViewById(R.id.share_group).performClick();
        Intent group = shadowOf(web).getNextStartedActivity();
        // The articleId from desJson, 4002, is appended directly to CHOOSEGROUP and followed by
        // &type=share.
        assertEquals(WebUrlConfig.CHOOSEGROUP + "4002&type=share", group.getStringExtra(WebExplorerFragment.EXTRA_URL));
    }

    @Test
    public void wxPayAsksForThePayOrderAndTellsThePageWhenPaid() {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        WebPages.go(page, "{\"TYPE\":\"wxPay\",\"desJson\":{\"orderNo\":\"NO20240301\",\"couponId\":\"\"}}");
        // Polls until the app's pay request is stored; the stored row carries the orderNo, an
        // unpaid status and the prepayid used for the answer below.
        TestSupport.waitFor(() -> !server.table("webPayOrders").isEmpty());
        JSONObject pay = server.table("webPayOrders").getJSONObject(0);
        assertEquals("NO20240301", pay.getString("orderNo"));
        assertEquals("unpaid", pay.getString("payStatus"));
        assertTrue(WebPages.callsTo(page, "goPaySuccess").isEmpty());

        // WeChat answers the payment through WXPayEntryActivity
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatPayAnswer(pay.getString("prepayid"), 0)).setup().get();
        TestSupport.idle(100);
        assertTrue(entry.isFinishing());
        assertEquals(1, WebPages.callsTo(page, "goPaySuccess").size());
    }

    /** The intent WeChat sends back to ${applicationId}.wxapi.WXPayEntryActivity after a payment. */
    private static Intent wechatPayAnswer(String prepayId, int errCode) {
        // Serialises a PayResp with the given error code and prepay id into a bundle and sends it
        // as a pay command; the payment test passes 0 as a success.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return wechatAnswer(bundle, ConstantsAPI.COMMAND_PAY_BY_WX);
    }

    /** An answer from WeChat as its app sends it (token, message checksum, command type). */
    private static Intent wechatAnswer(Bundle resp, int command) {
        // content, sdkVersion and the package string are each put in an extra and also passed to
        // the checksum call, so a change to one must go to both places. The command type extra
        // selects pay or sign-in handling.
        String content = "weixin://answer";
        int sdkVersion = 0x27000D00;
        return new Intent().putExtras(resp)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", command);
    }

    @Test
    public void wechatSignInCancelledTellsTheDoctorAndNotThePage() {
        WebActivity web = WebPages.openFromHome(server);
        X5JsWebView page = WebPages.page(web);
        WebPages.go(page, "{\"TYPE\":\"getWechatOpenId\"}");

        // WeChat answers the sign-in through WXEntryActivity: the doctor cancelled
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                wechatAnswer(bundle, ConstantsAPI.COMMAND_SENDAUTH)).setup().get();
        TestSupport.idle(100);
        assertTrue(entry.isFinishing());
        assertEquals("已取消微信授权", ShadowToast.getTextOfLatestToast());
        assertTrue(WebPages.callsTo(page, "wechatOpenId").isEmpty());
    }
}
