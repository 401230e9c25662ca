package com.lib.net.callback;

import com.lib.net.error.Error;

import java.util.Map;

/**
 * Told of each request's outcome, before the request's own callback.
 */
public interface IErrorHandler {

    /**
     * @param error   what went wrong
     * @param message the request's extras together with the answer's headers
     */
    void handleError(Error error, Map<String, String> message);

    void handleSuccess(Map<String, String> message);
}
