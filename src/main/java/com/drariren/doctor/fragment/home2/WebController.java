/*
 * Shows a single web page inside a ViewPager2. The constructor inflates the layout into this
 * controller, binds its views, builds a WebExplorerFragment for the given url with its title
 * hidden, and installs it as the only page of the pager.
 */
package com.drariren.doctor.fragment.home2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drariren.doctor.R;
import com.drariren.doctor.adaptor.ViewPagerAdapter;
import com.drariren.doctor.fragment.WebExplorerFragment;
import com.drariren.doctor.fragment.home.BaseController;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class WebController extends BaseController {
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopbar;
    /**
     * Rebuilt by refreshView; holds just the web fragment.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private WebExplorerFragment mWebFragment;
    private String webUrl = "";

    public WebController(Context context,String url,String name) {
        super(context);
        // Inflation must come before ButterKnife.bind, and bind must come before refreshView,
        // which uses viewpager.
        LayoutInflater.from(context).inflate(R.layout.web_layout, this);
        ButterKnife.bind(this);
        // Stored before initView, which copies it into the fragment arguments.
        webUrl = url;
        initView();
        refreshView();
    }

    private void initView() {
        Bundle bundle = new Bundle();
        bundle.putString(WebExplorerFragment.EXTRA_URL, webUrl);
        bundle.putBoolean(WebExplorerFragment.SHOW_TITLE, false);
        mWebFragment = new WebExplorerFragment();
        mWebFragment.setArguments(bundle);


    }

    private void refreshView() {
        // Cleared first so that calling this again does not add the same fragment twice.
        fragmentList.clear();
        fragmentList.add(mWebFragment);
        // The context must be a FragmentActivity or this cast throws ClassCastException.
        viewpager.setAdapter(new ViewPagerAdapter((FragmentActivity) getContext(), fragmentList));
        viewpager.setCurrentItem(0);

    }

}
