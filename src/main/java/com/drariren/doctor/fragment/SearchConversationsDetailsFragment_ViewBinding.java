/*
 * Connects a SearchConversationsDetailsFragment activity to its layout. It looks up the list, the
 * message-count text and the back button, and stores them on the activity. The one-argument
 * constructor uses the activity's window as the root. unbind nulls the three fields, and a second
 * call throws.
 */
package com.drariren.doctor.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class SearchConversationsDetailsFragment_ViewBinding implements Unbinder {
  private SearchConversationsDetailsFragment target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * constructor runs.
   */
  public SearchConversationsDetailsFragment_ViewBinding(SearchConversationsDetailsFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed, so a missing id or a view of the wrong class throws here.
   */
  public SearchConversationsDetailsFragment_ViewBinding(SearchConversationsDetailsFragment target,
      View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tvMessageSize = Utils.findRequiredViewAsType(source, R.id.tv_message_size, "field 'tvMessageSize'", TextView.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchConversationsDetailsFragment target = this.target;
    // Once target is cleared, any further unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.tvMessageSize = null;
    target.btn_left = null;
  }
}
