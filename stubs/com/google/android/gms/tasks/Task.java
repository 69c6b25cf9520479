// Stand-in for Google Play services' Task: a result already known, handed to listeners on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    final T result;

    public Task(T result) {
        this.result = result;
    }

    /**
     * Every task counts as having succeeded, and there is no failure path.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
