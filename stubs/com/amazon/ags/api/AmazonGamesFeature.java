package com.amazon.ags.api;

/**
 * Stand-in for the Amazon GameCircle features a game asks for.
 */
public enum AmazonGamesFeature {
    Leaderboards
}
