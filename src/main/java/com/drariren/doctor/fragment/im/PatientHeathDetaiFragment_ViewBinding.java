package com.drariren.doctor.fragment.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

/**
 * Copies the list view from the fragment's layout into its field, as ButterKnife's generated
 * binding does; ButterKnife.bind finds this class by name.
 */
public class PatientHeathDetaiFragment_ViewBinding implements Unbinder {
  private PatientHeathDetaiFragment target;

  @UiThread
  public PatientHeathDetaiFragment_ViewBinding(PatientHeathDetaiFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientHeathDetaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
