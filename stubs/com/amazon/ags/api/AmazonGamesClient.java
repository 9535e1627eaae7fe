package com.amazon.ags.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.PlayerClient;

import java.util.EnumSet;

/**
 * Stand-in for the Amazon GameCircle client: initialize reports a ready client on the main thread,
 * release has nothing to free, and the player stays signed in for the process once the sign-in
 * page ran.
 */
public class AmazonGamesClient {

    private static boolean signedIn;

    private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
    private final PlayerClient playerClient = new PlayerClient() {
        @Override
        public boolean isSignedIn() {
            return signedIn;
        }
    };

    public static void initialize(Activity activity, final AmazonGamesCallback callback,
            EnumSet<AmazonGamesFeature> features) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceReady(new AmazonGamesClient());
            }
        });
    }

    public static void release() {
    }

    public PlayerClient getPlayerClient() {
        return playerClient;
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return leaderboardsClient;
    }

    public void showSignInPage() {
        signedIn = true;
    }
}
