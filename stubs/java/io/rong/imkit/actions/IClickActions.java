/* Stand-in for the RongCloud IMKit SDK (not served here): an action of the conversation's multi-select bar. */
package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

public interface IClickActions {

    Drawable obtainDrawable(Context context);

    void onClick(Fragment curFragment);
}
