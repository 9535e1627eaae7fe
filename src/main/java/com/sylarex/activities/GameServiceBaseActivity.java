/*
 * Adds a game-services client to the base screen: the client comes from the application in
 * onCreate, is initialized on each resume with the toast flag, and is reset on each pause. The
 * activity implements the connection callbacks itself; once connected it loads the high score, and
 * on failure it starts the offered resolution at most once, using a count kept on the client.
 */
package com.sylarex.activities;

import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.sylarex.SylaRexApplication;
import com.sylarex.clients.GameClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameServiceBaseActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    protected GameClient gameClient;
    /**
     * Subclasses may clear this in onCreate, before onResume passes it to the client.
     */
    protected boolean shouldShowNotConnectedToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameClient = SylaRexApplication.getFlappyInstance().getGameClient(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameClient.initialize(this, shouldShowNotConnectedToast);
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameClient.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public GameClient getGameClient() {
        return gameClient;
    }


    @Override
    public void onConnected(Bundle bundle) {
        Log.d("PlaystoreGameClient", "$$$$$$$$Connected");
        gameClient.initHighScore(this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("PlaystoreGameClient", "Connection failed");
        int gameClientInitializationCount = gameClient.getGameClientInitializationCount();
        // The attempt count lives on the client, so only a failure seen while the count is still 0
        // starts a resolution; request code 1 tags its result.
        if (gameClientInitializationCount < 1) {
            if (connectionResult.hasResolution()) {
                try {
                    this.gameClient.setGameClientInitializationCount(++gameClientInitializationCount);
                    connectionResult.startResolutionForResult(this, 1);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent.
                    e.printStackTrace();


                }
            }
        }
    }
}
