/*
 * Connects to the games service through a GoogleApiClient built once with the Plus and Games APIs,
 * with the activity passed to the constructor receiving connection and failure callbacks. Being
 * signed in means the client is connected, so every score and leaderboard call is either skipped
 * or turned into a reconnect until connect succeeds. Opening a leaderboard while disconnected
 * clears the counter and calls initialize, which connects only when the network is up and
 * otherwise may show a no-connection message. initHighScore keeps the local and remote best scores
 * in step.
 */
package com.sylarex.clients;

import android.app.Activity;
import android.content.Context;

import com.sylarex.R;
import com.sylarex.activities.GameServiceBaseActivity;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;

public class PlaystoreGameClient implements GameClient {

    GoogleApiClient mGoogleApiClient;
    private String leaderboard_id;
    private int count = 0;

    public PlaystoreGameClient(GameServiceBaseActivity ctx){
        mGoogleApiClient = new GoogleApiClient.Builder(ctx)
                            .addConnectionCallbacks(ctx)
                            .addOnConnectionFailedListener(ctx)
                            .addApi(Plus.API)
                            .addScope(Plus.SCOPE_PLUS_LOGIN)
                            .addApi(Games.API)
                            .addScope(Games.SCOPE_GAMES)
                            .build();
        // Read once here, so it is ready before any score call.
        leaderboard_id = ctx.getResources().getString(R.string.google_leaderboard_id);
    }

    @Override
    public void submitScore(int highScore) {
        if(isSignedIn()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, leaderboard_id, highScore);
        }
    }

    @Override
    public void showLeaderboard(Activity ctx) {
        if (isSignedIn()) {
            // The result comes back to the activity's onActivityResult with request code 291.
            ctx.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME), 291);
        } else {
            // Clears the counter callers read through getGameClientInitializationCount before a
            // fresh connect.
            count = 0;
            initialize(ctx, true);
        }
    }

    @Override
    public void showTopScores(Activity ctx) {
        if (isSignedIn()) {
            // Unlike showLeaderboard, this names the public collection explicitly.
            ctx.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC), 291);
        } else {
            count = 0;
            initialize(ctx, true);
        }
    }

    @Override
    public void initialize(Activity ctx, boolean shouldShowNotConnectedToast) {
        if(Util.isConnectedOrConnecting(ctx)) {
            mGoogleApiClient.connect();
        } else {
            if (shouldShowNotConnectedToast) {
                Util.showNoConnectionMessage(ctx, Util.isAirplaneModeOn(ctx));
            }
        }
    }

    @Override
    public void reset() {
        // Disconnects a client that is connected or still connecting; an idle one is left as is.
        if(isSignedIn() || mGoogleApiClient.isConnecting()){
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    @Override
    public int getGameClientInitializationCount() {
        return count;
    }

    @Override
    public void setGameClientInitializationCount(int count) {
        this.count = count;
    }

    @Override
    public void initHighScore(final Context context) {
        if (isSignedIn()) {
            GoogleApiClient apiClient = mGoogleApiClient;
            apiClient.getSessionId();
            PendingResult<Leaderboards.LoadPlayerScoreResult> result = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(apiClient,
                    leaderboard_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
            result.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                @Override
                public void onResult(final Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                    // A remote score above the local one replaces the local best; otherwise the
                    // local best is submitted, so remote 50 and local 70 submits 70.
                    if (isScoreResultValid(loadPlayerScoreResult)) {
                        // The raw score is narrowed to int to match the stored best score.
                        int s = (int) loadPlayerScoreResult.getScore().getRawScore();
                        if (s > AppPreferences.getBestScore(context)) {
                            AppPreferences.setBestScore(context, s);
                        } else {
                            submitScore(AppPreferences.getBestScore(context));
                        }
                    }
                }
            });
        }
    }

    private boolean isScoreResultValid(final Leaderboards.LoadPlayerScoreResult scoreResult) {
        // A result without a score fails this check, so nothing is stored or submitted for it.
        return scoreResult != null && scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK
                && scoreResult.getScore() != null;
    }
}
