/*
 * Rx observer base: subclasses supply onNext, errors are logged at debug level, and completion is
 * ignored.
 */
package com.dorrodor.utils;

import timber.log.Timber;

import rx.Observer;

public abstract class LoggingObserver<T> implements Observer<T> {

	@Override
	public void onError(Throwable e) {
		Timber.d(e);
	}

	@Override
	public void onCompleted() {
		// Empty
	}
}
