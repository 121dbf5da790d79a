// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (Google Play services tasks).
package com.google.android.gms.tasks;

/**
 * Thrown by {@link Task#getResult()} of a failed task; the cause is the task's failure.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
