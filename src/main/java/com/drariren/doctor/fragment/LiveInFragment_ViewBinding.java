/*
 * Fills LiveInFragment's list and refresh-layout fields from a source view on construction and
 * sets them back to null on unbind. Each view must be present under its id with the expected type.
 */
package com.drariren.doctor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveInFragment_ViewBinding implements Unbinder {
  private LiveInFragment target;

  public LiveInFragment_ViewBinding(LiveInFragment target, View source) {
    this.target = target;

    target.LiveInRv = Utils.findRequiredViewAsType(source, R.id.my_referral_list, "field 'LiveInRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.my_referral_fresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveInFragment target = this.target;
    // Unbinding works once only, because target is cleared next and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LiveInRv = null;
    target.refresh = null;
  }
}
