package com.lib.net.callback;

/**
 * A screen's handle on its requests: progress display plus error and success notice.
 */
public interface INetHandler extends IProgress, IErrorHandler {
}
