package com.drariren.doctor.care;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.doctor.MainActivity;
import com.drariren.doctor.TestSupport;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.BackendServer;

/** Helpers for the patient, follow-up, schedule and live tests: the home screen, taps by text. */
final class Care {

    private Care() {
    }

    /** Signs in, launches and returns the main screen once the doctor's data has arrived. */
    static Activity home(BackendServer server) {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        if (!(home instanceof MainActivity)) {
            throw new AssertionError(TestSupport.describe(home));
        }
        TestSupport.idle(300);
        return home;
    }

    /** Taps a home tab (R.id.tab_main_*). */
    static void tab(Activity home, int tabId) {
        tap(home.findViewById(tabId));
    }

    /** Taps a view, past CommonUtil.onClick()'s 500 ms double-tap guard. */
    static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        TestSupport.idle(200);
    }

    /** Taps the first visible view showing exactly this text (or its nearest clickable parent). */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            v = scrollTo(root, root, text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.texts(root));
        }
        View c = v;
        while (c != null && !c.hasOnClickListeners()) {
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        tap(c != null ? c : v);
    }

    static void tapInRow(Activity a, String text, int id) {
        tapInRow(a.getWindow().getDecorView(), text, id);
    }

    static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /** Scrolls each list in the tree item by item until the text shows; the view showing it, or null. */
    private static View scrollTo(View root, View v, String text) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int p = 0; p < n; p++) {
                rv.scrollToPosition(p);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                View f = find(rv, text);
                if (f != null) {
                    return f;
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = scrollTo(root, g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the view with the id in the list row that shows the text. */
    static void tapInRow(View root, String text, int id) {
        View v = find(root, text);
        if (v == null) {
            v = scrollTo(root, root, text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.texts(root));
        }
        View c = v;
        while (c.findViewById(id) == null) {
            c = (View) c.getParent();
        }
        tap(c.findViewById(id));
    }

    static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Follows to the activity `from` started last; fails when none was started. */
    static Activity next(Activity from) {
        Activity a = TestSupport.follow(from);
        if (a == null) {
            throw new AssertionError("nothing started from " + TestSupport.describe(from));
        }
        TestSupport.idle(300);
        return a;
    }

    static String screen(Activity a) {
        return TestSupport.describe(a);
    }
    /** The showing dialog's root view (fails when none shows). */
    static View dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        return d.getWindow().getDecorView();
    }

    /** Types into the first EditText of a view tree. */
    static void type(View root, String text) {
        android.widget.EditText e = first(root, android.widget.EditText.class);
        if (e == null) {
            throw new AssertionError("no input in " + TestSupport.texts(root));
        }
        e.setText(text);
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = first(g.getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The hub (HolderActivity with PatientFragment) opened from the workbench's "患者管理". */
    static Activity hub(BackendServer server) {
        Activity home = home(server);
        tab(home, com.drariren.doctor.R.id.tab_main_room);
        tapText(home, "患者管理");
        return next(home);
    }

    /** A server table's row whose field has the value, or null. */
    static com.alibaba.fastjson.JSONObject row(BackendServer server, String table, String field, Object value) {
        for (Object o : server.table(table)) {
            com.alibaba.fastjson.JSONObject j = (com.alibaba.fastjson.JSONObject) o;
            if (String.valueOf(value).equals(j.getString(field))) {
                return j;
            }
        }
        return null;
    }

    /** Whether the text shows, scrolling the screen's lists to it if needed. */
    static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        return find(root, text) != null || scrollTo(root, root, text) != null;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String texts(Activity a) {
        return TestSupport.texts(a.getWindow().getDecorView()).toString();
    }
    /** Puts an address book (name, number, name, number...) behind the contacts provider. */
    static void contacts(String... nameNumber) {
        Contacts.rows = nameNumber;
        org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(android.provider.ContactsContract.AUTHORITY);
    }

    /** The phone's contacts: the rows given to contacts(). */
    public static class Contacts extends android.content.ContentProvider {
        static String[] rows = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (int i = 0; i + 1 < rows.length; i += 2) {
                c.addRow(new Object[]{rows[i], rows[i + 1]});
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
