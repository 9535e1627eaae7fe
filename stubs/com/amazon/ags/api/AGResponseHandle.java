package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an Amazon GameCircle response handle: holds a response that is already known and
 * hands it to the callback posted on the main thread.
 */
public class AGResponseHandle<T> {

    private final T response;

    public AGResponseHandle(T response) {
        this.response = response;
    }

    public void setCallback(final AGResponseCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(response);
            }
        });
    }
}
