// Stand-in for HMS's Task: runs its work on the main looper and hands the outcome to the listeners.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class Task<T> {
    final Handler main = new Handler(Looper.getMainLooper());
    final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    final List<OnFailureListener> failureListeners = new ArrayList<>();
    boolean done;
    T result;
    Exception error;

    public Task(Callable<T> work) {
        main.post(() -> {
            try {
                result = work.call();
            } catch (Exception e) {
                error = e;
            }
            done = true;
            for (OnSuccessListener<? super T> listener : successListeners) {
                deliver(listener);
            }
            for (OnFailureListener listener : failureListeners) {
                deliver(listener);
            }
        });
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (done) {
            main.post(() -> deliver(listener));
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (done) {
            main.post(() -> deliver(listener));
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    void deliver(OnSuccessListener<? super T> listener) {
        if (error == null) {
            listener.onSuccess(result);
        }
    }

    void deliver(OnFailureListener listener) {
        if (error != null) {
            listener.onFailure(error);
        }
    }
}
