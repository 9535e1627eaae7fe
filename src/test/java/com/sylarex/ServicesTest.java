/*
 * Drives the game and splash screens under Robolectric and checks what they hand to the
 * leaderboard, sharing and analytics services. Every test begins with setUp, which resets static
 * state that would otherwise carry over between tests in one sandbox, and marks the quiz and bio
 * data as just updated. syncAndSubmitBestScore runs a score round trip through a static
 * BEST_SCORES map that it reads by reflection. playToGameOver adds points and ends a run, and
 * gameOverView finds buttons inside the game-over fragment. The main looper only moves on through
 * idle, so each UI step is followed by a fixed wait before its effects are asserted.
 */
package com.sylarex;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.sylarex.activities.GameActivity;
import com.sylarex.activities.SplashScreenActivity;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outside services as the app's screens use them: leaderboards, score sharing and analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Read when the test instance is built, before any test body changes Build.MANUFACTURER, so
     * tearDown can put the real value back.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @Before
    public void setUp() {
        // Gives every sound a one-second length, so the music that the screens start can be
        // prepared.
        TestSupport.installMediaPlayer();
        // Both BEST_SCORES maps are static and live as long as the sandbox, so without this a
        // score kept by one test would be seen by the next.
        TestSupport.clearStaticMap(Leaderboards.class, "BEST_SCORES");
        TestSupport.clearStaticMap(LeaderboardsClient.class, "BEST_SCORES");
        // These sign-in flags, MAX_GAME_OVER_LIMIT, the music player and the analytics singletons
        // are all static; resetting them makes each test start as if on a fresh launch.
        TestSupport.setStatic(AmazonGamesClient.class, "signedIn", false);
        TestSupport.setStatic(Util.class, "isAmazonSignInShown", false);
        TestSupport.setStatic(GameActivity.class, "MAX_GAME_OVER_LIMIT", 1);
        TestSupport.setStatic(GameActivity.class, "musicPlayer", null);
        TestSupport.setStatic(MobileAnalytics.class, "analyticsManager", null);
        TestSupport.setStatic(MobileAnalyticsManager.class, "instance", null);
        // the splash's game data counts as fresh, so it asks no server
        AppPreferences.setLastQuizDataUpdateTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
        AppPreferences.setLastBioDataUpdateTime(RuntimeEnvironment.getApplication(), System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        // Only the GameCircle test sets MANUFACTURER to amazon; restoring it here keeps later
        // tests from seeing that value.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    @Test
    public void playGamesKeepsTheBestScoreAndShowsTheLeaderboard() throws Exception {
        // The score round trip ends at game over, so the game-over dialog holding the leaderboard
        // button is already on screen.
        GameActivity game = syncAndSubmitBestScore(Leaderboards.class, R.string.google_leaderboard_id);

        click(gameOverView(game, R.id.leaderboard));
        // Play Games shows its board by starting an activity for a result, so the intent's action
        // and its request code are what can be checked here.
        ShadowActivity.IntentForResult shown = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shown.intent.getAction());
        assertEquals(291, shown.requestCode);

        // The splash screen's top-scores button must reach the same board; the 100 ms idle lets
        // the splash's posted start-up work run before the touch.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle(100);
        TestSupport.touch(splash.findViewById(R.id.top_scores));
        shown = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", shown.intent.getAction());
    }

    @Test
    public void gameCircleKeepsTheBestScoreAndShowsTheLeaderboard() throws Exception {
        // With MANUFACTURER set to amazon, the scores are checked in LeaderboardsClient's map
        // instead of Leaderboards'.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "amazon");
        GameActivity game = syncAndSubmitBestScore(LeaderboardsClient.class, R.string.amazon_leaderboard_id);

        click(gameOverView(game, R.id.leaderboard));
        // No activity is checked on this path; each leaderboard request leaves one entry under the
        // Leaderboards log tag, so the count goes from 1 here to 2 after the splash touch.
        assertEquals(1, ShadowLog.getLogsForTag("Leaderboards").size());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle(100);
        TestSupport.touch(splash.findViewById(R.id.top_scores));
        assertEquals(2, ShadowLog.getLogsForTag("Leaderboards").size());
    }

    @Test
    public void gameOverSharesTheScore() throws Exception {
        // As on a device without the ad id service, with INTERNET granted at install (the Facebook
        // SDK checks it) and its share events kept on the device.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.INTERNET);
        app.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        playToGameOver(game, 7);
        // The 7 comes from the playToGameOver call above; all three share paths must carry this
        // same string.
        String text = "I scored 7 points! Can you beat me? https://play.google.com/store/apps/details?id=com.sylarex";

        click(gameOverView(game, R.id.share_button));
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

        // Twitter sharing opens a web intent, so the text travels as the text query parameter of
        // the URI rather than as an extra.
        click(gameOverView(game, R.id.twitter_share));
        Intent tweet = shadowOf(game).getNextStartedActivity();
        assertEquals("twitter.com", tweet.getData().getHost());
        assertEquals("/intent/tweet", tweet.getData().getPath());
        assertEquals(text, tweet.getData().getQueryParameter("text"));

        // For Facebook, only the SDK activity that opens is checked, not the text.
        click(gameOverView(game, R.id.fb_share));
        Intent facebook = shadowOf(game).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
    }

    @Test
    public void pauseWritesTheRecordedEventsToTheLog() throws Exception {
        // The controller is kept so that this same activity can be paused after the touch.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        TestSupport.touch(splash.get().findViewById(R.id.news));
        // Touching news records ShowNews but writes nothing to the log yet; the log line appears
        // only after pause, and the two assertions check that order.
        assertFalse(logged("ShowNews"));

        splash.pause();
        assertTrue(logged("ShowNews"));
    }

    /**
     * A higher score kept by the service comes back on connect, a higher local best goes to it,
     * and so does a run's score at game over.
     */
    private GameActivity syncAndSubmitBestScore(Class<?> standIn, int boardId) throws Exception {
        // The kept map is filled before the activity is built, so the first sync already finds 40
        // for this board.
        Map<String, Long> kept = keptScores(standIn);
        String board = RuntimeEnvironment.getApplication().getString(boardId);
        kept.put(board, 40L);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        idle(100);
        // Pausing and then resuming makes the activity sync with the service again; the idle after
        // it lets the posted results arrive before the best score is read.
        controller.pause().resume();
        idle(100);
        assertEquals(40, AppPreferences.getBestScore(game));

        // A local best of 50 beats the 40 that was kept, so the next resume must push it up to the
        // map.
        AppPreferences.setBestScore(game, 50);
        controller.pause().resume();
        idle(100);
        assertEquals(50L, (long) kept.get(board));

        // A run of 60 beats both, and it reaches the map at game over without another resume.
        playToGameOver(game, 60);
        assertEquals(60L, (long) kept.get(board));
        return game;
    }

    /**
     * Adds one point per increasePoints call, then ends the run; the 1500 ms idle gives the
     * game-over dialog time to appear before its views are looked up.
     */
    private static void playToGameOver(GameActivity game, int score) {
        for (int i = 0; i < score; i++) {
            game.increasePoints();
        }
        game.gameOver();
        idle(1500);
    }

    private static View gameOverView(GameActivity game, int id) {
        // The dialog is found by its fragment tag; if it has not been shown yet, findFragmentByTag
        // returns null and the next line throws.
        Fragment dialog = game.getSupportFragmentManager().findFragmentByTag(GameActivity.TAG_GAME_OVER_FRAGMENT);
        return dialog.getView().findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        idle(100);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by this span and runs the tasks that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String event) {
        // True when any MobileAnalytics log line starts with the event name, so a line may carry
        // details after the name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAnalytics")) {
            if (item.msg.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> keptScores(Class<?> standIn) throws Exception {
        // getDeclaredField reaches the private field, and get(null) reads it because it is static;
        // the map returned is the field's own object, so puts and reads on it act directly on that
        // class's state.
        Field field = standIn.getDeclaredField("BEST_SCORES");
        field.setAccessible(true);
        return (Map<String, Long>) field.get(null);
    }
}
