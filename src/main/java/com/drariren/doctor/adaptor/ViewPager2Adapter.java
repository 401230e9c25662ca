package com.drariren.doctor.adaptor;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.drariren.doctor.base.BaseFragment;

import java.util.List;

/**
 * ViewPager2 pages of BaseFragments (appointment lists, clinic orders, patient tabs).
 * The pages are the fragments of the given list, built by the caller, in list order; the list
 * is kept (not copied), so it must hold one fragment per page for the adapter's whole life.
 */
public class ViewPager2Adapter extends FragmentStateAdapter {

    private final List<BaseFragment> mFragments;

    public ViewPager2Adapter(@NonNull FragmentActivity activity, List<BaseFragment> fragments) {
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
