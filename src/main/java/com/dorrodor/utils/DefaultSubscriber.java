package com.dorrodor.utils;

/**
 * Subscriber for results that need no handling beyond the callbacks a caller overrides.
 */
public class DefaultSubscriber<T> extends BaseSubscriber<T> {
}
