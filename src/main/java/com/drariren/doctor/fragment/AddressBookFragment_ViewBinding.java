/*
 * Connects AddressBookFragment's fields and click handlers to an inflated layout. The constructor
 * looks up each required view by id, stores it in the fragment's field, and sends three clicks
 * through debouncing listeners to onBack, iv_im_search and iv_im_addfriend. unbind undoes this by
 * clearing the fragment's fields and the listeners. The three clickable views are also kept here,
 * so their listeners can still be removed after the fragment's fields are nulled.
 */
package com.drariren.doctor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.drariren.doctor.view.SideBar;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  private View btnLeftView;
  private View ivImSearchView;
  private View ivImAddfriendView;

  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onBack'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", RelativeLayout.class);
    btnLeftView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession before forwarding
    // to the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_search, "field 'ivImSearch' and method 'iv_im_search'");
    target.ivImSearch = Utils.castView(view, R.id.iv_im_search, "field 'ivImSearch'", ImageView.class);
    ivImSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_im_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_im_addfriend, "field 'ivImAddfriend' and method 'iv_im_addfriend'");
    target.ivImAddfriend = Utils.castView(view, R.id.iv_im_addfriend, "field 'ivImAddfriend'", ImageView.class);
    ivImAddfriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_im_addfriend();
      }
    });
    // These two views only need field binding; they have no click handlers.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.ivImSearch = null;
    target.ivImAddfriend = null;
    target.rv = null;
    target.sideBar = null;

    // Removing the listeners drops the views' references to the anonymous listeners that point
    // back at the fragment.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    ivImSearchView.setOnClickListener(null);
    ivImSearchView = null;
    ivImAddfriendView.setOnClickListener(null);
    ivImAddfriendView = null;
  }
}
