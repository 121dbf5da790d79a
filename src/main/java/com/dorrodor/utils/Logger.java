package com.dorrodor.utils;

import timber.log.Timber;

/**
 * Static logging helpers with String.format messages, written through Timber.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }
}
