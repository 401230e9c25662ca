/*
 * Helpers for the guide overlay. One inflates a component's view and attaches mask layout
 * parameters built from that component's offsets, anchor and fit position. The other gives a
 * view's window rectangle shifted by an offset.
 */
package com.lib.guideview;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class Common {

  static View componentToView(LayoutInflater inflater, Component component) {
    View view = component.getView(inflater);
    MaskView.LayoutParams layoutParams = new MaskView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.offsetX = component.getXOffset();
    layoutParams.offsetY = component.getYOffset();
    layoutParams.targetAnchor = component.getAnchor();
    layoutParams.targetParentPosition = component.getFitPosition();
    view.setLayoutParams(layoutParams);
    return view ;
  }

  /**
   * Uses the measured size, so the view must already have been measured. Example: a view at window
   * (100, 300) with size 50x20 and offset (0, 80) gives Rect(100, 220, 150, 240).
   */
  static Rect getViewAbsRect(View view, int offsetX, int offsetY) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    Rect rect = new Rect();
    rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(),
        location[1] + view.getMeasuredHeight());
    rect.offset(-offsetX, -offsetY);
    return rect;
  }
}
