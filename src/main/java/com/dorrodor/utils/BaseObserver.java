package com.dorrodor.utils;

/**
 * Observer that logs errors and ignores completion; subclasses implement onNext.
 */
public abstract class BaseObserver<T> extends LoggingObserver<T> {
}
