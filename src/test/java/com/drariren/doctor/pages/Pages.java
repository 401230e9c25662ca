package com.drariren.doctor.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.TestSupport;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.BackendServer;

/** The home screen's pages as a signed-in doctor reaches them, and the screens they open. */
final class Pages {

    private Pages() {
    }

    /** Signs in the certified doctor, launches the app and opens a home tab (R.id.tab_main_*). */
    static Activity openTab(BackendServer server, int tabId) {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        assertEquals(MainActivity.class, home.getClass());
        TestSupport.idle(300);
        tap(home.findViewById(tabId));
        TestSupport.idle(500);
        return home;
    }

    /** Clicks a view as the user would, past CommonUtil.onClick()'s double-tap guard. */
    static void tap(View v) {
        assertNotNull(v);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        TestSupport.idle(100);
    }

    /** Starts the screen the activity opened last and lets its first replies arrive. */
    static Activity next(Activity from) {
        // permission requests (PermissionX, AndPermission) are not screens of the app
        Intent peek;
        while ((peek = peekNext(from)) != null && peek.getComponent() == null && peek.getAction() != null
                && peek.getAction().endsWith("REQUEST_PERMISSIONS")) {
            Shadows.shadowOf(from).getNextStartedActivity();
        }
        Activity next = TestSupport.follow(from);
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        TestSupport.idle(400);
        return next;
    }

    /** The class name of the activity the given one started last, and what it carries. */
    static Intent peekNext(Activity from) {
        return Shadows.shadowOf(from).peekNextStartedActivity();
    }

    /** The top fragment of a fragment-hosting screen. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(Activity a) {
        java.util.List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return (T) fs.get(fs.size() - 1);
    }

    /** The home page of the given class (RoomController, CircleController, MeController) inside the pager. */
    @SuppressWarnings("unchecked")
    static <T extends View> T page(Activity home, Class<T> cls) {
        android.view.ViewGroup pager = home.findViewById(com.drariren.doctor.R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (cls.isInstance(pager.getChildAt(i))) {
                return (T) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The visible texts under a view, joined. */
    static String shown(View v) {
        return String.join("|", TestSupport.texts(v));
    }

    /** The web address a WebActivity intent carries. */
    static String webUrl(Intent intent) {
        assertEquals(com.drariren.doctor.activity.WebActivity.class.getName(), intent.getComponent().getClassName());
        return String.valueOf(intent.getExtras());
    }

    /** The fragment a HolderActivity intent opens. */
    static String fragmentOf(Intent intent) {
        return intent.getStringExtra("qmui_intent_dst_fragment_name");
    }

    static String shown(Activity a) {
        return String.join("|", TestSupport.texts(a.getWindow().getDecorView()));
    }
}
