/*
 * Implements every INetHandler callback as an empty method, giving callers a handler that shows no
 * progress and reports no errors or successes.
 */
package com.drariren.doctor.net;

import com.lib.net.callback.INetHandler;

import java.util.Map;

public class SimpleNetHandler implements INetHandler {

    @Override
    public void update(long bytesRead, long contentLength, float progress, String path) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void handleError(com.lib.net.error.Error error, Map<String, String> message) {

    }

    @Override
    public void handleSuccess(Map<String, String> message) {

    }

}
