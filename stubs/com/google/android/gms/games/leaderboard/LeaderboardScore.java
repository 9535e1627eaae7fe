package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for a Google Play Games services leaderboard score entry.
 */
public final class LeaderboardScore {

    private final long rawScore;

    LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
