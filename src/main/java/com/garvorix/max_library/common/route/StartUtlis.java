/*
 * Tracks the last resumed Activity through lifecycle callbacks registered on the Application, and
 * starts screens from it. init must run before navigation. A repeated call with the same
 * Application changes nothing, while a different Application takes over the callbacks. A Postcard
 * gathers extras in a Bundle and builds the Intent only when navigation is called.
 */
package com.garvorix.max_library.common.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Opens the library's screens without an Activity at hand: build(screen).putString(...)
 * .navigation() starts the screen from the screen the user is on (the last resumed Activity),
 * or from the application in a new task when no screen is showing.
 */
public class StartUtlis {

    private static Application sApplication;
    /**
     * Held weakly so that a screen that is gone can still be collected. It starts empty, so
     * navigation uses the application until some screen resumes.
     */
    private static WeakReference<Activity> sCurrent = new WeakReference<>(null);

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the tracked screen, so going back to an earlier screen makes it
            // current again.
            sCurrent = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed screen is the tracked one, so destroying an older
            // screen keeps the current one.
            if (sCurrent.get() == activity) {
                sCurrent = new WeakReference<>(null);
            }
        }
    };

    public static void init(Application app) {
        // Returning early for the same app keeps the callbacks from being registered a second
        // time.
        if (app == null || app == sApplication) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        sApplication = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Postcard build(Class<? extends Activity> screen) {
        return new Postcard(screen);
    }

    /** One navigation: the screen to open and its extras. */
    public static class Postcard {

        private final Class<? extends Activity> mScreen;
        private final Bundle mExtras = new Bundle();

        Postcard(Class<? extends Activity> screen) {
            mScreen = screen;
        }

        public Postcard putString(String key, String value) {
            mExtras.putString(key, value);
            return this;
        }

        public void navigation() {
            Activity current = sCurrent.get();
            Context context;
            // A tracked screen that is finishing or destroyed is skipped, and the application is
            // used instead.
            if (current != null && !current.isFinishing() && !current.isDestroyed()) {
                context = current;
            } else if (sApplication != null) {
                context = sApplication;
            } else {
                throw new IllegalStateException("StartUtlis.init(application) has not been called");
            }
            Intent intent = new Intent(context, mScreen);
            intent.putExtras(mExtras);
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
