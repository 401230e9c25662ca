/*
 * Shows a screen with two tabs, each backed by a MyReferralBaseFragment whose "type" argument is
 * "1" or "2". initData must run before initView, because initView reads mTitles and installs the
 * pager adapter that initData builds. The tab segment and the ViewPager are linked both ways:
 * swiping moves the tab, and selecting a tab sets the pager's current item.
 */
package com.drariren.doctor.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.MyReferralPagerAdapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.fragment.MyReferralBaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyReferralActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tabSegment_my_referral)
    QMUITabSegment tabSegmentMyReferral;
    @BindView(R.id.contentViewPager_my_referral)
    ViewPager contentViewPagerMyReferral;

    /**
     * Tab labels, index-aligned with type and with the fragment list, so tab i shows the fragment
     * built from type.get(i).
     */
    private List<String> mTitles;
    private List<MyReferralBaseFragment> mReferralBaseFragmentList;
    private MyReferralPagerAdapter mMyReferralPagerAdapter;

    /**
     * Type codes passed to the fragments. The list is appended to in initData, so a second call
     * would add duplicate codes.
     */
    private List<String> type = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and binds the fields against that view before it becomes the content
        // view, so the fields are set before initData and initView use them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_referral, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        initData();
        initView();
    }

    public void initData() {
        mTitles = new ArrayList<>();
        if (mTitles.size() != 0) {
            mTitles.clear();
        }
        mTitles.add("转入");
        mTitles.add("转出");

        type.add("1");
        type.add("2");

        mReferralBaseFragmentList = new ArrayList<>();
        if (mReferralBaseFragmentList.size() != 0) {
            mReferralBaseFragmentList.clear();
        }
        // Builds one fragment per type code, for example index 0 gets type "1", and hands it the
        // code through its argument Bundle under the key "type".
        for (int i = 0; i < type.size(); i++) {
            MyReferralBaseFragment myReferralBaseFragment = new MyReferralBaseFragment();
            Bundle args = new Bundle();
            args.putString("type", type.get(i));
            myReferralBaseFragment.setArguments(args);
            mReferralBaseFragmentList.add(myReferralBaseFragment);
        }
        // The adapter receives the titles and fragments in the same order, so page positions match
        // tab positions.
        mMyReferralPagerAdapter = new MyReferralPagerAdapter(getSupportFragmentManager(), mTitles, mReferralBaseFragmentList);
    }

    public void initView() {
        topbar.setTitle("我的转诊");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentViewPagerMyReferral.setAdapter(mMyReferralPagerAdapter);

        QMUITabBuilder builder = tabSegmentMyReferral.tabBuilder();
        // requireNonNull makes a missing bg_indicator drawable fail here with an exception instead
        // of later inside the indicator.
        tabSegmentMyReferral.setIndicator(new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.bg_indicator)), false, true));
        if (mTitles.size() != 0) {
            for (String s : mTitles) {
                tabSegmentMyReferral.addTab(builder.setText(s).build(this));
            }
        }
        // Passing false keeps the tabs added above instead of rebuilding them from the adapter's
        // titles.
        tabSegmentMyReferral.setupWithViewPager(contentViewPagerMyReferral, false);
        tabSegmentMyReferral.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                contentViewPagerMyReferral.setCurrentItem(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears the badge count shown on that tab.
                tabSegmentMyReferral.clearSignCountView(index);
            }
        });
    }
}
