package com.amazon.ags.api.leaderboards;

/**
 * Stand-in for the Amazon GameCircle score submission response; an in-memory submission never
 * fails.
 */
public class SubmitScoreResponse {

    public boolean isError() {
        return false;
    }
}
