package com.lib.net.callback;

import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A request's outcome, always delivered on the main thread. T is what the answer's data is read
 * into (e.g. String for its JSON text, a bean, or List&lt;Bean&gt;): it is taken from the type
 * argument of the (anonymous) subclass. A business error (the server's envelope with a failure
 * code) goes to onBusiError, which passes it on to onError unless overridden.
 */
public class SimpleCallback<T> {

    public void onSuccess(T data, Map<String, String> headers) {
    }

    public void onError(Error error, Map<String, String> headers) {
    }

    public void onBusiError(BusinessError error, Map<String, String> headers) {
        onError(error, headers);
    }

    /**
     * The T of this callback, looked up along its superclasses; String when it isn't given.
     */
    public Type getType() {
        Class<?> cls = getClass();
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == SimpleCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
                break;
            }
            cls = cls.getSuperclass();
        }
        return String.class;
    }
}
