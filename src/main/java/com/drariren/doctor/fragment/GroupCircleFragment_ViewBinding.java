/*
 * Finds the back button, search box and list in the inflated root and assigns them to
 * GroupCircleFragment's fields. It also wires the back button, through a debouncing click
 * listener, to onBack. unbind clears the three fields and removes the button's listener.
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

public class GroupCircleFragment_ViewBinding implements Unbinder {
  private GroupCircleFragment target;

  /**
   * Holds the back button so that unbind can remove its click listener after the fragment's field
   * has been cleared.
   */
  private View btnLeftView;

  public GroupCircleFragment_ViewBinding(final GroupCircleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onBack'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", RelativeLayout.class);
    btnLeftView = view;
    // DebouncingOnClickListener delivers the click through doClick, which calls the fragment's
    // onBack.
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
    GroupCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.mEditSearch = null;
    target.mRv = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
