/*
 * Builds a two-page message screen. It inflates msg_layout, binds the top bar, tab strip and
 * pager, then puts two fragments into the pager and two matching tabs onto the strip. Fragment
 * order and tab order must stay aligned, because setupWithViewPager ties each tab index to the
 * page with the same index. On each onRefreshView call it connects the IM client, but only if a
 * user is logged in and the client is not already connected.
 */
package com.drariren.doctor.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ViewPagerAdapter;
import com.drariren.doctor.common.ResultCallback;
import com.drariren.doctor.fragment.im.MsgCenterFragment;
import com.drariren.doctor.fragment.im.PatientChatFragment;
import com.drariren.doctor.manager.IMManager;
import com.lib.other.UserUtil;
import com.lib.utils.Logger;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class MsgController extends BaseController {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    public MsgController(Context context) {
        super(context);
        // Inflating into this view must come before ButterKnife.bind, because binding looks for
        // topbar, tab and viewpager among the inflated children and fails on any that is missing.
        LayoutInflater.from(context).inflate(R.layout.msg_layout, this);
        ButterKnife.bind(this);
        topbar.setTitle("分享");
        initTab();

    }

    private void initTab() {
        // Index 0 is the patient chat page and index 1 the message center; the two tabs added
        // below follow the same order.
        List<Fragment> list = new ArrayList<>();
        list.add(new PatientChatFragment());
        list.add(new MsgCenterFragment());

        // The cast requires the controller to be built with a FragmentActivity context; any other
        // Context throws ClassCastException here.
        viewpager.setAdapter(new ViewPagerAdapter((FragmentActivity) getContext(), list));
        viewpager.setCurrentItem(0);
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        mTabSegment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(getContext(), R.drawable.bg_indicator), false, true));
        mTabSegment.addTab(tabBuilder.setText("患者会话").build(getContext()));
        mTabSegment.addTab(tabBuilder.setText("消息中心").build(getContext()));
        // Called after both addTab calls so the segment picks up the tabs it now holds.
        mTabSegment.notifyDataChanged();
        mTabSegment.setMode(1);
        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onDoubleTap(int index) {
                // A double tap clears the sign-count badge on that tab; the other three callbacks
                // do nothing.
                mTabSegment.clearSignCountView(index);
            }

            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }
        });
        // Linking comes last, after the adapter and both tabs exist, so tab index and page index
        // line up from the start.
        mTabSegment.setupWithViewPager(viewpager);
    }




    public void onUnReadCount(){
}

    /**
     * Selects index 1, the message-center tab; through the link made in initTab the pager moves to
     * that page too.
     */
    public void setMsgCenter() {
        mTabSegment.selectTab(1);
    }

    @Override
    public void onRefreshView() {
        // A refresh only retries the IM connection; tabs and fragments are not rebuilt.
        initConnectIM();
    }
    private void initConnectIM() {
        // Both conditions must hold: a logged-in user, and any connection status other than
        // CONNECTED. Repeated refreshes while connected therefore make no call.
        if (UserUtil.getInstance().isLogin()&&RongIM.getInstance().getCurrentConnectionStatus()!=RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // Both outcomes are only logged, so after a failed connect nothing changes until a
            // later refresh tries again.
            IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    Logger.e("aaa MsgController onSuccess line:134  融云链接成功");//融云链接成功

                }

                @Override
                public void onFail(int i) {
                    Logger.e("aaa MsgController onFail line:139  融云重连失败");//融云重连失败

                }
            });
        }
    }
}
