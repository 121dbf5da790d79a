package com.dorrodor.utils;

/**
 * Subscriber of background work: the caller handles each item, errors are logged.
 */
public class SimpleSubscriber<T> extends BaseSubscriber<T> {
}
