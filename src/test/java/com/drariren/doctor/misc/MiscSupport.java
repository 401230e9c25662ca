package com.drariren.doctor.misc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drariren.doctor.TestSupport;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.home.BaseController;

import java.time.Duration;
import java.util.List;

/** Places an older home page into the running MainActivity the way HomeFragment places its pages. */
final class MiscSupport {

    private MiscSupport() {
    }

    /** Hands the page the navigation HomeFragment gives its pages, shows it full size and lets it load. */
    static <T extends BaseController> T attach(Activity main, T page) {
        page.setHomeControlListener(new BaseController.HomeControlListener() {
            @Override
            public void startFragment(BaseFragment fragment) {
                ((com.qmuiteam.qmui.arch.QMUIFragmentActivity) main).startFragment(fragment);
            }

            @Override
            public void startFragment(Class<? extends BaseFragment> clz) {
            }

            @Override
            public void startFragment(Class<? extends BaseFragment> clz, android.os.Bundle args) {
            }
        });
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(page,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TestSupport.idle(300);
        advance(100);
        return page;
    }

    /** Moves Robolectric's clock (delayed messages, the 500 ms double-tap guard) and runs what is due. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shows(View root, String text) {
        List<String> texts = TestSupport.texts(root);
        for (String t : texts) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
