// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services tasks).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Told when a {@link Task} completes, successfully or not.
 */
public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
