/*
 * Drives the real game screen through Robolectric. Taps are sent as touch events, time passes on
 * the main looper one frame at a time, and the choreographer is paused so animations also wait on
 * that clock. setUp resets the static fall limit, music player and best-score map that outlive an
 * activity, and each test then calls start(). The tests cover flapping and scoring, the life
 * badge, the continue offer, the game-over panel, pause, the death sound and vibration, and
 * leaving the screen.
 */
package com.sylarex.views;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.sylarex.R;
import com.sylarex.TestSupport;
import com.sylarex.activities.GameActivity;
import com.sylarex.activities.SplashScreenActivity;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.utils.AppPreferences;
import com.sylarex.views.entities.characters.Character;
import com.sylarex.views.entities.collidables.CoinBadge;
import com.sylarex.views.entities.collidables.LifeBadge;
import com.sylarex.views.entities.collidables.Obstacle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game screen: the real GameActivity and its FlappyView loop, driven by
 * touches and the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of every MediaPlayer created after setUp; start() clears it so only the sounds
     * played during a run remain.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private FlappyView view;
    private Character player;

    @Before
    public void setUp() {
        TestSupport.installMediaPlayer();
        // Records each player as it is created, which is the list sounds() reads.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // Animations (the shake, the dialog's countdown) then take their time on the looper clock.
        ShadowChoreographer.setPaused(true);
        // Both are static; a limit of 1 means a single fall ends the run.
        GameActivity.musicPlayer = null;
        GameActivity.MAX_GAME_OVER_LIMIT = 1;
        // Best scores in the static map are cleared so an earlier test's score does not count as
        // this test's best.
        TestSupport.clearStaticMap(Leaderboards.class, "BEST_SCORES");
    }

    private void start() {
        // setup() runs the activity through resume and visible, so the view is laid out and its
        // loop can run.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        view = game.view;
        player = view.getPlayer();
        // Players created while the screen started are dropped.
        players.clear();
    }

    /** The raw sounds played through MediaPlayer since the screen started. */
    private List<Integer> sounds() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            ids.add(player.getSourceResId());
        }
        return ids;
    }

    /** Lets ms pass on the main looper's clock, a frame at a time. */
    private static void idle(long ms) {
        // Runs at least once, in FRAME_TIME steps with a shorter last step; ms = 0 just runs what
        // is due, and 2.5 frames run two full steps and a half step.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, FlappyView.FRAME_TIME)));
            ms -= FlappyView.FRAME_TIME;
        } while (ms > 0);
    }

    private static void touch(View v, float x, float y) {
        // A down then an up at the same point, both at time 0; the frame idled afterwards lets the
        // screen react.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(FlappyView.FRAME_TIME);
    }

    private void tap() {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Taps to play and lets the player fall to the ground; the shake runs and the fall is handled. */
    private void crash() {
        tap();
        idle(3000);
    }

    /** An obstacle of the player's kind moved by its own move() to x, then put on the course. */
    private void placeObstacle(int x) {
        // Built at its start position; setting the speed to the distance makes one move() land it
        // at x, e.g. from 1000 to 300 with speed -700.
        Obstacle obstacle = Obstacle.getObstacle(Obstacle.TRUMP_WALL_1_ONLY, view, game);
        obstacle.setSpeedX(x - obstacle.getObstacleX());
        obstacle.move();
        view.obstacles.add(obstacle);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View gameOver(int id) {
        return dialog(GameActivity.TAG_GAME_OVER_FRAGMENT).getDialog().findViewById(id);
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void tapsFlapGravityPullsPassingScoresAndCoinsAreCounted() {
        AppPreferences.setCoinCount(app, 10);
        start();
        assertEquals("10", text(game.findViewById(R.id.scoreview)));
        assertEquals(FlappyView.STATE_READY, view.state);
        tap();
        assertEquals(FlappyView.STATE_RUNNING, view.state);
        // y grows downwards, so the flap first lowers y and gravity later brings it past the
        // start.
        int y = player.getY();
        idle(5 * FlappyView.FRAME_TIME);
        assertTrue(player.getY() < y);
        idle(30 * FlappyView.FRAME_TIME);
        assertTrue(player.getY() > y);
        Obstacle first = view.obstacles.get(0);
        assertEquals(Obstacle.TRUMP_WALL_1_ONLY, first.getObstacleType());
        assertTrue(first.getObstacleX() < view.getFixedWidth());

        // A wall 200 left of the player counts as passed on the next frames, and a coin at the
        // player's position is collected.
        placeObstacle(player.getX() - 200);
        CoinBadge coin = new CoinBadge(view, game);
        coin.initBadge(player.getX(), player.getY());
        view.coins.add(coin);
        tap();
        idle(20 * FlappyView.FRAME_TIME);
        assertEquals(1, game.achievements.points);
        // 11 = 10 saved coins + 1 collected; the score view shows coins.
        assertEquals(11, view.getCoinsCollected());
        assertEquals("11", text(game.findViewById(R.id.scoreview)));

        // Flapping through the middle of each gap in a fresh run, the player meets every one of trump's kinds.
        view.reset(true);
        // Each frame below puts the player in the middle of the first gap not yet passed, then
        // flaps.
        tap();
        Set<Integer> kinds = new HashSet<>();
        Set<Integer> frames = new HashSet<>();
        for (int frame = 0; frame < 300; frame++) {
            for (Obstacle obstacle : view.obstacles) {
                if (obstacle.getObstacleX() + obstacle.getWidth() >= player.getX()) {
                    // The middle of the gap: with top 100, bottom 400 and height 60, y = (100 +
                    // 400 - 60) / 2 = 220.
                    player.y = (obstacle.getObstacleTopY() + obstacle.getObstacleBottomY() - player.height) / 2;
                    break;
                }
            }
            player.onTap();
            idle(FlappyView.FRAME_TIME);
            for (Obstacle obstacle : view.obstacles) {
                kinds.add(obstacle.getObstacleType());
            }
            // Frames are sampled only after the first 200.
            if (frame >= 200) {
                frames.add(player.getXForCurrentFrame() - player.getX());
            }
        }
        assertEquals(FlappyView.STATE_RUNNING, view.state);
        assertEquals(Set.of(Obstacle.TRUMP_WALL_1_ONLY, Obstacle.TRUMP_WALL_2_ONLY, Obstacle.TRUMP_CASINO_ONLY), kinds);
        // The living player keeps flapping through its frames.
        assertTrue(frames.size() > 1);
    }

    /** The badge that 15 points bring falls into the player, who then falls to the ground. */
    private void collectLifeAndFall() {
        tap();
        // One point short of LIFE_POINTS, so passing the placed wall earns the badge.
        game.achievements.points = FlappyView.LIFE_POINTS - 1;
        placeObstacle(player.getX() - 200);
        idle(FlappyView.FRAME_TIME);
        assertEquals(LifeBadge.VISIBLE, view.lifeBadge.getBadgeState());
        // Moving the badge onto the player lets the next frames collect it; the three seconds then
        // let the player fall.
        view.lifeBadge.x = player.getX();
        view.lifeBadge.y = player.getY();
        idle(3000);
    }

    @Test
    public void lifeBadgeAllowsOneMoreFallThenAHitEndsTheRun() {
        start();
        collectLifeAndFall();
        // The collected life raised the static limit from 1 to 2, so the fall returned the run to
        // ready without a game over.
        assertEquals(2, GameActivity.MAX_GAME_OVER_LIMIT);
        assertEquals(FlappyView.STATE_READY, view.state);
        assertNull(dialog(GameActivity.TAG_GAME_OVER_FRAGMENT));

        tap();
        player.y = 0; // level with the upper piece of the wall placed at the player
        // A wall at the player's x with the player at the top hits at once.
        placeObstacle(player.getX());
        idle(FlappyView.FRAME_TIME);
        assertEquals(FlappyView.STATE_DEAD, view.state);
        // The game-over dialog appears after a delay, covered by these two seconds.
        idle(2000);
        assertTrue(dialog(GameActivity.TAG_GAME_OVER_FRAGMENT).isVisible());

        // A fresh run counts its falls anew: one fall again, and a life earned in it allows one more.
        touch(gameOver(R.id.gameover_container), 1, 1);
        idle(100);
        // Starting the fresh run set the limit back to 1.
        assertEquals(1, GameActivity.MAX_GAME_OVER_LIMIT);
        player = view.getPlayer();
        collectLifeAndFall();
        assertEquals(FlappyView.STATE_READY, view.state);
        assertNull(dialog(GameActivity.TAG_GAME_OVER_FRAGMENT));
        // and the next game starts with one fall
        start();
        assertEquals(1, GameActivity.MAX_GAME_OVER_LIMIT);
    }

    @Test
    public void continueModeRevivesForScoreTimesFiveCoins() {
        TestSupport.setStatic(MobileAnalytics.class, "analyticsManager", null);
        TestSupport.setStatic(MobileAnalyticsManager.class, "instance", null);
        AppPreferences.setCoinCount(app, 100);
        start();
        // Two points price the continue at 2 × 5 = 10 coins, shown as USE 10.
        game.achievements.points = 2;
        crash();
        assertEquals(View.VISIBLE, gameOver(R.id.continue_container).getVisibility());
        assertEquals("USE 10", text(gameOver(R.id.buyExtraLife)));
        gameOver(R.id.yes_container).performClick();
        idle(100);
        assertNull(dialog(GameActivity.TAG_GAME_OVER_FRAGMENT));
        // 100 - 10 = 90 coins left after the revive.
        assertEquals("90", text(game.findViewById(R.id.scoreview)));
        assertEquals(FlappyView.STATE_READY, view.state);
        crash();
        // The revived run kept its two points.
        assertEquals(2, game.achievements.points);
        // Ten seconds let the second offer's countdown run out, and the panel turns into the
        // game-over view.
        idle(10000);
        assertEquals(View.GONE, gameOver(R.id.continue_container).getVisibility());
        assertEquals(View.VISIBLE, gameOver(R.id.gameover_container).getVisibility());
        // Only the second offer timed out into a game over; the revived one's countdown ended unheard.
        controller.pause();
        // Counts the GameOver entries in the analytics log after pause.
        int gameOvers = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAnalytics")) {
            gameOvers += item.msg.startsWith("GameOver ") ? 1 : 0;
        }
        assertEquals(1, gameOvers);
    }

    @Test
    public void gameOverPanelStartsAFreshRunAndHomeGoesToTheSplash() {
        AppPreferences.setCoinCount(app, 0);
        start();
        // Three points with no coins saved: the panel shows 3 as a new best and 6 coins donated,
        // twice the points.
        game.achievements.points = 3;
        crash();
        assertEquals(View.VISIBLE, gameOver(R.id.gameover_container).getVisibility());
        assertEquals("3", text(gameOver(R.id.currectScore)));
        assertEquals(View.VISIBLE, gameOver(R.id.new_score_tag).getVisibility());
        assertEquals("6", text(gameOver(R.id.donated_coins)));
        touch(gameOver(R.id.gameover_container), 1, 1);
        idle(100);
        assertNull(dialog(GameActivity.TAG_GAME_OVER_FRAGMENT));
        assertEquals(0, game.achievements.points);
        assertEquals(FlappyView.STATE_READY, view.state);
        assertEquals("6", text(game.findViewById(R.id.scoreview)));
        assertEquals(6, AppPreferences.getCoinCount(app));

        game.achievements.points = 4;
        crash();
        gameOver(R.id.home_button_final).performClick();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        // 6 from the first run plus 4 × 2 = 8 from the second.
        assertEquals(14, AppPreferences.getCoinCount(app));
    }

    @Test
    public void pauseHoldsTheRunItsSoundSwitchIsSavedAndResumeGoesOn() {
        start();
        tap();
        touch(view, 20, 20); // the pause button, top left
        DialogFragment pause = dialog(GameActivity.TAG_PAUSE_FRAGMENT);
        int y = player.getY();
        // A second of looper time moves nothing while paused.
        idle(1000);
        assertEquals(y, player.getY());
        pause.getDialog().findViewById(R.id.sounds_switch).performClick();
        assertFalse(AppPreferences.isSoundPrefOn(app));
        touch(pause.getDialog().findViewById(R.id.resume), 1, 1);
        // After resume, three seconds without taps let the player fall to the ground.
        idle(3000);
        assertNull(dialog(GameActivity.TAG_PAUSE_FRAGMENT));
        assertEquals(FlappyView.STATE_DEAD, view.state);
        // The sounds switch turned off in the pause dialog keeps the death sound from playing.
        assertTrue(sounds().isEmpty());
    }

    @Test
    public void deathPlaysTheCharactersSoundAndVibrates() {
        AppPreferences.setGameCharacter(app, "hillary");
        start();
        crash();
        // Exactly one MediaPlayer was created, for the chosen character's death sound.
        assertEquals(List.of(R.raw.hillary1), sounds());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration pattern that the death triggers.
        assertArrayEquals(new long[]{0, 50, 150, 200}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void noDeathSoundNorVibrationWithThePreferencesOff() {
        AppPreferences.setIsSoundPrefOn(app, false);
        AppPreferences.setVibratePrefOn(app, false);
        start();
        crash();
        assertEquals(FlappyView.STATE_DEAD, view.state);
        assertTrue(sounds().isEmpty());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertNull(shadowOf(vibrator).getPattern());
    }

    @Test
    public void backTwiceWithinASecondLeavesAndHomeGoesToTheSplash() {
        start();
        // The first back only shows the hint toast; a second one soon after finishes the screen.
        game.onBackPressed();
        assertEquals(game.getString(R.string.on_back_press), ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());

        start();
        game.findViewById(R.id.home_button).performClick();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
