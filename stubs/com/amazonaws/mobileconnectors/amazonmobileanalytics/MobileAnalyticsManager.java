package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

/**
 * Stand-in for the AWS Mobile Analytics manager: one per process, with its session and event
 * clients; nothing is sent anywhere, everything goes to the log.
 */
public class MobileAnalyticsManager {

    static final String TAG = "MobileAnalytics";

    private static MobileAnalyticsManager instance;

    private final SessionClient sessionClient = new SessionClient();
    private final EventClient eventClient = new EventClient();

    public static MobileAnalyticsManager getOrCreateInstance(Context context, String appId, String identityPoolId) {
        if (instance == null) {
            instance = new MobileAnalyticsManager();
        }
        return instance;
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }

    public EventClient getEventClient() {
        return eventClient;
    }
}
