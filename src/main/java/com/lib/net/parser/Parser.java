package com.lib.net.parser;

import com.lib.net.error.Error;
import com.lib.net.request.Params;

import java.lang.reflect.Type;

/**
 * Reads an answer's body into what the request's callback receives.
 */
public interface Parser {

    /**
     * @param body   the answer's body text
     * @param params the request
     * @param type   the type the callback takes
     * @return the value for onSuccess
     * @throws Error a BusinessError when the server reports a failure, a parse error when the body
     *               can't be read
     */
    Object parse(String body, Params params, Type type) throws Error;
}
