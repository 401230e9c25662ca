package com.drariren.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.drariren.doctor.activity.LauncherActivity;
import com.drariren.doctor.activity.LoginActivity;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launcher job: consent dialog until consent is stored, then routing by sign-in state. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void consentShowsOnEveryLaunchUntilAgreedThenRoutesBySignIn() {
        ActivityController<LauncherActivity> first = Robolectric.buildActivity(LauncherActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(first.get().isFinishing());
        first.destroy();

        // not agreed: the dialog shows again on the next launch
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // the right button stores consent and goes to sign-in (not signed in)
        again.findViewById(R.id.dialog_btn_positive).performClick();
        assertTrue(SPManager.sGetBoolean("SP_APP_AGREE", false));
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());

        // consent stored and signed in: straight to the main screen, no dialog
        UserUtil.getInstance().setToken("t");
        UserUtil.getInstance().login();
        LauncherActivity third = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }
}
