package com.drariren.doctor.adaptor;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.drariren.doctor.fragment.WorkFragment;

import java.util.List;

/**
 * ViewPager2 pages of the workbench's consult order lists, one WorkFragment per status.
 * The pages are the fragments of the given list, built by the caller, in list order; the list
 * is kept (not copied), so it must hold one fragment per page for the adapter's whole life.
 */
public class WorkViewPagerAdapter extends FragmentStateAdapter {

    private final List<WorkFragment> mFragments;

    public WorkViewPagerAdapter(@NonNull FragmentActivity activity, List<WorkFragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
