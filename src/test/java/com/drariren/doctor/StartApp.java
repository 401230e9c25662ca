package com.drariren.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.drariren.doctor.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part (Robolectric has no entry point outside JUnit): starts the backend
 * stand-in, then MyApplication and LauncherActivity as Android would, and prints what the screen
 * shows. The argument "agree" also presses the consent dialog's agree button and follows the app to
 * its next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.args", String.join(" ", args));
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer server = TestSupport.startServer();
        try {
            Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            System.out.println(TestSupport.describe(activity));
            if (System.getProperty("start.args", "").contains("agree")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.findViewById(R.id.dialog_btn_positive).performClick();
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity shown = Robolectric.buildActivity(cls, next).setup().get();
                    TestSupport.waitFor(() -> true);
                    System.out.println(TestSupport.describe(shown));
                }
            }
        } finally {
            server.stop();
        }
    }
}
