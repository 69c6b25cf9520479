// Stand-in for HMS's Task: runs its work on the main looper and hands the outcome to the listeners.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    /** Added by the caller right away, before the posted work runs. */
    final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    final List<OnFailureListener> failureListeners = new ArrayList<>();

    public Task(Callable<T> work) {
        // Runs the work on the main thread, and listeners added after it has run are never called,
        // unlike HMS, which still calls them.
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                result = work.call();
            } catch (Exception e) {
                for (OnFailureListener listener : failureListeners) {
                    listener.onFailure(e);
                }
                return;
            }
            for (OnSuccessListener<? super T> listener : successListeners) {
                listener.onSuccess(result);
            }
        });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        successListeners.add(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }
}
