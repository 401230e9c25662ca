/*
 * Wires the activity's view fields and click handlers to views found by id under a root view, and
 * undoes that wiring later. The one-argument constructor uses the window's decor view as the root.
 * Each required lookup throws if its id is absent. The create button and the time label forward
 * clicks to onClickViewed and onClickView. unbind nulls the fields and detaches both listeners,
 * and it may run only once.
 */
package com.drariren.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CBuildTripriteActivity_ViewBinding implements Unbinder {
  private CBuildTripriteActivity target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View qmbtnBuildGView;

  private View tvCBuildTimeView;

  public CBuildTripriteActivity_ViewBinding(CBuildTripriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CBuildTripriteActivity_ViewBinding(final CBuildTripriteActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.qmbtn_buildG, "field 'qmbtn_buildG' and method 'onClickViewed'");
    target.qmbtn_buildG = Utils.castView(view, R.id.qmbtn_buildG, "field 'qmbtn_buildG'", QMUIRoundButton.class);
    qmbtnBuildGView = view;
    // Ignores repeat clicks in quick succession, so a rapid double tap reaches onClickViewed only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
    target.et_cbuildGroupName = Utils.findRequiredViewAsType(source, R.id.et_cbuildGroupName, "field 'et_cbuildGroupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cBuildTime, "field 'tv_cBuildTime' and method 'onClickView'");
    target.tv_cBuildTime = Utils.castView(view, R.id.tv_cBuildTime, "field 'tv_cBuildTime'", TextView.class);
    tvCBuildTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.rlv_cclinic = Utils.findRequiredViewAsType(source, R.id.rlv_cclinic, "field 'rlv_cclinic'", RecyclerView.class);
    target.tv_matchPName = Utils.findRequiredViewAsType(source, R.id.tv_matchPName, "field 'tv_matchPName'", TextView.class);
    target.tv_pGender = Utils.findRequiredViewAsType(source, R.id.tv_pGender, "field 'tv_pGender'", TextView.class);
    target.tv_pAge = Utils.findRequiredViewAsType(source, R.id.tv_pAge, "field 'tv_pAge'", TextView.class);
    target.tv_pDept = Utils.findRequiredViewAsType(source, R.id.tv_pDept, "field 'tv_pDept'", TextView.class);
  }

  @Override
  public void unbind() {
    CBuildTripriteActivity target = this.target;
    // A second call throws IllegalStateException, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.qmbtn_buildG = null;
    target.et_cbuildGroupName = null;
    target.tv_cBuildTime = null;
    target.rlv_cclinic = null;
    target.tv_matchPName = null;
    target.tv_pGender = null;
    target.tv_pAge = null;
    target.tv_pDept = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    qmbtnBuildGView.setOnClickListener(null);
    qmbtnBuildGView = null;
    tvCBuildTimeView.setOnClickListener(null);
    tvCBuildTimeView = null;
  }
}
