package com.drariren.doctor.adaptor;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.drariren.doctor.base.BaseFragment1;

import java.util.List;

/**
 * ViewPager2 pages of BaseFragment1 lists (the live list screen's tabs).
 * The pages are the fragments of the given list, built by the caller, in list order; the list
 * is kept (not copied), so it must hold one fragment per page for the adapter's whole life.
 */
public class ViewPager3Adapter extends FragmentStateAdapter {

    private final List<BaseFragment1> mFragments;

    public ViewPager3Adapter(@NonNull FragmentActivity activity, List<BaseFragment1> fragments) {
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
