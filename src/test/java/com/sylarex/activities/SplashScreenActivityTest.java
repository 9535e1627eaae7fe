/*
 * Robolectric tests for the splash screen against a local app server from TestSupport.serveApp.
 * They cover the character pager with the saved pick, the spinner that waits for the data task,
 * and the looping splash music. They also cover the coming-soon lock on play now, the rate
 * button's store link and the settings button. Each character page is found by its tag; the chosen
 * one shows at full alpha and the others at half.
 */
package com.sylarex.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.TestSupport;
import com.sylarex.utils.AppPreferences;
import com.sylarex.views.CustomFontTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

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
    public void startShowsEveryCharacterWithTheSavedOneBrightAndTheSpinnerUntilTheDataTaskReports() throws Exception {
        // Saved before create, so the pager opens with this character chosen.
        AppPreferences.setGameCharacter(app, "hillary");
        // Only create() runs here, so the spinner is seen before start and resume.
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create();
        final View spinner = controller.get().findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        ViewPager pager = controller.start().resume().visible().get().findViewById(R.id.photo_pager);
        // One pager page per configured character.
        assertEquals(app.getAppConfig().getCharacters().size(), pager.getAdapter().getCount());
        assertEquals(1f, icon(pager, "hillary").getAlpha(), 0);
        assertEquals(0.5f, icon(pager, "trump").getAlpha(), 0);
        assertTrue(TestSupport.currentSound().isPlaying());
        // Back on the splash while the loop still fades out, the loop plays anew.
        controller.pause().resume();
        // Checking again after a wait shows the loop is still playing later, not only at the
        // moment of resume.
        Thread.sleep(500);
        assertTrue(TestSupport.currentSound().isPlaying());

        // The spinner hides only when the data task reports, which is not on the test thread, so
        // it is polled.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spinner.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void pickingACharacterSavesItAndComingSoonDisablesPlayNowUntilAnotherIsPicked() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.photo_pager);
        CustomFontTextView playNow = splash.findViewById(R.id.play_now);
        // Scrolling toward the later pages lets findViewWithTag reach their views; idle runs the
        // pending layout.
        pager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();

        pager.findViewWithTag("biden").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("biden", AppPreferences.getGameCharacter(splash));
        assertEquals(1f, icon(pager, "biden").getAlpha(), 0);
        assertEquals(0.5f, icon(pager, "rubio").getAlpha(), 0);
        // Picking a character also makes its page current, index 6 here.
        assertEquals(6, pager.getCurrentItem());
        // This character cannot be played yet, so the button reads COMING SOON and touching it
        // starts nothing.
        assertEquals("COMING SOON", playNow.getText().toString());
        TestSupport.touch(playNow);
        assertNull(shadowOf(splash).getNextStartedActivity());

        pager.findViewWithTag("rubio").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rubio", AppPreferences.getGameCharacter(splash));
        // A playable pick restores the label, and a touch now starts GameActivity.
        assertEquals("PLAY NOW", playNow.getText().toString());
        TestSupport.touch(playNow);
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreOfTheDevice() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestSupport.touch(splash.findViewById(R.id.rate_app_view));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // By default the link is a market: URI carrying the app's package.
        assertEquals("market://details?id=com.sylarex", store.getDataString());

        String manufacturer = Build.MANUFACTURER;
        // MANUFACTURER is a static field, changed by reflection and restored in finally so later
        // tests see the real value; with it changed, the link uses the other store's scheme.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "amazon");
        try {
            TestSupport.touch(splash.findViewById(R.id.rate_app_view));
            assertEquals("amzn://apps/android?p=com.sylarex", shadowOf(splash).getNextStartedActivity().getDataString());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    @Test
    public void settingsButtonOpensTheSettings() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.findViewById(R.id.settings_btn).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Settings opens on top; the splash does not finish.
        assertFalse(splash.isFinishing());
    }

    /**
     * Returns the item_icon image of the pager view tagged with the given character code.
     */
    private static ImageView icon(ViewPager pager, String code) {
        return pager.findViewWithTag(code).findViewById(R.id.item_icon);
    }
}
