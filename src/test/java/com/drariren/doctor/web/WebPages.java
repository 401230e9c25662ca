package com.drariren.doctor.web;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.activity.WebActivity;
import com.effective.android.webview.X5JsWebView;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** A web page opened in the app (the knowledge page's notice bell) and what its page script would do. */
final class WebPages {

    private WebPages() {
    }

    /** Signed in, launched, the notices page opened from the knowledge page's bell. */
    static WebActivity openFromHome(BackendServer server) {
        TestSupport.signIn(server);
        Activity home = TestSupport.launch();
        home.findViewById(R.id.iv_msg).performClick();
        Activity web = TestSupport.follow(home);
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        TestSupport.idle(200);
        return (WebActivity) web;
    }

    static X5JsWebView page(Activity web) {
        return web.findViewById(R.id.webview_container);
    }

    /** What the page's script answers to the app: the callback data, in order. */
    static List<String> go(X5JsWebView page, String json) {
        List<String> answers = new ArrayList<>();
        assertTrue(page.dispatchFromPage("go", json, answers::add));
        TestSupport.idle(100);
        return answers;
    }

    /** The data of the app's calls into the page under the handler name, in order. */
    static List<String> callsTo(X5JsWebView page, String handler) {
        List<String> out = new ArrayList<>();
        for (com.effective.android.webview.jsbridge.BridgeCore.CallRecord r : page.getCallRecords()) {
            if (handler.equals(r.getHandlerName())) {
                out.add(r.getData());
            }
        }
        return out;
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A fresh default event bus: screens of earlier tests are never destroyed, so their
     * subscribers would otherwise still take this test's events (e.g. "circle_share").
     */
    static void freshEventBus() throws Exception {
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
