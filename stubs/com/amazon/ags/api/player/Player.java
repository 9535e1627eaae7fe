package com.amazon.ags.api.player;

/**
 * Stand-in for an Amazon GameCircle player.
 */
public interface Player {

    String getAlias();
}
