/*
 * Stand-in for OpenCV's BaseLoaderCallback (OpenCV's Android classes are native and not served
 * here): the default answer to a load result. SUCCESS needs nothing more; any other status is
 * logged, shown, and an Activity given as context is closed, since it cannot work without the
 * library.
 */
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    private static final String TAG = "OpenCVLoader/BaseLoaderCallback";

    protected Context mAppContext;

    public BaseLoaderCallback(Context AppContext) {
        mAppContext = AppContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) {
            return;
        }
        Log.e(TAG, "OpenCV loading failed, status " + status);
        Toast.makeText(mAppContext, "OpenCV加载失败", Toast.LENGTH_SHORT).show();
        if (mAppContext instanceof Activity) {
            ((Activity) mAppContext).finish();
        }
    }
}
