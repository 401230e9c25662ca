/*
 * Connects ArticleController to its layout. The constructor finds each bound view by resource id
 * in the source view and casts it to the field's type. The five clickable ids get a listener that
 * forwards to target.onClick, and the controller and those views are kept so unbind can null every
 * bound field and detach the listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.drariren.doctor.fragment.home2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drariren.doctor.R;
import com.drariren.doctor.view.NestedScrollWebView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;

public class ArticleController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound flag.
   */
  private ArticleController target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view7f0902e6;

  private View view7f09027b;

  private View view7f0900e3;

  private View view7f0902b5;

  private View view7f090740;

  /**
   * Searches the controller's own children, since its layout is inflated into it.
   */
  public ArticleController_ViewBinding(ArticleController target) {
    this(target, target);
  }

  public ArticleController_ViewBinding(final ArticleController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", QMUIRadiusImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", QMUIRoundButton.class);
    target.ivUnreadIcon = Utils.findRequiredViewAsType(source, R.id.iv_unread_icon, "field 'ivUnreadIcon'", ImageView.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.edKeyWord = Utils.findRequiredViewAsType(source, R.id.ed_keyword, "field 'edKeyWord'", EditText.class);
    target.c_serach = Utils.findRequiredViewAsType(source, R.id.c_serach, "field 'c_serach'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    // keyword_close and iv_art_add are both fields and click targets, so each is found once, cast,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.keyword_close, "field 'keywordClose' and method 'onClick'");
    target.keywordClose = Utils.castView(view, R.id.keyword_close, "field 'keywordClose'", ImageView.class);
    view7f0902e6 = view;
    // DebouncingOnClickListener ignores a repeat click that comes before it re-enables itself, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nestedScrollWebView = Utils.findRequiredViewAsType(source, R.id.nestedScrollWebView, "field 'nestedScrollWebView'", NestedScrollWebView.class);
    target.text_banner = Utils.findRequiredViewAsType(source, R.id.text_banner, "field 'text_banner'", TextBannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_art_add, "field 'mIvArtAdd' and method 'onClick'");
    target.mIvArtAdd = Utils.castView(view, R.id.iv_art_add, "field 'mIvArtAdd'", ImageView.class);
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_tab, iv_msg and tv_keyword have no field; they only get the listener.
    view = Utils.findRequiredView(source, R.id.btn_tab, "method 'onClick'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
    view7f0902b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyword, "method 'onClick'");
    view7f090740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ubar = null;
    target.ivHead = null;
    target.btnLogin = null;
    target.ivUnreadIcon = null;
    target.mTabSegment = null;
    target.appBar = null;
    target.edKeyWord = null;
    target.c_serach = null;
    target.viewpager = null;
    target.refreshLayout = null;
    target.tvDoctorName = null;
    target.keywordClose = null;
    target.nestedScrollWebView = null;
    target.text_banner = null;
    target.mIvArtAdd = null;

    // The listeners capture target, so removing them releases the controller from these views.
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f090740.setOnClickListener(null);
    view7f090740 = null;
  }
}
