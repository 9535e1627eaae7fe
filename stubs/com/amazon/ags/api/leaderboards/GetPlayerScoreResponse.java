package com.amazon.ags.api.leaderboards;

/**
 * Stand-in for the Amazon GameCircle player score response; the score is -1 when the player has
 * none on the leaderboard.
 */
public class GetPlayerScoreResponse {

    private final long scoreValue;

    GetPlayerScoreResponse(long scoreValue) {
        this.scoreValue = scoreValue;
    }

    public boolean isError() {
        return false;
    }

    public long getScoreValue() {
        return scoreValue;
    }
}
