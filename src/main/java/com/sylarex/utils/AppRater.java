/*
 * Decides on each launch whether to show the rating dialog. While prompting is allowed, it counts
 * launches and records the first launch time. It shows the dialog once there have been at least
 * seven launches and at least three days have passed since the first launch.
 */
package com.sylarex.utils;

import android.app.Activity;

import com.sylarex.activities.BaseActivity;
import com.sylarex.fragments.AppRaterDialog;

public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    public static void appLaunched(final Activity activity) {

        final boolean shouldShowDialog = AppPreferences.shouldShowAppRate(activity);

        if (shouldShowDialog) {

            final long launchCount = AppPreferences.getPrefAppLaunchCount(activity) + 1;
            AppPreferences.setPrefAppLaunchCount(activity, launchCount);

            Long dateFirstLaunch = AppPreferences.getPrefAppLaunchTime(activity);
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                AppPreferences.setPrefAppLaunchTime(activity, dateFirstLaunch);
            }

            if (launchCount >= LAUNCHES_UNTIL_PROMPT) {

                // The delay is computed in int milliseconds: 3 × 24 × 60 × 60 × 1000 =
                // 259,200,000, which fits in an int.
                if (System.currentTimeMillis() >= (dateFirstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000))) {

                    final AppRaterDialog appRaterDialog = new AppRaterDialog();
                    // The activity passed in must be a BaseActivity, or this cast throws
                    // ClassCastException.
                    appRaterDialog.show(((BaseActivity)activity).getSupportFragmentManager(), AppRaterDialog.TAG);
                }
            }
        }
    }
}
