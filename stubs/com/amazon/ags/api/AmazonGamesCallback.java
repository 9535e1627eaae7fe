package com.amazon.ags.api;

/**
 * Stand-in for the Amazon GameCircle readiness callback.
 */
public interface AmazonGamesCallback {

    void onServiceNotReady(AmazonGamesStatus status);

    void onServiceReady(AmazonGamesClient client);
}
