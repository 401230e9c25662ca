package com.lib.net.response;

import com.lib.net.error.Error;

import java.util.Map;

/**
 * Looks at every failed request first; one that returns true takes the error over, and neither
 * the screen's handler nor the request's callback hears of it.
 */
public interface IResponseInterceptor {

    boolean shouldIntercept(Map<String, String> headers, Error error);
}
