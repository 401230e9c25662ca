package com.lib.net.error;

/**
 * A failed request. The kinds: no answer (network, {@link #NETWORK_ERROR}), an HTTP status other
 * than 2xx ({@link #isHttpCodeError()}, code is the status), an answer that can't be read
 * ({@link #PARSE_ERROR}), and an envelope with a code other than success ({@link BusinessError},
 * code is the envelope's). getData() holds the answer's body text where there was one.
 */
public class Error extends Exception {

    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    private final int code;
    private final Object data;
    private final boolean httpCodeError;

    public Error(int code, String message, Object data, boolean httpCodeError) {
        super(message);
        this.code = code;
        this.data = data;
        this.httpCodeError = httpCodeError;
    }

    public Error(int code, String message, Object data) {
        this(code, message, data, false);
    }

    public Error(int code, String message) {
        this(code, message, null, false);
    }

    public static Error network(Throwable cause) {
        Error error = new Error(NETWORK_ERROR, "网络异常，请检查网络");
        if (cause != null) {
            error.initCause(cause);
        }
        return error;
    }

    public static Error parse(String body, Throwable cause) {
        Error error = new Error(PARSE_ERROR, "数据解析异常", body);
        if (cause != null) {
            error.initCause(cause);
        }
        return error;
    }

    public static Error http(int status, String message, String body) {
        String text = message != null && !message.isEmpty() ? message : "服务器繁忙，请稍后重试(" + status + ")";
        return new Error(status, text, body, true);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public boolean isHttpCodeError() {
        return httpCodeError;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + getMessage() + "}";
    }
}
