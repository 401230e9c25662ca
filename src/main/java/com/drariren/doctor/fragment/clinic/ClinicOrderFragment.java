/*
 * Hosts the room's order screen: a top bar with a back button above two tabs whose pages are the
 * consult-order and marketing-order lists. initView fills the fragment list, hands it to a
 * ViewPager2 adapter and then links the tab segment to the pager, so tab index i shows
 * fragmentList entry i.
 */
package com.drariren.doctor.fragment.clinic;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ViewPager2Adapter;
import com.drariren.doctor.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ClinicOrderFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;


    /**
     * The order of this list must match the order of the tabs added in initView; it is appended to
     * only in initView.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_clinic_order, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;

    }

    private void initView() {
        mTopbar.setTitle("诊室订单");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });

        fragmentList.add(new ClinicOrderItemFragment());
        fragmentList.add(new ClinicOrderMarketFragment());
        // The activity hosts the two pages.
        viewpager.setAdapter(new ViewPager2Adapter(getActivity(), fragmentList));
        viewpager.setCurrentItem(0);

        QMUITabBuilder builder = mTabSegment.tabBuilder();
        // requireNonNull fails at once if the indicator drawable cannot be loaded, instead of
        // passing null to the indicator.
        mTabSegment.setIndicator(
                new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.bg_indicator)), false, true));
        mTabSegment.addTab(builder.setText("问诊订单").build(getContext()));
        mTabSegment.addTab(builder.setText("营销订单").build(getContext()));
        // Tabs are added and refreshed before setupWithViewPager links tab selection to the pager.
        mTabSegment.notifyDataChanged();
        // Fixed mode: tabs share the full width
        mTabSegment.setMode(1);
        mTabSegment.setupWithViewPager(viewpager);

    }

}
