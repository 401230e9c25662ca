/*
 * On process start, stores the application context in a static field and in ApplicationHolder,
 * then sets up the HTTP helper, the file downloader, the IM manager and push, in that order.
 */
package com.drariren.doctor;

import android.app.Application;
import android.content.Context;

import com.drariren.doctor.manager.IMManager;
import com.drariren.doctor.manager.MobPushManager;
import com.drariren.doctor.net.HttpHelper;
import com.lib.utils.ApplicationHolder;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application: holds the context for the library parts and starts what nothing else starts.
 */
public class MyApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run; the value kept is the application
        // context, so it outlives every activity.
        context = getApplicationContext();
        ApplicationHolder.setContext(this);
        HttpHelper.init();
        FileDownloader.setup(this);
        IMManager.getInstance().init(this);
        MobPushManager.getInstance().init(this);
    }
}
