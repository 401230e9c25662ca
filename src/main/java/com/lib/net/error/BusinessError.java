package com.lib.net.error;

/**
 * The server answered with its envelope but a code other than success. getCode() and
 * getMessage() are the envelope's; getData() is the whole answer text.
 */
public class BusinessError extends Error {

    public BusinessError(int code, String message, String body) {
        super(code, message, body, false);
    }
}
