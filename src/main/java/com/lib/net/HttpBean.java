package com.lib.net;

/**
 * The envelope every answer of the app's service comes in: {"code":..,"message":..,"data":..}.
 * Only {@link #SUCCESS_CODE} counts as success; any other code is a business error whose
 * message is the server's text.
 */
public class HttpBean {

    /** The envelope code of a successful answer. */
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
