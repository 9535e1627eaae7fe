package com.google.android.gms.games;

/**
 * Stand-in for the Google Play Games services status codes.
 */
public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
}
