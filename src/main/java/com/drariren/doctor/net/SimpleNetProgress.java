/*
 * Implements IProgress with empty callbacks, so progress updates and show or stop calls do
 * nothing.
 */
package com.drariren.doctor.net;

import com.lib.net.callback.IProgress;

public class SimpleNetProgress implements IProgress {
    @Override
    public void update(long bytesRead, long contentLength, float progress, String path) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }
}
