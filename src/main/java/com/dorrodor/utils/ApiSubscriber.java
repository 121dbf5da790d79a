package com.dorrodor.utils;

/**
 * Subscriber of a backend call: the caller handles the response, errors are logged.
 */
public class ApiSubscriber<T> extends BaseSubscriber<T> {
}
