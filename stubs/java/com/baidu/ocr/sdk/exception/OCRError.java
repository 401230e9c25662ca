/*
 * Stand-in for the Baidu OCR SDK (not served here): a failed OCR call, with its error code.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** The image file is missing or unreadable. */
    public static final int ERROR_IMAGE_FILE = 283504;
    /** No recognition service can be reached. */
    public static final int ERROR_NO_SERVICE = 283505;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OCRError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
