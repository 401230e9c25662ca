/*
 * Connects SearchConversationsFragment's views and click handlers to a given root view, and undoes
 * that on unbind. The constructor fills the fragment's view fields by id and attaches debounced
 * click listeners that call search and ivBack. unbind nulls those fields, detaches the listeners
 * and may be called only once.
 */
package com.drariren.doctor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.doctor.R;

public class SearchConversationsFragment_ViewBinding implements Unbinder {
  private SearchConversationsFragment target;

  private View tvSearchView;

  private View ivBackView;

  public SearchConversationsFragment_ViewBinding(final SearchConversationsFragment target,
      View source) {
    this.target = target;

    View view;
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.edKeyWord = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edKeyWord'", EditText.class);
    // A single lookup serves both the field and the click handler, and the view is kept so its
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'search'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchConversationsFragment target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.edKeyWord = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
