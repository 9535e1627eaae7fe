package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services status of a result.
 */
public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
