package com.drariren.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drariren.doctor.base.BaseFragmentActivity;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.lib.event.RefreshDataEvent;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The web container: shows one WebExplorerFragment (title bar, progress bar and the page with its
 * JS bridge) built from this activity's extras, as AppManager.goWeb puts them:
 * WebExplorerFragment.EXTRA_URL, EXTRA_TITLE, WEB_FLAG and SHOW_TITLE. Back goes back in the
 * page's history first; leaving the last page closes the activity. A RefreshDataEvent "web_close"
 * (posted when a page's task is done: a prescription saved, a form sent) closes it too.
 */
public class WebActivity extends BaseFragmentActivity {

    public static final String EVENT_WEB_CLOSE = "web_close";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * The page named by the extras; the extras (all of them) become the fragment's arguments.
     * An intent made with intentOf for another fragment keeps that fragment.
     */
    @Override
    protected QMUIFragment createFirstFragment(Intent intent) {
        QMUIFragment named = super.createFirstFragment(intent);
        if (named != null) {
            return named;
        }
        WebExplorerFragment fragment = new WebExplorerFragment();
        Bundle args = intent != null && intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The web page's back: earlier pages of the same web view first, then the activity.
     */
    @Override
    public void onBackPressed() {
        QMUIFragment current = getCurrentFragment();
        if (current instanceof WebExplorerFragment && ((WebExplorerFragment) current).canReturn()) {
            ((WebExplorerFragment) current).goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Leaving the last page closes the web container, instead of putting another page here.
     */
    @Override
    public void popBackStack() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        super.popBackStack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshDataEvent event) {
        if (EVENT_WEB_CLOSE.equals(event.getMsg())) {
            finish();
        }
    }
}
