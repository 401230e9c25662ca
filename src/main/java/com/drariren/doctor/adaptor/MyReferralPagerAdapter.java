/*
 * Feeds a fixed list of referral fragments to a QMUI view pager. Each page shows the fragment at
 * the same index.
 */
package com.drariren.doctor.adaptor;

import androidx.fragment.app.FragmentManager;

import com.drariren.doctor.fragment.MyReferralBaseFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;

import java.util.List;

public class MyReferralPagerAdapter extends QMUIFragmentPagerAdapter {

    private List<String> mTitles;
    private List<MyReferralBaseFragment> mReferralBaseFragmentList;

    public MyReferralPagerAdapter(FragmentManager fm, List<String> titles, List<MyReferralBaseFragment> referralBaseFragmentList) {
        super(fm);
        mTitles = titles;
        mReferralBaseFragmentList = referralBaseFragmentList;
    }

    @Override
    public QMUIFragment createFragment(int position) {
        // Positions run from 0 to the titles count minus one, so the fragment list must hold at
        // least as many entries as titles.
        return mReferralBaseFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list alone.
        return mTitles.size();
    }
}
