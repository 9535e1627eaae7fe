/*
 * Scores live only in memory for the process and the client argument is never checked, unlike Play
 * Games.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play Games services leaderboards: keeps the best submitted score per
 * leaderboard id in memory for the process and answers score loads from it.
 */
public class Leaderboards {

    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    public static final class LoadPlayerScoreResult {

        private final Status status;
        private final LeaderboardScore score;

        LoadPlayerScoreResult(Status status, LeaderboardScore score) {
            this.status = status;
            this.score = score;
        }

        public Status getStatus() {
            return status;
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        Long best = BEST_SCORES.get(leaderboardId);
        // Higher always wins here, unlike Play Games leaderboards that may rank lower scores
        // first.
        if (best == null || score > best) {
            BEST_SCORES.put(leaderboardId, score);
        }
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId, int timeSpan) {
        return getLeaderboardIntent(apiClient, leaderboardId, timeSpan, LeaderboardVariant.COLLECTION_PUBLIC);
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId, int timeSpan, int collection) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient,
            String leaderboardId, int span, int leaderboardCollection) {
        Long best = BEST_SCORES.get(leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult(new Status(GamesStatusCodes.STATUS_OK),
                best == null ? null : new LeaderboardScore(best)));
    }
}
