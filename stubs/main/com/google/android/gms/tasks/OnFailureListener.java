// Stand-in for com.google.android.gms.tasks.OnFailureListener (Google Play services tasks).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Told when a {@link Task} fails.
 */
public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
