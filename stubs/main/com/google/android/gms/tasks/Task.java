// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks, not on Maven Central).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * The outcome of an operation of the Firebase/Play services stand-ins. Their operations finish
 * in-process, so a task is complete when handed out and listeners run as they are added.
 */
public class Task<T> {

    private final T mResult;
    private final Exception mException;

    Task(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    /** The result of a successful task; a failed task throws its failure. */
    public T getResult() {
        if (mException != null) {
            throw new RuntimeExecutionException(mException);
        }
        return mResult;
    }

    public Exception getException() {
        return mException;
    }

    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnFailureListener(@NonNull OnFailureListener listener) {
        if (mException != null) {
            listener.onFailure(mException);
        }
        return this;
    }
}
