package com.drariren.doctor.common;

/**
 * Result of an asynchronous step that either yields a value or fails with a numeric code, as
 * IMManager.connectIM reports the IM connection: onSuccess with the signed-in user id, or onFail
 * with the connection error code.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFail(int errorCode);
}
