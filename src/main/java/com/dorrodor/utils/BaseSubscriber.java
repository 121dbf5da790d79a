package com.dorrodor.utils;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Subscriber whose callbacks do nothing by default, except that errors are logged. Subclasses
 * override what they need and call super.onError to keep the log.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        // Nothing to do by default.
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "%s failed", getClass().getName());
    }

    @Override
    public void onNext(T t) {
        // Nothing to do by default.
    }
}
