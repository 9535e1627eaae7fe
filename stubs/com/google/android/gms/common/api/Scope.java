package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services OAuth scope, as added to GoogleApiClient.Builder.
 */
public final class Scope {
}
