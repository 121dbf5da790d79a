package com.dorrodor.utils;

/**
 * Subscriber of a single result: the caller handles it, errors are logged.
 */
public class ResultSubscriber<T> extends BaseSubscriber<T> {
}
