package com.garvorix.max_library;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drariren.doctor.TestSupport;
import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.net.Api;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Drives the SDK as a caller's app would: the OCR stand-in, the screens it opens, the camera's frames. */
final class ScanSupport {

    /** An SDK token of the stand-in (seed-ocr.json) and the merchant number it was issued to. */
    static final String TOKEN = "gauss-sdk-token-1";
    static final String MERCHANT = "M10001";

    private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<>();
    final BackendServer server;

    ScanSupport() throws Exception {
        server = TestSupport.startServer();
        Api.API_BASE_URL_2 = server.url();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** init and initToken with the stand-in's token, as a caller does at start. */
    void initSdk() {
        GarvoRixMax.init(app());
        GarvoRixMax.initToken(TOKEN, MERCHANT);
    }

    /** Builds the screen the SDK started last (null when none), with the given permissions held. */
    Activity openStarted(String... permissions) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return open(intent, permissions);
    }

    Activity open(Intent intent, String... permissions) {
        shadowOf(app()).grantPermissions(permissions.length == 0 ? new String[]{Manifest.permission.CAMERA} : permissions);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            mOpened.add(controller);
            // the camera stand-in sends a frame about every 66 ms once the preview has its size
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps "拍摄" and lets the next camera frame be taken. */
    static void shoot(Activity screen) {
        screen.findViewById(R.id.btn_capat).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** The OCR calls the stand-in received, in order. */
    JSONArray calls() {
        return server.table("ocrRequests");
    }

    JSONObject lastCall() {
        JSONArray calls = calls();
        return calls.isEmpty() ? null : calls.getJSONObject(calls.size() - 1);
    }

    /** Closes the screens opened here (the SDK remembers the screen in front) and stops the stand-in. */
    void stop() {
        for (ActivityController<? extends Activity> c : mOpened) {
            if (!c.get().isDestroyed()) {
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // a screen that already went through part of its end
                }
            }
        }
        server.stop();
    }
}
