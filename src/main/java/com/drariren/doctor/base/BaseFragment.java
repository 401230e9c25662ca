/*
 * Base QMUI fragment for network callers: an error that carries a message is shown as a toast,
 * while the success and upload-progress callbacks are empty for subclasses to override. It keeps
 * no dialog of its own; showProgress and stopProgress forward to the host activity when it is a
 * BaseActivity or a BaseFragmentActivity and do nothing otherwise. When the last fragment
 * finishes, a new HomeFragment is supplied in its place.
 */
package com.drariren.doctor.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drariren.doctor.fragment.home.HomeFragment;
import com.lib.net.callback.INetHandler;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Map;

public abstract class BaseFragment extends QMUIFragment implements INetHandler {


    /**
     * Set in onViewCreated from getContext, so it is null until a view exists.
     */
    protected Context context;
    private int mBindId = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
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
    public void onResume() {
        super.onResume();
    }


    @Override
    public Object onLastFragmentFinish() {
        // QMUI asks for this when the last fragment finishes; the new HomeFragment returned here
        // is opened in its place.
        return new HomeFragment();
    }

    @Override
    public void handleError(com.lib.net.error.Error error, Map<String, String> message) {
        // A null error, or one without a message, shows nothing.
        if (error != null && error.getMessage() != null) {
            ToastUtils.showToast(error.getMessage());
        }
    }

    @Override
    public void handleSuccess(Map<String, String> message) {

    }

    @Override
    public void update(long read, long count, float percentage, String fileId) {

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
}
