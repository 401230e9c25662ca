/*
 * Registers the request header listener and the response interceptor with the network library;
 * call it before sending requests.
 */
package com.drariren.doctor.net;

import com.lib.net.HttpTask;
import com.lib.net.response.ResponseHandler;

public class HttpHelper {
    public static void init() {
        HttpTask.registerBeforeRequestListener(new BeforeRequestListener());
        ResponseHandler.registerResponseInterceptor(new ResponseIntercept());
    }
}
