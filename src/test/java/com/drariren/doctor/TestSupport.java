package com.drariren.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.config.BaseUrlConfig;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Test helpers: the backend stand-in pointed at by BaseUrlConfig, waiting on replies, what a screen shows. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh backend stand-in and points the app's service and web addresses at it. */
    public static BackendServer startServer() throws Exception {
        clearStaticState();
        BackendServer server = new BackendServer();
        String url = server.start();
        BaseUrlConfig.URL_ROOT = url;
        BaseUrlConfig.WEB_URL = url;
        BaseUrlConfig.SHORT_URL_HOST = url;
        return server;
    }

    /**
     * A signed-in session as the sign-in screens leave it (consent given, token, IM id and token
     * stored through UserUtil), for a doctor of the stand-in's seed.
     */
    public static void signIn(BackendServer server, String mobile) {
        String token = "test-token-" + mobile;
        server.sessions.put(token, mobile);
        com.alibaba.fastjson.JSONObject doctor = null;
        for (Object o : server.table("doctors")) {
            if (mobile.equals(((com.alibaba.fastjson.JSONObject) o).getString("mobile"))) {
                doctor = (com.alibaba.fastjson.JSONObject) o;
            }
        }
        String rcToken = "rc-" + doctor.getString("doctorRcId") + "-1";
        doctor.put("rcToken", rcToken);
        com.lib.utils.SPManager.sPutBoolean("SP_APP_AGREE", true);
        com.lib.other.UserUtil.getInstance().setToken(token);
        com.lib.other.UserUtil.getInstance().setRid(doctor.getString("doctorRcId"));
        com.lib.other.UserUtil.getInstance().setRToken(rcToken);
        com.lib.other.UserUtil.getInstance().login();
    }

    /** Signs in the seed's certified doctor (authStatus 1). */
    public static void signIn(BackendServer server) {
        signIn(server, "13800000001");
    }

    /**
     * Starts the program as Android would (LauncherActivity) and follows it to the screen it opens;
     * returns that screen, set up and with its first replies delivered.
     */
    public static Activity launch() {
        Activity launcher = org.robolectric.Robolectric.buildActivity(com.drariren.doctor.activity.LauncherActivity.class).setup().get();
        Activity next = follow(launcher);
        if (next == null) {
            return launcher;
        }
        idle(500);
        return next;
    }

    /** Starts the activity that the given one started last (explicit or matched by the manifest), or null. */
    public static Activity follow(Activity from) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        String cls;
        if (intent.getComponent() != null) {
            cls = intent.getComponent().getClassName();
        } else {
            android.content.pm.ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            cls = info.activityInfo.name;
        }
        try {
            return org.robolectric.Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The doctor leaves the screen and comes back to it (onPause, onResume). */
    public static void comeBack(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPostResume");
        idle(500);
    }

    /** Lets replies from the stand-ins arrive and the main looper run for about the given time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's static state outlives a test in one JVM: screens of earlier tests are never
     * destroyed, so their event-bus subscribers would take this test's events, and the tap guards
     * (ButterKnife's debounce, CommonUtil's last tap) keep an earlier test's clock.
     */
    private static void clearStaticState() {
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lib.utils.CommonUtil.class, "sLastClickTime", 0L);
    }

    /** Runs the main looper until the condition holds (network replies come from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: the activity, its dialog if one is showing, and their texts. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("activity: ").append(activity.getClass().getSimpleName()).append('\n');
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity)
                    .getSupportFragmentManager().getFragments()) {
                sb.append("fragment: ").append(f.getClass().getSimpleName()).append('\n');
            }
        }
        sb.append("texts: ").append(texts(activity.getWindow().getDecorView())).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("dialog texts: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
        }
        return sb.toString();
    }
}
