/*
 * Stand-in for the QMUI arch library (not served here): the fragment base of the app's pages.
 * A subclass builds its view in onCreateView(). startFragment and popBackStack move through the
 * stack of the QMUIFragmentActivity that hosts it; a fragment nested in another QMUIFragment
 * hands them to that parent, and one in any other host uses its own fragment manager. The
 * swipe-back hooks (canDragBack, backViewInitOffset) are kept for subclasses; this stand-in has
 * no drag gesture.
 */
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;

public abstract class QMUIFragment extends Fragment {

    /** Builds this page's view. */
    protected abstract View onCreateView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = onCreateView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        recordLatestVisit();
    }

    private void recordLatestVisit() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof QMUIFragmentActivity) || getParentFragment() != null) {
            return;
        }
        if (((QMUIFragmentActivity) activity).getCurrentFragment() != this) {
            return;
        }
        if (getClass().isAnnotationPresent(LatestVisitRecord.class)) {
            QMUILatestVisit.getInstance(activity).recordFragment(this);
        }
    }

    /** The hosting QMUIFragmentActivity, or null when the host is another kind of activity. */
    public QMUIFragmentActivity getBaseFragmentActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof QMUIFragmentActivity ? (QMUIFragmentActivity) activity : null;
    }

    public boolean isAttachedToActivity() {
        return !isRemoving() && getActivity() != null;
    }

    /** Opens the fragment on top of this one. Returns the transaction id, or -1. */
    public int startFragment(QMUIFragment fragment) {
        if (!isAttachedToActivity()) {
            return -1;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof QMUIFragment) {
            return ((QMUIFragment) parent).startFragment(fragment);
        }
        QMUIFragmentActivity host = getBaseFragmentActivity();
        if (host != null && parent == null) {
            return host.startFragment(fragment);
        }
        // Any other host: take this fragment's place in its container, on the back stack.
        FragmentManager fm = getParentFragmentManager();
        if (getId() == 0 || fm.isStateSaved()) {
            return -1;
        }
        String tag = fragment.getClass().getSimpleName();
        return fm.beginTransaction().replace(getId(), fragment, tag).addToBackStack(tag).commit();
    }

    /** Leaves this page (see QMUIFragmentActivity.popBackStack for the last page). */
    public void popBackStack() {
        if (!isAttachedToActivity()) {
            return;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof QMUIFragment) {
            ((QMUIFragment) parent).popBackStack();
            return;
        }
        QMUIFragmentActivity host = getBaseFragmentActivity();
        if (host != null && parent == null) {
            host.popBackStack();
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
        } else {
            requireActivity().finish();
        }
    }

    /** A back press while this page is on top. */
    protected void onBackPressed() {
        popBackStack();
    }

    /**
     * Asked when this is the last page of its activity and it leaves: a QMUIFragment returned is
     * shown instead, an Intent is started; null (or anything else) finishes the activity.
     */
    public Object onLastFragmentFinish() {
        return null;
    }

    /** Whether a swipe from the edge may close this page. */
    protected boolean canDragBack() {
        return true;
    }

    /** Same question with the gesture's context, edge and direction. */
    protected boolean canDragBack(Context context, int dragDirection, int moveEdge) {
        return canDragBack();
    }

    /** Start offset in pixels of the page shown behind while dragging back. */
    protected int backViewInitOffset() {
        return 0;
    }

    protected int backViewInitOffset(Context context, int dragDirection, int moveEdge) {
        return backViewInitOffset();
    }
}
