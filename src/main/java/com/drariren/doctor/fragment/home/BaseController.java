/*
 * A QMUIWindowInsetLayout page that also acts as an MVP BaseView. It cannot open fragments itself,
 * so every startFragment overload forwards the request to a HomeControlListener that the host
 * supplies. Progress callbacks do nothing, and messages are shown as a toast.
 */
package com.drariren.doctor.fragment.home;

import android.content.Context;
import android.os.Bundle;

import com.drariren.doctor.base.BaseFragment;
import com.drariren.doctor.mvp.base.BaseView;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public class BaseController extends QMUIWindowInsetLayout implements BaseView {

    public BaseController(Context context) {
        super(context);
    }

    protected void startFragment(BaseFragment fragment) {
        if (null != mHomeControlListener) {
            mHomeControlListener.startFragment(fragment);
        }
    }

    protected void startFragment(Class<? extends BaseFragment> clz) {
        if (null != mHomeControlListener) {
            mHomeControlListener.startFragment(clz);
        }
    }

    protected void startFragment(Class<? extends BaseFragment> clz, Bundle args) {
        if (null != mHomeControlListener) {
            mHomeControlListener.startFragment(clz, args);
        }
    }

    /**
     * Null until setHomeControlListener is called. Each startFragment overload checks it first, so
     * a request made before a host attaches is silently dropped.
     */
    private HomeControlListener mHomeControlListener;

    public interface HomeControlListener {
        void startFragment(BaseFragment fragment);

        void startFragment(Class<? extends BaseFragment> clz);

        void startFragment(Class<? extends BaseFragment> clz, Bundle args);
    }

    /**
     * Passing null detaches the host, and later startFragment calls are then ignored.
     */
    public void setHomeControlListener(HomeControlListener l) {
        this.mHomeControlListener = l;
    }

    /**
     * Reloads the page's data; each page overrides it.
     */
    public void onRefreshView() {
    }

    /**
     * Left empty so a page shows no progress indicator unless a subclass overrides this.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void showMsg(String str) {
        ToastUtils.showToast(str);
    }
}
