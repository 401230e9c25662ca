package com.drariren.doctor.clinic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.HolderActivity;
import com.qmuiteam.qmui.arch.QMUIFragment;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Steps the clinic tests share: the signed-in home, pages opened in HolderActivity, taps. */
public final class ClinicSteps {

    private ClinicSteps() {
    }

    public static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        clearClickGuards();
        v.performClick();
        TestSupport.idle(200);
    }

    /**
     * The app's tap guards are static and outlive a test (whose clock starts again): ButterKnife's
     * debounce waits for a post that a finished test never runs, CommonUtil keeps the last tap's time.
     */
    public static void clearClickGuards() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field last = com.lib.utils.CommonUtil.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row of a list (its item view). */
    public static void tapRow(RecyclerView rv, int position) {
        TestSupport.waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Opens a page the way the app opens its pages (HolderActivity.of) from the given screen. */
    public static Activity open(Activity from, Class<? extends QMUIFragment> page, Bundle args) {
        from.startActivity(args == null ? HolderActivity.of(from, page) : HolderActivity.of(from, page, args));
        return follow(from);
    }

    /** The fragment on top of a HolderActivity. */
    public static Fragment top(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    public static String text(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView()).toString();
    }

    public static void waitForText(Activity activity, String text) {
        try {
            TestSupport.waitFor(() -> text(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; " + TestSupport.describe(activity), e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view showing this text in the latest dialog (or its clickable parent). */
    public static void tapDialogText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" not in the dialog: " + TestSupport.texts(dialog.getWindow().getDecorView()));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    public static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())
                && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks day, hour and minute on the three-party screen's time wheels and confirms. */
    public static void pickTime(Activity build, int day, int hour, int min) {
        tap(build.findViewById(com.drariren.doctor.R.id.tv_cBuildTime));
        android.app.Dialog wheels = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(wheels.isShowing());
        ((com.lib.wheelview.WheelView) wheels.findViewById(com.drariren.doctor.R.id.wv_shift_day)).setCurrentItem(day);
        ((com.lib.wheelview.WheelView) wheels.findViewById(com.drariren.doctor.R.id.wv_shift_hour)).setCurrentItem(hour);
        ((com.lib.wheelview.WheelView) wheels.findViewById(com.drariren.doctor.R.id.wv_shift_min)).setCurrentItem(min);
        tap(wheels.findViewById(com.drariren.doctor.R.id.tv_shift_ok));
    }

    public static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    /** The server's rows of a table matching the given field values. */
    public static java.util.List<com.alibaba.fastjson.JSONObject> rows(stubserver.BackendServer server, String table, String... kv) {
        java.util.List<com.alibaba.fastjson.JSONObject> out = new java.util.ArrayList<>();
        for (Object o : server.table(table)) {
            com.alibaba.fastjson.JSONObject row = (com.alibaba.fastjson.JSONObject) o;
            boolean ok = true;
            for (int i = 0; i + 1 < kv.length; i += 2) {
                ok &= kv[i + 1].equals(row.getString(kv[i]));
            }
            if (ok) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * Starts the screen the given one opened last, passing over the permission prompts it raised
     * (they open the system's permission dialog, not a screen of the app).
     */
    public static Activity follow(Activity from) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(from);
        android.content.Intent screen = null;
        android.content.Intent i;
        while ((i = shadow.getNextStartedActivity()) != null) {
            if (screen == null && (i.getComponent() != null || from.getPackageManager().resolveActivity(i, 0) != null)) {
                screen = i;
            }
        }
        if (screen == null) {
            throw new AssertionError("no screen opened; " + TestSupport.describe(from));
        }
        from.startActivity(screen);
        Activity next = TestSupport.follow(from);
        TestSupport.idle(300);
        return next;
    }

    /** The system WebView inside a view (the X5 view draws through one). */
    public static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = webView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
