/*
 * Wraps a value with a Status, an int code and a message. The message is always derived from the
 * code through ErrorCode.fromCode, never passed in. The three factories fix the status. success
 * and loading use ErrorCode.NONE_ERROR's code, while error takes a caller code. All fields are
 * final.
 */
package com.drariren.doctor.model;

public class Resource<T> {

    public final Status status;

    public final T data;

    public final String message;

    public final int code;

    public Resource(Status status, T data, int code) {
        this.status = status;
        this.data = data;
        this.code = code;
        // The message is looked up from the code at construction, so the code is the only input
        // that decides it.
        this.message = ErrorCode.fromCode(code).getMessage();
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode());
    }

    /**
     * The data is kept with the error, so a caller can return stale content alongside a failure.
     */
    public static <T> Resource<T> error(int code, T data) {
        return new Resource<>(Status.ERROR, data, code);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode());
    }

    /**
     * Compares status, message and data but not code. Two errors whose codes map to the same
     * message are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
