package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services callback that receives a PendingResult.
 */
public interface ResultCallback<R> {

    void onResult(R result);
}
