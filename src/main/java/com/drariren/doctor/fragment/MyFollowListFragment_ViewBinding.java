/*
 * Binds MyFollowListFragment's back button, search field and list from a source view, and routes
 * back-button clicks to onBack. unbind clears the fields and detaches that click listener.
 */
package com.drariren.doctor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class MyFollowListFragment_ViewBinding implements Unbinder {
  private MyFollowListFragment target;

  private View btnLeftView;

  public MyFollowListFragment_ViewBinding(final MyFollowListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onBack'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", RelativeLayout.class);
    // The button is kept so that unbind can remove its click listener after the fields are nulled.
    btnLeftView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFollowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.mEditSearch = null;
    target.mRv = null;

    // Removing the listener stops later clicks from calling onBack on the released fragment.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
