/*
 * Checks when a splash launch shows the rate dialog and what each of its buttons does. The dialog
 * comes only when both the stored launch count and the stored launch time pass their thresholds.
 * rateAgain forces a state that passes them (prompt on, time 1, count 6) before building a fresh
 * splash, so each button is tried on a new dialog.
 */
package com.sylarex.utils;

import android.app.Dialog;
import android.view.KeyEvent;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.TestSupport;
import com.sylarex.activities.SplashScreenActivity;
import com.sylarex.fragments.AppRaterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * 86,400,000 ms; the trailing L makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private TestSupport.LocalServer server;
    private SylaRexApplication app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.serveApp();
        app = SylaRexApplication.getFlappyInstance();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theDialogComesAtTheSeventhLaunchOnceThreeDaysHavePassed() {
        // With count 6, this launch is the seventh, yet two days have not passed, so no dialog
        // shows.
        AppPreferences.setPrefAppLaunchTime(app, System.currentTimeMillis() - 2 * DAY);
        AppPreferences.setPrefAppLaunchCount(app, 6);
        assertNull(launch());

        // Three days back with count 5: the next launch is the sixth and shows nothing; the one
        // after, the seventh, shows the dialog.
        AppPreferences.setPrefAppLaunchTime(app, System.currentTimeMillis() - 3 * DAY);
        AppPreferences.setPrefAppLaunchCount(app, 5);
        assertNull(launch());
        assertNotNull(launch());
    }

    @Test
    public void eachButtonAndBackSetThePreferencesAndClose() {
        SplashScreenActivity splash = rateAgain();
        Dialog dialog = launchedDialog(splash);
        dialog.findViewById(R.id.rate_now_button).performClick();
        // Rate now opens the store link, turns the prompt off and closes the dialog.
        assertEquals("market://details?id=com.sylarex", shadowOf(splash).getNextStartedActivity().getDataString());
        assertFalse(AppPreferences.shouldShowAppRate(app));
        assertFalse(dialog.isShowing());

        launchedDialog(rateAgain()).findViewById(R.id.no_thanks_button).performClick();
        assertFalse(AppPreferences.shouldShowAppRate(app));

        // Remind me later keeps the prompt but resets the stored time to 0, so the wait starts
        // over.
        launchedDialog(rateAgain()).findViewById(R.id.remind_me_later_button).performClick();
        assertTrue(AppPreferences.shouldShowAppRate(app));
        assertEquals(0, AppPreferences.getPrefAppLaunchTime(app));

        dialog = launchedDialog(rateAgain());
        // Back works like remind me later: time reset to 0 and the dialog closed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, AppPreferences.getPrefAppLaunchTime(app));
        assertFalse(dialog.isShowing());
    }

    private SplashScreenActivity rateAgain() {
        AppPreferences.setPrefShowAppRate(app, true);
        AppPreferences.setPrefAppLaunchTime(app, 1);
        AppPreferences.setPrefAppLaunchCount(app, 6);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private AppRaterDialog launch() {
        return (AppRaterDialog) Robolectric.buildActivity(SplashScreenActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag(AppRaterDialog.TAG);
    }

    private static Dialog launchedDialog(SplashScreenActivity splash) {
        // Looks up the splash's dialog fragment by its tag and returns its Dialog.
        return ((AppRaterDialog) splash.getSupportFragmentManager().findFragmentByTag(AppRaterDialog.TAG)).getDialog();
    }
}
