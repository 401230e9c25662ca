package com.drariren.doctor.model;

/**
 * Error codes that a Resource carries, each with the message shown for it. fromCode maps an
 * unknown code to UNKNOWN_ERROR, so Resource always has a message.
 */
public enum ErrorCode {

    NONE_ERROR(0, ""),
    UNKNOWN_ERROR(-1, "未知错误"),
    NETWORK_ERROR(1000, "网络异常，请检查网络"),
    IM_ERROR(2000, "即时通讯服务异常");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
