package com.amazon.ags.api;

/**
 * Stand-in for the Amazon GameCircle callback that receives a response.
 */
public interface AGResponseCallback<T> {

    void onComplete(T result);
}
