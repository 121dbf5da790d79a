// Stand-in for com.google.android.gms.tasks.Tasks (Google Play services tasks): completed tasks.
package com.google.android.gms.tasks;

/**
 * Tasks that are already complete, as the stand-in services hand them out.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
