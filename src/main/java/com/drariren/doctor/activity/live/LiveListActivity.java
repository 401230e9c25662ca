/*
 * Shows two live-session lists in a ViewPager2 with a matching tab bar. Page 0 is LiveInFragment
 * under the "直播回放" tab, and page 1 is LiveWaitFragment under the "待直播" tab. The live_list_start
 * button opens LiveOpenActivity. A "LIVE_BACK_WAIT" RefreshDataEvent, which LiveAppointActivity
 * posts from its back button, turns the pager to page 1 so the user sees the waiting list.
 */
package com.drariren.doctor.activity.live;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ViewPager3Adapter;
import com.drariren.doctor.base.BaseActivity1;
import com.drariren.doctor.base.BaseFragment1;
import com.drariren.doctor.fragment.LiveInFragment;
import com.drariren.doctor.fragment.LiveWaitFragment;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回放 直播管理 首页
 */
public class LiveListActivity extends BaseActivity1 {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;


    /**
     * The order in this list fixes the page indexes: the tabs are added in the same order, and
     * event() depends on index 1 being LiveWaitFragment.
     */
    private List<BaseFragment1> fragmentList = new ArrayList<>();


    @Override
    public void initView() {
        topbar.setTitle("直播管理");
    }

    @Override
    public void initData() {
        fragmentList.add(LiveInFragment.getInstance());
        fragmentList.add(LiveWaitFragment.getInstance());
        // The list is filled before the adapter is built from it, and page 0, the replay list, is
        // shown first.
        viewpager.setAdapter(new ViewPager3Adapter(this,fragmentList));
        viewpager.setCurrentItem(0);

        final QMUITabBuilder builder = mTabSegment.tabBuilder();
        mTabSegment.setIndicator(new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.bg_indicator)), false, true));
        mTabSegment.addTab(builder.setText("直播回放").build(this));
        mTabSegment.addTab(builder.setText("待直播").build(this));
        mTabSegment.notifyDataChanged();
        mTabSegment.setMode( QMUITabSegment2.MODE_FIXED);

        // Tabs and pages are matched by position, so the two addTab calls must follow the same
        // order as fragmentList.
        mTabSegment.setupWithViewPager(viewpager);
    }

    @Override
    public void initListener() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only a double tap does anything: it removes the sign-count badge from the tab at that
        // index. The other three callbacks are empty.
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

            @Override
            public void onDoubleTap(int index) {
                mTabSegment.clearSignCountView(index);
            }
        });
    }

    @OnClick({R.id.live_list_start})
    public void onClick(View view) {
        if(view.getId() == R.id.live_list_start){
            CommonUtil.startActivity(context,LiveOpenActivity.class);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_live_list;
    }

    /**
     * event() receives posts only while this activity is registered on EventBus, and true is this
     * class's answer to the base class's registerEventBus query.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because setCurrentItem changes views. For "LIVE_BACK_WAIT" the pager
     * moves to index 1, the LiveWaitFragment page. Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event){
        switch (event.getMsg()){
            case "LIVE_BACK_WAIT":
                viewpager.setCurrentItem(1);
                break;
            default:
                return;
        }
    }
}
