/*
 * Shows QMUI fragments inside one activity. The `of` helpers build an Intent that opens this
 * activity on a given fragment, optionally with arguments; when no fragment is named, the
 * `@DefaultFirstFragment` annotation makes QMUI start on HomeFragment. `onCreateRootView` supplies
 * a CustomRootView whose single full-size FragmentContainerView carries the container id QMUI
 * passes in, so fragment transactions land there. `onCreate` then switches the status bar to light
 * mode.
 */
package com.drariren.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.drariren.doctor.base.BaseFragmentActivity;
import com.drariren.doctor.fragment.home.HomeFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

@DefaultFirstFragment(HomeFragment.class)
@LatestVisitRecord
public class HolderActivity extends BaseFragmentActivity {

    /**
     * Builds an Intent that opens this activity with fragmentClass as its first fragment and no
     * arguments.
     */
    public static Intent of(Context context, Class<? extends QMUIFragment> fragmentClass) {
        return QMUIFragmentActivity.intentOf(context, HolderActivity.class, fragmentClass);
    }

    public static Intent of(Context context, Class<? extends QMUIFragment> fragmentClass, Bundle arg) {
        // The Bundle becomes the arguments of the fragment that is opened.
        return QMUIFragmentActivity.intentOf(context, HolderActivity.class, fragmentClass, arg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window and root view already exist when the status bar
        // mode is set.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    class CustomRootView extends RootView {
        private FragmentContainerView fragmentContainer;

        public CustomRootView(Context context, int fragmentContainerId) {
            super(context, fragmentContainerId);
            fragmentContainer = new FragmentContainerView(context);
            // The view must carry exactly the id QMUI passed, because its fragment transactions
            // look up the container by that id.
            fragmentContainer.setId(fragmentContainerId);

            addView(fragmentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public FragmentContainerView getFragmentContainerView() {
            // Returns the container built in the constructor, so QMUI places fragments in the view
            // that carries the matching id.
            return fragmentContainer;
        }
    }

    @Override
    protected RootView onCreateRootView(int fragmentContainerId) {
        return new CustomRootView(this, fragmentContainerId);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only delegates to the superclass and adds no handling of its own.
        super.onConfigurationChanged(newConfig);
    }


}
