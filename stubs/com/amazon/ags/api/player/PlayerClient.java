package com.amazon.ags.api.player;

/**
 * Stand-in for the Amazon GameCircle player client.
 */
public interface PlayerClient {

    boolean isSignedIn();
}
