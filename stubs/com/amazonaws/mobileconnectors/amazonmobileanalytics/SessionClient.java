package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

/**
 * Stand-in for the AWS Mobile Analytics session client: logs each session change.
 */
public class SessionClient {

    public void resumeSession() {
        Log.i(MobileAnalyticsManager.TAG, "Session resumed");
    }

    public void pauseSession() {
        Log.i(MobileAnalyticsManager.TAG, "Session paused");
    }
}
