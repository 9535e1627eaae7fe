package com.amazon.ags.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an Amazon GameCircle response handle: the response completes on the main thread;
 * a callback set before that gets it then, one set after gets it at once.
 */
public class AGResponseHandle<T> {

    private T response;
    private AGResponseCallback<T> callback;

    public AGResponseHandle(final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                response = result;
                if (callback != null) {
                    callback.onComplete(response);
                }
            }
        });
    }

    public void setCallback(AGResponseCallback<T> callback) {
        this.callback = callback;
        if (response != null) {
            callback.onComplete(response);
        }
    }
}
