/*
 * Wraps AmazonGamesClient so the app can sign in, submit scores and show leaderboards through the
 * GameClient interface. initialize starts the service with a callback, and onServiceReady stores
 * the client in mGamesClient, prompts sign-in while Util.isAmazonSignInShown is not yet true, and
 * syncs the best score. Until then mGamesClient is null, so isSignedIn is false and the score and
 * leaderboard calls do nothing. reset releases the service and clears the client so the next
 * initialize starts over, and the progress dialog shown while connecting is dismissed by either
 * callback or by reset.
 */
package com.sylarex.clients;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.leaderboards.GetPlayerScoreResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.constants.LeaderboardFilter;
import com.sylarex.R;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;

import java.util.EnumSet;

public class FirephoneGameClient implements GameClient {

    public AmazonGamesClient mGamesClient;
    private String leaderboard_id;
    /**
     * Stored only for callers through the get/set pair; nothing in this class changes it.
     */
    private int count = 0;
    ProgressDialog progressDialog;

    /**
     * Cleared on the first ready service and never set back, so only the first connection attempt
     * shows the progress dialog.
     */
    boolean shouldProgressBeShown = true;
    public FirephoneGameClient(Context ctx){
        progressDialog = Util.createProgressDialog(ctx);
    }

    AmazonGamesCallback callback = new AmazonGamesCallback() {
        @Override
        public void onServiceNotReady(AmazonGamesStatus amazonGamesStatus) {
            // The client stays null here, so a later initialize call tries again.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            Log.d("GameCircle", "Service Not Ready " + amazonGamesStatus.name());
        }

        @Override
        public void onServiceReady(AmazonGamesClient amazonGamesClient) {
            shouldProgressBeShown = false;
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            mGamesClient = amazonGamesClient;
            // Prompts only when the player is signed out and the shared flag is not yet true;
            // setting the flag stops a second prompt after a reset and reconnect.
            if ((!mGamesClient.getPlayerClient().isSignedIn()) && (Util.isAmazonSignInShown != true)) {
                mGamesClient.showSignInPage();
                Util.isAmazonSignInShown = true;
            }
            // reset drops the client, so each ready client syncs the best score.
            initHighScore(progressDialog.getContext());

        }

    };
    /**
     * Only the leaderboard feature is requested from the service.
     */
    EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(
            AmazonGamesFeature.Leaderboards);

    @Override
    public void initialize(Activity activity, boolean shouldShowNotConnectedToast) {
        // Skipped once a client is stored; after reset clears it, the service is started again.
        if (mGamesClient == null) {
            if(Util.isConnectedOrConnecting(activity)) {
                if(shouldProgressBeShown){
                    progressDialog.show();
                }
                //Fire Setup
                AmazonGamesClient.initialize(activity, callback, myGameFeatures);
            } else {
                if (shouldShowNotConnectedToast) {
                    Util.showNoConnectionMessage(activity, Util.isAirplaneModeOn(activity));
                }
            }

        }


        // isSignedIn stays false until onServiceReady has stored the client, which then syncs the
        // score; here the sync only happens on calls made after that.
        if (isSignedIn()) {
            initHighScore(activity);
        }

        // Set on every call, online or not, and only after the service call; submitScore and
        // initHighScore read it, so initialize must run before them.
        leaderboard_id = activity.getResources().getString(R.string.amazon_leaderboard_id);

    }

    @Override
    public void submitScore(int highScore) {
        if (isSignedIn()) {
            LeaderboardsClient lbClient = mGamesClient.getLeaderboardsClient();

            // submit score to the 'high scores' leaderboard
            AGResponseHandle<SubmitScoreResponse> handle = lbClient.submitScore(leaderboard_id, highScore);
            handle.setCallback(new AGResponseCallback<SubmitScoreResponse>() {
                @Override
                public void onComplete(SubmitScoreResponse result) {
                    if (result.isError()) {
                        // errors are ignored
                    }
                }
            });

        }
    }

    @Override
    public void showLeaderboard(Activity activity) {
        // Opens the overlay whenever a client is stored, without checking sign-in.
        if (mGamesClient != null) {
            mGamesClient.getLeaderboardsClient().showLeaderboardsOverlay();
        }
    }

    @Override
    public void showTopScores(Activity activity) {
        // Both entry points show the same overlay.
        showLeaderboard(activity);
    }

    @Override
    public void reset() {
        if (mGamesClient != null) {
            // Release and null together, so isSignedIn turns false and initialize starts a new
            // service.
            AmazonGamesClient.release();
            mGamesClient = null;
        }
        // Dismisses a dialog left showing by a connection still pending.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isSignedIn() {
        if (mGamesClient != null && mGamesClient.getPlayerClient().isSignedIn()) {
           return true;
        }

        return false;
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
            LeaderboardsClient lbClient = mGamesClient.getLeaderboardsClient();
            // Reads the local player's global all-time score on the leaderboard set in initialize.
            AGResponseHandle<GetPlayerScoreResponse> handle = lbClient.getLocalPlayerScore(leaderboard_id, LeaderboardFilter.GLOBAL_ALL_TIME);
            handle.setCallback(new AGResponseCallback<GetPlayerScoreResponse>() {

                @Override
                public void onComplete(GetPlayerScoreResponse result) {
                    if (result != null && !result.isError()) {
                        long s = result.getScoreValue();
                        // Keeps the higher of the two: remote 120 and local 90 stores 120 locally,
                        // while remote 80 and local 90 submits 90. A tie also resubmits the local
                        // value.
                        if (s > AppPreferences.getBestScore(context)) {
                            AppPreferences.setBestScore(context, (int)s);
                        } else {
                            submitScore(AppPreferences.getBestScore(context));
                        }
                    }
                }

            });
        }
    }


}
