/*
 * Stand-in for the QMUI arch library (not served here): an activity that hosts a stack of
 * QMUIFragments in one container.
 *
 * onCreate builds the root view (onCreateRootView, which must hold a container with the id it is
 * given) and, on a fresh start, shows the first fragment: the one the launch intent names (by the
 * id of the activity's generated "_FragmentFinder", or by class name), else the class in
 * @DefaultFirstFragment. startFragment puts a fragment on top (on the back stack);
 * popBackStack removes the top one. For the last one, an activity with other screens below it in
 * its task finishes, back to them; only the task's root asks the fragment onLastFragmentFinish():
 * a QMUIFragment returned replaces it, an Intent is started, anything else finishes the activity.
 */
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinders;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public abstract class QMUIFragmentActivity extends InnerBaseActivity {

    private static final String TAG = "QMUIFragmentActivity";

    /** Int extra: the first fragment's id in the activity's FirstFragmentFinder. */
    public static final String QMUI_INTENT_DST_FRAGMENT = "qmui_intent_dst_fragment";
    /** String extra: the first fragment's class name (used when the finder has no id for it). */
    public static final String QMUI_INTENT_DST_FRAGMENT_NAME = "qmui_intent_dst_fragment_name";
    /** Bundle extra: the arguments given to the first fragment. */
    public static final String QMUI_INTENT_FRAGMENT_ARG = "qmui_intent_fragment_arg";

    private static final String CONTAINER_ID_NAME = "qmui_activity_fragment_container_id";
    private static int sFallbackContainerId;

    private RootView mRootView;

    /**
     * An intent that opens activityClass with fragmentClass as its first fragment.
     */
    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activityClass,
                                  Class<? extends QMUIFragment> fragmentClass) {
        return intentOf(context, activityClass, fragmentClass, null);
    }

    /**
     * As above; fragmentArgs become the first fragment's arguments.
     */
    public static Intent intentOf(Context context, Class<? extends QMUIFragmentActivity> activityClass,
                                  Class<? extends QMUIFragment> fragmentClass, Bundle fragmentArgs) {
        Intent intent = new Intent(context, activityClass);
        FirstFragmentFinder finder = FirstFragmentFinders.getInstance().get(activityClass);
        int id = finder == null ? -1 : finder.getIdByFragmentClass(fragmentClass);
        if (id >= 0) {
            intent.putExtra(QMUI_INTENT_DST_FRAGMENT, id);
        }
        intent.putExtra(QMUI_INTENT_DST_FRAGMENT_NAME, fragmentClass.getName());
        if (fragmentArgs != null) {
            intent.putExtra(QMUI_INTENT_FRAGMENT_ARG, fragmentArgs);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = onCreateRootView(getContextViewId());
        setContentView(mRootView);
        // After a re-creation the fragment manager restores the stack itself.
        if (savedInstanceState == null) {
            QMUIFragment first = createFirstFragment(getIntent());
            if (first != null) {
                startFragment(first);
            }
        }
    }

    /** The id of the view that holds the fragments. */
    protected int getContextViewId() {
        int id = getResources().getIdentifier(CONTAINER_ID_NAME, "id", getPackageName());
        if (id != 0) {
            return id;
        }
        synchronized (QMUIFragmentActivity.class) {
            if (sFallbackContainerId == 0) {
                sFallbackContainerId = View.generateViewId();
            }
            return sFallbackContainerId;
        }
    }

    /** Builds the content view; it must contain a view with fragmentContainerId. */
    protected RootView onCreateRootView(int fragmentContainerId) {
        return new DefaultRootView(this, fragmentContainerId);
    }

    public RootView getFragmentRootView() {
        return mRootView;
    }

    /**
     * The first fragment for this launch intent, or null when neither the intent nor
     * @DefaultFirstFragment names one.
     */
    protected QMUIFragment createFirstFragment(Intent intent) {
        Class<? extends QMUIFragment> cls = null;
        Bundle args = null;
        if (intent != null) {
            int id = intent.getIntExtra(QMUI_INTENT_DST_FRAGMENT, -1);
            if (id >= 0) {
                FirstFragmentFinder finder = FirstFragmentFinders.getInstance().get(getClass());
                if (finder != null) {
                    cls = finder.getFragmentClassById(id);
                }
            }
            if (cls == null) {
                cls = fragmentClassByName(intent.getStringExtra(QMUI_INTENT_DST_FRAGMENT_NAME));
            }
            args = intent.getBundleExtra(QMUI_INTENT_FRAGMENT_ARG);
        }
        if (cls == null) {
            DefaultFirstFragment annotation = getClass().getAnnotation(DefaultFirstFragment.class);
            if (annotation != null) {
                cls = annotation.value();
            }
        }
        if (cls == null) {
            return null;
        }
        QMUIFragment fragment = instantiate(cls);
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends QMUIFragment> fragmentClassByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(name, true, getClassLoader());
            if (QMUIFragment.class.isAssignableFrom(cls)) {
                return (Class<? extends QMUIFragment>) cls;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "first fragment class not found: " + name);
        }
        return null;
    }

    static QMUIFragment instantiate(Class<? extends QMUIFragment> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create fragment " + cls.getName(), e);
        }
    }

    /** The fragment on top of the stack, or null. */
    public QMUIFragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContextViewId());
        return fragment instanceof QMUIFragment ? (QMUIFragment) fragment : null;
    }

    /**
     * Puts the fragment on top of the stack. Returns the transaction id, or -1 when the state is
     * already saved and nothing was done.
     */
    public int startFragment(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            Log.w(TAG, "startFragment after onSaveInstanceState ignored: " + fragment.getClass().getName());
            return -1;
        }
        String tag = fragment.getClass().getSimpleName();
        return fm.beginTransaction()
                .replace(getContextViewId(), fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Shows the fragment in place of the current one: the current one leaves the stack.
     */
    public int startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return -1;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        return startFragment(fragment);
    }

    /**
     * Removes the top fragment. For the last one: when the activity is not its task's root it
     * finishes (the screen below shows again); when it is, the fragment's onLastFragmentFinish()
     * decides what follows.
     */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
            return;
        }
        QMUIFragment current = getCurrentFragment();
        Object next = current == null || !isTaskRoot() ? null : current.onLastFragmentFinish();
        if (next instanceof QMUIFragment && !next.getClass().equals(current.getClass())) {
            startFragmentAndDestroyCurrent((QMUIFragment) next);
        } else if (next instanceof Intent) {
            startActivity((Intent) next);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        QMUIFragment current = getCurrentFragment();
        if (current != null) {
            current.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The content view of a QMUIFragmentActivity: a window-inset aware frame that holds the
     * fragment container.
     */
    public abstract static class RootView extends QMUIWindowInsetLayout {

        public RootView(Context context, int fragmentContainerId) {
            super(context);
            setId(View.generateViewId());
        }

        public abstract FragmentContainerView getFragmentContainerView();
    }

    /** The default root: one full-size FragmentContainerView. */
    public static class DefaultRootView extends RootView {

        private final FragmentContainerView mFragmentContainer;

        public DefaultRootView(Context context, int fragmentContainerId) {
            super(context, fragmentContainerId);
            mFragmentContainer = new FragmentContainerView(context);
            mFragmentContainer.setId(fragmentContainerId);
            addView(mFragmentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public FragmentContainerView getFragmentContainerView() {
            return mFragmentContainer;
        }
    }
}
