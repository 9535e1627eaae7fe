package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API key, as added to GoogleApiClient.Builder.
 */
public final class Api {
}
