/*
 * Connects LiveOpenActivity to its layout. The constructor binds ten view fields by id and
 * attaches debouncing click listeners: the wait checkbox calls waitCbx(), while the start button,
 * date and time targets and agreement link call onClick(). The checkbox and start button are both
 * fields and click targets, so each is looked up once, cast to its type and then given its
 * listener. Five views are kept in private fields so that unbind() can remove their listeners
 * after clearing the activity's fields.
 */
package com.drariren.doctor.activity.live;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LiveOpenActivity_ViewBinding implements Unbinder {
  private LiveOpenActivity target;

  private View waitCbxView;

  private View startBtnView;

  private View dateView;

  private View timeView;

  private View registerView;

  @UiThread
  public LiveOpenActivity_ViewBinding(LiveOpenActivity target) {
    // The search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveOpenActivity_ViewBinding(final LiveOpenActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.selectDateTv = Utils.findRequiredViewAsType(source, R.id.tv_live_open_date, "field 'selectDateTv'", TextView.class);
    target.selectTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_live_open_time, "field 'selectTimeTv'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout_radio, "field 'frameLayout'", FrameLayout.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_open_title, "field 'liveTitle'", EditText.class);
    target.saveCbx = Utils.findRequiredViewAsType(source, R.id.cbx_live_save, "field 'saveCbx'", CheckBox.class);
    View view;
    // findRequiredView throws if the id is absent, castView throws if the view is not a CheckBox,
    // and both error messages name the field and the method.
    view = Utils.findRequiredView(source, R.id.cbx_live_wait, "field 'waitCbx' and method 'waitCbx'");
    target.waitCbx = Utils.castView(view, R.id.cbx_live_wait, "field 'waitCbx'", CheckBox.class);
    waitCbxView = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one on any bound
    // view, so two fast taps run at most one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitCbx();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_open_start, "field 'openStartBtn' and method 'onClick'");
    target.openStartBtn = Utils.castView(view, R.id.btn_live_open_start, "field 'openStartBtn'", Button.class);
    startBtnView = view;
    // The start button and the three click targets below all share onClick(View), which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lay = Utils.findRequiredViewAsType(source, R.id.lay_live_open_time, "field 'lay'", LinearLayout.class);
    target.lay1 = Utils.findRequiredViewAsType(source, R.id.lay_live_open_time1, "field 'lay1'", LinearLayout.class);
    // These ids are click targets only, with no activity field, so the private view fields are the
    // only references the binding keeps to them.
    view = Utils.findRequiredView(source, R.id.live_open_date, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_open_time, "method 'onClick'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveOpenActivity target = this.target;
    // The first unbind() sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.selectDateTv = null;
    target.selectTimeTv = null;
    target.frameLayout = null;
    target.liveTitle = null;
    target.saveCbx = null;
    target.waitCbx = null;
    target.openStartBtn = null;
    target.lay = null;
    target.lay1 = null;

    // After the activity's view fields are cleared, each of the five listeners is removed and its
    // view reference is dropped.
    waitCbxView.setOnClickListener(null);
    waitCbxView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
