/*
 * Checked exception that carries a numeric error code along with its message. createError builds
 * one from a Response by copying that Response's message and code.
 */
package com.lorlenia.mile.exception;

import com.lorlenia.mile.entity.Response;

public class ApiHttpException extends Exception {

    private int errorCode;

    public ApiHttpException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ApiHttpException{" + "errorCode=" + errorCode + "msg=" + getMessage() + "}";
    }

    /**
     * Reads the public message and code fields of the Response directly.
     */
    public static ApiHttpException createError(Response response) {
        return new ApiHttpException(response.message, response.code);
    }
}
