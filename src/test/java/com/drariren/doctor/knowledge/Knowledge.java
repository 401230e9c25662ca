package com.drariren.doctor.knowledge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drariren.doctor.R;
import com.drariren.doctor.TestSupport;
import com.drariren.doctor.fragment.home2.ArticleController;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.List;

/** The knowledge page of the home screen as a user reaches it: its controller, tabs and lists. */
final class Knowledge {

    private Knowledge() {
    }

    static ArticleController controller(Activity home) {
        ArticleController c = find(home.getWindow().getDecorView(), ArticleController.class);
        TestSupport.waitFor(() -> ((QMUITabSegment2) c.findViewById(R.id.tab)).getTabCount() > 1);
        return c;
    }

    /** Picks the tab (0: 医典, then the columns in order), as a tap on it does. */
    static void selectTab(ArticleController c, int index) {
        ((QMUITabSegment2) c.findViewById(R.id.tab)).selectTab(index);
        TestSupport.idle(300);
    }

    /** The fragment of the activity (or of its fragments) of the type whose "columnId" argument is given. */
    static <T extends Fragment> T column(FragmentActivity a, Class<T> cls, String columnId) {
        List<Fragment> all = new ArrayList<>();
        collect(a.getSupportFragmentManager().getFragments(), all);
        for (Fragment f : all) {
            if (cls.isInstance(f) && f.getView() != null && f.getArguments() != null
                    && columnId.equals(f.getArguments().getString("columnId"))) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static void collect(List<Fragment> in, List<Fragment> out) {
        for (Fragment f : in) {
            out.add(f);
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), out);
            }
        }
    }

    /** Lays the list out (as the screen draws it) and returns the row holding the text, or null. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (TestSupport.texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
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

    static ViewPager2 pager(ArticleController c) {
        return c.findViewById(R.id.viewpager);
    }

    /** The next web page the activity opened (other screens it started, e.g. permission requests, skipped). */
    static android.content.Intent nextWeb(Activity from) {
        android.content.Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && com.drariren.doctor.activity.WebActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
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
