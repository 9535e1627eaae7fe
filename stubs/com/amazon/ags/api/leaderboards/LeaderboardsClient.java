package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.constants.LeaderboardFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Amazon GameCircle leaderboards client: keeps the best submitted score per
 * leaderboard id in memory for the process, answers the player's score from it and logs the
 * overlay instead of showing it.
 */
public class LeaderboardsClient {

    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score) {
        Long best = BEST_SCORES.get(leaderboardId);
        if (best == null || score > best) {
            BEST_SCORES.put(leaderboardId, score);
        }
        return new AGResponseHandle<>(new SubmitScoreResponse());
    }

    public AGResponseHandle<GetPlayerScoreResponse> getLocalPlayerScore(String leaderboardId, LeaderboardFilter filter) {
        Long best = BEST_SCORES.get(leaderboardId);
        return new AGResponseHandle<>(new GetPlayerScoreResponse(best == null ? -1 : best));
    }

    public void showLeaderboardsOverlay() {
        Log.i("Leaderboards", "Leaderboards overlay shown, best scores: " + BEST_SCORES);
    }
}
