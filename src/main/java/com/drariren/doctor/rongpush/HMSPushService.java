/*
 * Receives HMS push callbacks only to log them: new tokens are logged, incoming messages log the
 * call and stop early on null, and token errors go to the base class.
 */
package com.drariren.doctor.rongpush;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.lib.utils.Logger;

public class HMSPushService extends HmsMessageService {
    @Override
    public void onNewToken(String s) {
        Logger.i("received refresh token:" + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage hMSMessage) {
        Logger.i("onMessageReceived is called");
        if (hMSMessage == null) {
            Logger.e("Received message entity is null!");
            return;
        }

    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }
}
