/*
 * Connects HomeFragment to its inflated layout: it looks up each bound view by id, stores it in
 * the fragment's fields, and attaches click listeners to the five tab containers that all forward
 * to onClickView. The five clickable views are kept here so that unbind can remove their listeners
 * and clear every field it set.
 */
package com.drariren.doctor.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * The five clickable tab containers, kept only so unbind can detach their listeners.
     */
    private View view7f09063c;
    private View view7f090638;
    private View view7f090639;
    private View view7f09063a;
    private View view7f09063b;

    /**
     * findRequiredView and findRequiredViewAsType throw if the id is missing from the layout or
     * the view has another type, so a layout change that drops one of these ids fails at bind
     * time.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.tv_tab_main_room = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_room, "field 'tv_tab_main_room'", TextView.class);
        target.tv_tab_circle = Utils.findRequiredViewAsType(source, R.id.tv_tab_circle, "field 'tv_tab_circle'", TextView.class);
        target.tv_tab_main_invitation = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_invitation, "field 'tv_tab_main_invitation'", TextView.class);
        target.tv_tab_main_me = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_me, "field 'tv_tab_main_me'", TextView.class);
        target.v_tab_msgCount = Utils.findRequiredView(source, R.id.v_tab_msgCount, "field 'v_tab_msgCount'");
        target.v_tab_home_msgCount = Utils.findRequiredView(source, R.id.v_tab_home_msgCount, "field 'v_tab_home_msgCount'");
        target.v_tab_home_msgCount_red = Utils.findRequiredView(source, R.id.v_tab_home_msgCount_red, "field 'v_tab_home_msgCount_red'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.tv_tab_main_article = Utils.findRequiredViewAsType(source, R.id.tv_tab_main_article, "field 'tv_tab_main_article'", TextView.class);

        // The article tab container is both a bound field, cast to ConstraintLayout, and a click
        // source.
        view = Utils.findRequiredView(source, R.id.tab_main_article, "field 'mTabMainArticle' and method 'onClickView'");
        target.mTabMainArticle = Utils.castView(view, R.id.tab_main_article, "field 'mTabMainArticle'", ConstraintLayout.class);
        view7f090638 = view;
        // DebouncingOnClickListener drops further clicks that arrive while one is still being
        // handled, so a rapid double tap calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_main_room, "method 'onClickView'");
        view7f09063c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_main_cirlce, "method 'onClickView'");
        view7f090639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_main_invitation, "method 'onClickView'");
        view7f09063a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_main_me, "method 'onClickView'");
        view7f09063b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    /**
     * Releases the binding: clears the target fields and listeners so the fragment no longer holds
     * its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_tab_main_room = null;
        target.tv_tab_circle = null;
        target.tv_tab_main_invitation = null;
        target.tv_tab_main_me = null;
        target.v_tab_msgCount = null;
        target.v_tab_home_msgCount = null;
        target.v_tab_home_msgCount_red = null;
        target.mViewPager = null;
        target.tv_tab_main_article = null;
        target.mTabMainArticle = null;

        // Listeners are removed before the references are cleared, so the views no longer call
        // into the fragment.
        view7f09063c.setOnClickListener(null);
        view7f09063c = null;
        view7f090638.setOnClickListener(null);
        view7f090638 = null;
        view7f090639.setOnClickListener(null);
        view7f090639 = null;
        view7f09063a.setOnClickListener(null);
        view7f09063a = null;
        view7f09063b.setOnClickListener(null);
        view7f09063b = null;
    }
}
