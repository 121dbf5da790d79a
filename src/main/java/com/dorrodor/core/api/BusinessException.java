package com.dorrodor.core.api;

import retrofit.RetrofitError;

/**
 * A server error whose body is not a list of messages; it carries the error's message only, so
 * callers tell it apart from failures that hold the RetrofitError as their cause.
 */
public class BusinessException extends RuntimeException {

    public BusinessException(RetrofitError error) {
        super(error.getMessage());
    }
}
