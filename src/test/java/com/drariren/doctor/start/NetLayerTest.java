/*
 * Drives HttpTask requests against a BackendServer that is started before each test and stopped
 * after it, and checks what reaches the callbacks and what goes over the wire. Each test builds
 * its request from HttpParam, sometimes with a SimpleNetHandler attached, and stores the
 * callback's result in an AtomicReference. TestSupport.waitFor polls that reference because
 * replies arrive asynchronously. Besides the typed success and BusinessError paths, the tests
 * check that a lost session during a page reload opens sign-in exactly once, and they record a
 * request's headers with a separate JDK HttpServer.
 */
package com.drariren.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.model.DoctorInfoBean;
import com.drariren.doctor.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BackendServer;

/** com.lib.net over the backend stand-in: a success envelope's data typed, an error envelope as BusinessError. */
@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void successEnvelopeGivesTypedDataOnMainThread() {
        // DOCTORINFO needs a signed-in session, so the token has to exist before the request is
        // built.
        TestSupport.signIn(server);
        AtomicReference<DoctorInfoBean> got = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        HttpTask.with("t").param(new HttpParam(UrlConfig.DOCTORINFO).post()).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean data, Map<String, String> headers) {
                        // This records whether onSuccess ran on the main looper's thread, so the
                        // test can assert that results are delivered there and not on a worker
                        // thread.
                        onMain.set(Looper.myLooper() == Looper.getMainLooper());
                        got.set(data);
                    }
                });
        TestSupport.waitFor(() -> got.get() != null);
        assertTrue(onMain.get());
        assertEquals("王医生", got.get().getName());
        assertEquals("1001", got.get().getDoctorId());
        // These values are the first doctor row seeded in the server's table, parsed from the
        // envelope's data into DoctorInfoBean.
        assertEquals(1, got.get().getAuthStatus());
    }

    @Test
    public void errorEnvelopeGivesBusinessErrorWithCodeAndMessage() {
        AtomicReference<Error> got = new AtomicReference<>();
        AtomicReference<Object> success = new AtomicReference<>();
        // The mobile "12" is malformed on purpose, so the server answers with an error envelope
        // instead of issuing a code.
        HttpTask.with("t").param(new HttpParam(UrlConfig.SMS_SEND).param("mobile", "12").json(true).post())
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        success.set(data);
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        got.set(error);
                    }
                });
        TestSupport.waitFor(() -> got.get() != null);
        // onSuccess must not fire for an error envelope, even though the HTTP exchange itself
        // completed.
        assertNull(success.get());
        assertTrue(got.get() instanceof BusinessError);
        assertEquals(400, got.get().getCode());
        assertEquals("手机号格式不正确", got.get().getMessage());
        // The 400 comes from the envelope's code field, not from the HTTP status, so the error is
        // a business error rather than an HTTP-code error.
        assertFalse(got.get().isHttpCodeError());
        // The rejected request leaves no issued code behind on the server.
        assertTrue(server.smsCodes.isEmpty());
    }

    @Test
    public void aKickOutWhileAPageLoadsOpensTheSignInScreenOnce() {
        TestSupport.signIn(server);
        TestSupport.launch();
        // This drains the intents queued so far, including the launch's own, so only intents
        // started after the kick-out are counted below.
        Screens.started();
        // signed in elsewhere: every answer of this session is 10006
        server.sessions.clear();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // the room page asks for its several parts at once
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.lib.event.RefreshDataEvent("GO_TAB", "1"));
        TestSupport.idle(1500);
        // The page sends several requests at once and each one gets 10006, yet exactly one
        // LoginActivity intent may be started.
        assertEquals(1, Screens.started().stream().filter(i -> i.getComponent() != null
                && com.drariren.doctor.activity.LoginActivity.class.getName().equals(i.getComponent().getClassName())).count());
        assertFalse(com.lib.other.UserUtil.getInstance().isLogin());
    }

    @Test
    public void everyRequestCarriesSessionAndDeviceHeaders() throws Exception {
        TestSupport.signIn(server);
        AtomicReference<com.sun.net.httpserver.Headers> seen = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        com.sun.net.httpserver.HttpServer recorder = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            seen.set(ex.getRequestHeaders());
            // The reply uses the same envelope shape, code 200 with string data, so onSuccess
            // fires and the wait below ends.
            byte[] out = "{\"code\":200,\"message\":\"ok\",\"data\":\"x\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        recorder.start();
        try {
            AtomicReference<String> got = new AtomicReference<>();
            String url = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/api/any";
            // No net handler is attached here; only the headers that HttpTask adds to the request
            // are under test.
            HttpTask.with("t").param(new HttpParam(url).json(true).post()).request(new SimpleCallback<String>() {
                @Override
                public void onSuccess(String data, Map<String, String> headers) {
                    got.set(data);
                }
            });
            TestSupport.waitFor(() -> got.get() != null);
            com.sun.net.httpserver.Headers h = seen.get();
            assertEquals(com.lib.other.UserUtil.getInstance().getToken(), h.getFirst("Authorization"));
            assertEquals(com.lib.config.AppConfig.MerchantId, h.getFirst("MerchantId"));
            // HospitalId is expected to carry the same value as MerchantId.
            assertEquals(com.lib.config.AppConfig.MerchantId, h.getFirst("HospitalId"));
            assertEquals("1.0.0", h.getFirst("AppVersion"));
            assertEquals("android", h.getFirst("DevType"));
            assertEquals(android.os.Build.VERSION.RELEASE, h.getFirst("DevOsVersion"));
            assertTrue(h.getFirst("DevInfo").contains(android.os.Build.MODEL));
        } finally {
            // Stopping in finally frees the recorder's port even when an assertion above fails.
            recorder.stop(0);
        }
    }
}
