/*
 * Template base for MVP fragments that inflates its layout once, keeps it in mView, and returns
 * that same view from later onCreateView calls, so view state can outlive the fragment's view
 * being destroyed. Each onCreateView binds ButterKnife anew and onDestroyView unbinds it.
 * onViewCreated then runs initView, initData and initListener, so they run again on every view
 * creation, including reuse of the cached view. EventBus registration is opt-in and follows the
 * same view lifecycle. Progress is delegated to the host activity, messages become toasts, and a
 * HomeFragment replaces the last fragment to finish.
 */
package com.drariren.doctor.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drariren.doctor.fragment.home.HomeFragment;
import com.drariren.doctor.mvp.base.BaseView;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment1 extends QMUIFragment implements BaseView {

    protected Context context;
    /**
     * Binding from the latest onCreateView, released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Root view, set on first inflation and kept after onDestroyView so later calls reuse the same
     * instance.
     */
    private View mView;

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected View onCreateView() {
        context = getContext();
        if (mView != null) {
            // Reuse the cached view, detaching it from its previous parent
            unbinder = ButterKnife.bind(this, mView);
            // The cached view may still sit in its old container; Android throws
            // IllegalStateException when a view that has a parent is added elsewhere, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // Inflated without a parent; the fragment framework attaches the returned view.
            mView = LayoutInflater.from(context).inflate(initLayout(), null, false);
            unbinder = ButterKnife.bind(this, mView);
        }
        // Registered for each view, cached or new, as onDestroyView unregisters each time.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, in a fixed order: views, then data, then
        // listeners.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made by the matching onCreateView; the next one binds again.
        unbinder.unbind();
        // Stops any progress shown through the host activity when the view goes away.
        stopProgress();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected int backViewInitOffset(Context context, int dragDirection, int moveType) {
        // Move types 4 and 8 start the back view with no offset; every other type gets 100 dp in
        // pixels.
        if (moveType == 4 || moveType == 8) {
            return 0;
        }
        return QMUIDisplayHelper.dp2px(context, 100);
    }

    @Override
    public Object onLastFragmentFinish() {
        // Opened in place of the last fragment once it finishes.
        return new HomeFragment();
    }

    @Override
    public void showProgress() {
        // The two checks are independent; a host of neither type gets no progress indicator.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void stopProgress() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopProgress();
        }
        if (getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).stopProgress();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

}
