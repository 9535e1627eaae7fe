/*
 * Base screen for the app's activities: it starts analytics on create and, on each resume and
 * pause, flips the shared Util.isAppInPauseState flag and resumes or pauses the analytics session.
 */
package com.sylarex.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.utils.Util;

public class BaseActivity extends FragmentActivity {

    /**
     * Taken from the runtime subclass, so log lines name the concrete screen.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAnalytics.initAnalytics(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.isAppInPauseState = false;
        Log.d(TAG, " %%%%%%%%%% App is running");

        MobileAnalytics.resumeSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Util.isAppInPauseState = true;
        MobileAnalytics.pauseSession();
    }
}
