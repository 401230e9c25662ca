package com.lib.net.callback;

/**
 * Progress of a request: shown when it starts, hidden when it ends, and updated while a body
 * with files is being sent.
 */
public interface IProgress {

    /**
     * @param bytesRead     bytes sent so far
     * @param contentLength total bytes, or -1 when unknown
     * @param progress      percent done, 0 to 100
     * @param path          the file being sent
     */
    void update(long bytesRead, long contentLength, float progress, String path);

    void showProgress();

    void stopProgress();
}
