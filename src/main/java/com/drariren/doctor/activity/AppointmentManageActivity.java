/*
 * Hosts three appointment lists in a ViewPager2 with a matching fixed tab strip. Each page is the
 * same fragment type, created with a different consultStatus value (1, 2, 3) in its Bundle. The
 * tab texts are added in the same order as fragmentList, because setupWithViewPager links tabs to
 * pages by index. Reordering one list without the other would put the wrong label on a page.
 */
package com.drariren.doctor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ViewPager2Adapter;
import com.drariren.doctor.base.BaseActivity;
import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.fragment.patient.AppointmentFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AppointmentManageActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    /**
     * List order equals page index and tab index: already booked, visited, cancelled.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_appointment, null, false);
        ButterKnife.bind(this, view);
        setContentView(view);
        initView();
    }

    public void initView() {
        topbar.setTitle("我的预约");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //1:已预约 2:已就诊 3:已退号
        Bundle bundle = new Bundle();
        // consultStatus 1 is page and tab 0, the page shown first because of setCurrentItem(0).
        bundle.putInt("consultStatus", 1);
        BaseFragment bf1 = AppointmentFragment.getInstance(bundle);
        fragmentList.add(bf1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("consultStatus", 2);
        BaseFragment bf2 = AppointmentFragment.getInstance(bundle2);
        fragmentList.add(bf2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("consultStatus", 3);
        BaseFragment bf3 = AppointmentFragment.getInstance(bundle3);
        fragmentList.add(bf3);


        // The adapter is created only after all three fragments are added, so the pager starts
        // with three pages.
        viewpager.setAdapter(new ViewPager2Adapter(this, fragmentList));
        viewpager.setCurrentItem(0);

        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        // requireNonNull turns a missing indicator drawable into an immediate exception instead of
        // a tab strip with no indicator.
        mTabSegment.setIndicator(new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(this,
                R.drawable.bg_indicator)), false, true));
        mTabSegment.addTab(tabBuilder.setText("已预约").build(this));
        mTabSegment.addTab(tabBuilder.setText("已就诊").build(this));
        mTabSegment.addTab(tabBuilder.setText("已退号").build(this));
        // The added tabs are applied to the strip only after this call.
        mTabSegment.notifyDataChanged();


        // Fixed mode splits the width among the three tabs instead of scrolling them.
        mTabSegment.setMode(QMUITabSegment2.MODE_FIXED);
        //设置监听器
        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            // Only a double-tap has behavior here, clearing that tab's count badge. Page switching
            // on tab selection comes from setupWithViewPager, not from these callbacks.
            @Override
            public void onDoubleTap(int index) {
                mTabSegment.clearSignCountView(index);
            }
        });
        //使他与viewpager关联起来
        mTabSegment.setupWithViewPager(viewpager);
    }
}
