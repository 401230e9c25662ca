package com.drariren.doctor.im;

import android.app.Activity;
import android.view.View;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import io.rong.imlib.LocalIMServer;
import stubserver.BackendServer;

/** Steps the IM tests share: the signed-in home, the room tab, the chat it opens. */
final class ImTestSupport {

    private ImTestSupport() {
    }

    /** Screens a test opened; the static EventBus and IM listeners outlive a test unless they are destroyed. */
    private static final java.util.List<Activity> OPENED = new java.util.ArrayList<>();

    static Activity opened(Activity a) {
        if (a != null) {
            OPENED.add(a);
        }
        return a;
    }

    /** Destroys the screens the test opened (call in @After). */
    static void closeAll() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                instrumentation.callActivityOnDestroy(OPENED.get(i));
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        OPENED.clear();
    }

    /** Signs in the seed's doctor on an empty IM cloud and starts the program; returns the home screen. */
    static Activity home(BackendServer server) {
        LocalIMServer.getInstance().reset();
        // the double-tap guard's last tap is a static that outlives the previous test (whose clock differed)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lib.utils.CommonUtil.class, "sLastClickTime", 0L);
        TestSupport.signIn(server);
        return opened(TestSupport.launch());
    }

    /** The room tab of the home screen, its first replies in. */
    static void openRoomTab(Activity home) {
        TestSupport.waitFor(() -> home.findViewById(R.id.tab_main_room) != null);
        tap(home.findViewById(R.id.tab_main_room));
        TestSupport.idle(500);
    }

    /** The running consultation's chat, opened by the room's "enter room" button. */
    static Activity privateChat(Activity home) {
        openRoomTab(home);
        tap(home.findViewById(R.id.iv_enter_room));
        Activity chat = opened(TestSupport.follow(home));
        TestSupport.idle(500);
        return chat;
    }

    /** The patient's chat, opened as the app's call sites open it (RongIM.startPrivateChat). */
    static Activity privateChatWith(Activity from, String targetId, String title) {
        io.rong.imkit.RongIM.getInstance().startPrivateChat(from, targetId, title);
        Activity chat = opened(TestSupport.follow(from));
        TestSupport.waitFor(() -> fragment(chat) != null && fragment(chat).getView() != null);
        TestSupport.idle(300);
        return chat;
    }

    static io.rong.imkit.fragment.ConversationFragment fragment(Activity chat) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof io.rong.imkit.fragment.ConversationFragment) {
                return (io.rong.imkit.fragment.ConversationFragment) f;
            }
        }
        return null;
    }

    /** The texts of every row of the chat's message list, each row drawn by its provider. */
    static java.util.List<String> messageTexts(Activity chat) {
        io.rong.imkit.widget.adapter.MessageListAdapter adapter = fragment(chat).getMessageAdapter();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(chat);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.addAll(TestSupport.texts(adapter.getView(i, null, parent)));
        }
        return out;
    }

    /** The titles of the plugins in the chat's input bar, in order. */
    static java.util.List<String> pluginTitles(Activity chat) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (io.rong.imkit.plugin.IPluginModule p : fragment(chat).getRongExtension().getPluginModules()) {
            out.add(p.obtainTitle(chat));
        }
        return out;
    }

    /** A view of the dialog fragment shown under the tag. */
    static android.view.View dialogView(Activity activity, String tag, int id) {
        androidx.fragment.app.DialogFragment f = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            return null;
        }
        android.view.View v = f.getView() != null ? f.getView().findViewById(id) : null;
        if (v == null && f.getDialog() != null) {
            v = f.getDialog().findViewById(id);
        }
        return v;
    }

    /** A row of the stand-in server's table with the given value in a field. */
    static com.alibaba.fastjson.JSONObject row(BackendServer server, String table, String field, String value) {
        for (Object o : server.table(table)) {
            com.alibaba.fastjson.JSONObject j = (com.alibaba.fastjson.JSONObject) o;
            if (value.equals(j.getString(field))) {
                return j;
            }
        }
        return null;
    }

    /** A message card as it arrives over the wire: built by its decoder from the JSON its sender encodes. */
    static io.rong.imlib.model.MessageContent card(Class<? extends io.rong.imlib.model.MessageContent> type, String json) {
        try {
            return type.getConstructor(byte[].class).newInstance((Object) json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the chat's last message, drawn by its provider. */
    static View lastRow(Activity chat) {
        io.rong.imkit.widget.adapter.MessageListAdapter adapter = fragment(chat).getMessageAdapter();
        return adapter.getView(adapter.getCount() - 1, null, new android.widget.FrameLayout(chat));
    }

    /** Taps the content of a message row, as the doctor taps a card. */
    static void tapContent(View row) {
        tap(((io.rong.imkit.widget.adapter.MessageListAdapter.RowHolder) row.getTag()).contentFrame);
    }

    /** Taps the plugin of the given title on the chat's plugin board. */
    static void tapPlugin(Activity chat, String title) {
        View label = find(fragment(chat).getRongExtension().getPluginBoard(), title);
        if (label == null) {
            throw new AssertionError("no plugin " + title + " in " + pluginTitles(chat));
        }
        tap((View) label.getParent());
    }

    /** Taps the view showing the text or its nearest clickable parent (e.g. a dialog's action). */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + TestSupport.texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private static View find(View v, String title) {
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c instanceof android.widget.TextView && title.contentEquals(((android.widget.TextView) c).getText())) {
                    return c;
                }
                View r = find(c, title);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The next screen the activity started, past the system's permission requests. */
    static android.content.Intent nextScreen(Activity activity) {
        android.content.Intent i = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        while (i != null && i.getComponent() == null && String.valueOf(i.getAction()).endsWith("REQUEST_PERMISSIONS")) {
            i = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return i;
    }

    /** Lays out a list so that its rows exist as views. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(1, v.getMeasuredHeight()));
    }

    static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        // what the click's replies start comes a second later (CommonUtil.onClick's 500 ms guard)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TestSupport.idle(100);
    }
}
