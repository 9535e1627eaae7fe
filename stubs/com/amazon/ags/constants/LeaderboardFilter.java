package com.amazon.ags.constants;

/**
 * Stand-in for the Amazon GameCircle leaderboard filters.
 */
public enum LeaderboardFilter {
    GLOBAL_ALL_TIME
}
