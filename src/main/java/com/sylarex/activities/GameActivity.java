/*
 * Runs the game screen around FlappyView. gameOver, startQuizScene, updateLife and updateCoins
 * post messages to MyHandler, which was created on the main thread, so game over, quiz, extra life
 * and coin-label work runs there in the order it was posted. A fall shakes the view and then
 * either resets play or, once gameOverCounter reaches MAX_GAME_OVER_LIMIT, submits the score and
 * shows the game-over dialog, sometimes after a character quote. The pause, game-over and quiz
 * dialogs report back through the listener methods, which change the coin total held by the view
 * and then reset or restart play. Coins are written to preferences on pause, on exit and on
 * destroy, and a shared looping MediaPlayer plays the theme.
 */
package com.sylarex.activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.sylarex.R;
import com.sylarex.cache.DataCache;
import com.sylarex.fragments.GameOverFragment;
import com.sylarex.fragments.PauseFragment;
import com.sylarex.fragments.QuizFragment;
import com.sylarex.model.Achievements;
import com.sylarex.services.SoundService;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;
import com.sylarex.utils.WapoAnimationListener;
import com.sylarex.utils.WapoAnimatorListener;
import com.sylarex.views.CustomFontTextView;
import com.sylarex.views.FlappyView;

public class GameActivity extends GameServiceBaseActivity implements GameOverFragment.OnGameFinishListener, PauseFragment.OnPauseActionsListener, QuizFragment.OnScoreUpdatedListener {

    public static final String PARAM_EXTRA_SCORE = "paramScore";
    public static final String TAG_PAUSE_FRAGMENT = "pause-frag";
    public static final String TAG_GAME_OVER_FRAGMENT = "game-over-frag";
    public static final String TAG_QUIZ_FRAGMENT = "quiz-fragment";
    public static final String TAG = GameActivity.class.getSimpleName();
    /**
     * Falls allowed before game over. Each LIFE_UPDATE raises it; every new game and fresh session
     * starts again at 1.
     */
    public static int MAX_GAME_OVER_LIMIT = 1;
    public static final String coin_key = "coin_key";
    public static final String coin_save = "coin_save";
    /**
     * Window in which a second back press actually leaves; see onBackPressed.
     */
    private static final long DOUBLE_BACK_TIME = 1000L;//in ms
    private static final int MAX_QUIZ_SESSIONS = 1;
    static final int QUIZ_REQUEST = 1;
    /**
     * Values of Message.what that MyHandler switches on.
     */
    public static final int PAUSE = 0;
    public static final int PLAY = 1;
    public static final int OVER = 2;
    public static final int QUIZ = 3;
    public static final int TOAST = 4;
    public static final int LIFE_UPDATE=5;
    public static final int COIN_UPDATE = 6;
    /**
     * Static count of open quiz dialogs. MyHandler keeps it at no more than MAX_QUIZ_SESSIONS (1),
     * and onResume clears it when no quiz dialog is open.
     */
    private static int currentQuizSessions = 0;
    /**
     * Static, so one player outlives activity instances; initMusicPlayer creates it once and
     * rewinds it on every call.
     */
    public static MediaPlayer musicPlayer = null;
    /**
     * Falls in the current game; handlePlayerFall compares it with MAX_GAME_OVER_LIMIT, and a
     * fresh session sets it back to zero.
     */
    public int gameOverCounter = 0;
    /**
     * onResume starts the music only when this is true.
     */
    public boolean musicShouldPlay = false;
    public int numberOfRevive = 1;
    public int monument_obstacle_count = 0;
    public Achievements achievements;
    /**
     * Time of the last back press that only showed the hint; it starts at 0, so the first press
     * always warns.
     */
    private long backPressed;
    /**
     * Quizzes started by this activity; it goes to the game-over dialog and is not cleared by a
     * fresh session.
     */
    private int quizTriggeredCount = 0;

    public MyHandler handler;
    public FlappyView view;
    CustomFontTextView scoreview;
    ImageView homeButton;
    ImageView smallCoin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // The base class passes this flag to the game client in onResume, so it must be set here,
        // before the first resume.
        shouldShowNotConnectedToast = false;
        achievements = new Achievements();
        view = (FlappyView) findViewById(R.id.flappyView);
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Coin icon side is one thirtieth of the screen height, e.g. 1920 px gives 64 px, and it
        // is scaled without filtering.
        int coinViewSize = heightPixels / 30;
        smallCoin = (ImageView) findViewById(R.id.small_coin_image);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.small_coin);
        smallCoin.setImageBitmap(Bitmap.createScaledBitmap(bmp, coinViewSize, coinViewSize, false));


        scoreview = (CustomFontTextView) findViewById(R.id.scoreview);
        homeButton = (ImageView) findViewById(R.id.home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home goes back to the splash screen and then closes this activity.
                startActivity(new Intent(GameActivity.this, SplashScreenActivity.class));
                finish();
            }
        });

        handler = new MyHandler(this);
        // Reset because the limit is static and can still hold extra lives from an earlier game.
        MAX_GAME_OVER_LIMIT = 1;
        initMusicPlayer();
        // Quizzes are enabled only when the preference is on and the cache holds enough questions.
        view.initGameValues(AppPreferences.getCoinCount(GameActivity.this), AppPreferences.getShowQuiz(this) && DataCache.doWehaveEnoughQuizQuestions(this));
    }

    /**
     * Starts a new game in the same activity: it reloads saved coins and quiz availability, clears
     * points, falls and extra lives, reapplies the chosen character and resets the view.
     */
    private void finishCurrentGameSessionAndStartFresh() {
        view.initGameValues(AppPreferences.getCoinCount(GameActivity.this), AppPreferences.getShowQuiz(this) && DataCache.doWehaveEnoughQuizQuestions(this));
        achievements.points = 0;
        gameOverCounter = 0;
        MAX_GAME_OVER_LIMIT = 1;
        view.configureGameCharacter(AppPreferences.getGameCharacter(this));
        view.reset(true);
    }

    /**
     * Adds the pause dialog only when none is attached, so repeated PAUSE messages do not stack
     * dialogs.
     */
    private void showPauseDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG_PAUSE_FRAGMENT);
        FragmentTransaction t = fm.beginTransaction();
        if (f == null) {
            Fragment dialog = PauseFragment.createPauseFragment();
            t.add(dialog, TAG_PAUSE_FRAGMENT);
            t.commitAllowingStateLoss();
        }
    }


    public void initMusicPlayer() {
        if (musicPlayer == null) {
            musicPlayer = MediaPlayer.create(this, R.raw.nyan_cat_theme);
            musicPlayer.setLooping(true);
            musicPlayer.setVolume(SoundService.volume, SoundService.volume);
        }
        musicPlayer.seekTo(0);
    }

    @Override
    protected void onPause() {
        view.pause();
        if (musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
        // Saved on every pause, so the count is stored even if the screen is not resumed.
        AppPreferences.setCoinCount(this, view.getCoinsCollected());
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Cleared on a resume with no quiz open, so a count left by a closed screen cannot block new
        // ones, while an open quiz still counts.
        if (getSupportFragmentManager().findFragmentByTag(TAG_QUIZ_FRAGMENT) == null) {
            currentQuizSessions = 0;
        }
        // The character is reread from preferences on each resume, so a choice saved while away
        // takes effect.
        view.configureGameCharacter(AppPreferences.getGameCharacter(this));
        view.checkForGameResetOnResume();
        if (musicShouldPlay) {
            musicPlayer.start();
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms leave; presses at t and t+800 exit, while at t and t+1200 the
        // second only shows the hint again and restarts the window.
        if (System.currentTimeMillis() - backPressed < DOUBLE_BACK_TIME) {
            super.onBackPressed();
        } else {
            backPressed = System.currentTimeMillis();
            Toast.makeText(this, getResources().getString(R.string.on_back_press), Toast.LENGTH_LONG).show();
        }
    }

    public void gameOver() {
        handler.sendMessage(Message.obtain(handler, OVER));
    }


    public void startQuizScene() {
        handler.sendMessage(Message.obtain(handler, QUIZ));
    }
    public void updateLife() {
        handler.sendMessage(Message.obtain(handler, LIFE_UPDATE));
    }
    public void updateCoins() {
        handler.sendMessage(Message.obtain(handler, COIN_UPDATE));
    }


    @Override
    public void onResumeClicked() {
        view.resume();
    }


    /**
     * Each point also counts a monument obstacle and passes the score to the player bitmap; the
     * badges are nested at 10, 50 and 100, so reaching 50 implies bronze, and none of them is
     * cleared here.
     */
    public void increasePoints() {
        achievements.points++;
        monument_obstacle_count++;
        view.getPlayer().upgradeBitmap(achievements.points);
        if (achievements.points >= 10) {
            if (!achievements.achievement_bronze) {
                achievements.achievement_bronze = true;
            }
            if (achievements.points >= 50) {
                if (!achievements.achievement_silver) {
                    achievements.achievement_silver = true;
                }
                if (achievements.points >= 100) {
                    if (!achievements.achievement_gold) {
                        achievements.achievement_gold = true;
                    }
                }
            }
        }
    }

    /**
     * Clears only the points; the badges and monument_obstacle_count keep their values.
     */
    public void resetPoints() {
        achievements.points = 0;
    }

    @Override
    public void onFinishGame(int extraCoins) {
        int coins = view.getCoinsCollected();
        coins += extraCoins;
        view.setCoinsCollected(coins);
        startActivity(new Intent(this, SplashScreenActivity.class));
        finish();
    }

    @Override
    public void onExitGame(int extraCoins) {
        hideQuoteViewIfShown();
        int coins = view.getCoinsCollected();
        coins += extraCoins;
        view.setCoinsCollected(coins);
        // Saved before the fresh session reads the count back.
        AppPreferences.setCoinCount(this, coins);
        updateCoins();
        if (!GameActivity.this.isFinishing()) {
            finishCurrentGameSessionAndStartFresh();
        }

    }

    /**
     * Hides a quote left showing by the game-over path; the listener does nothing, so the fade is
     * left entirely to Util.fadeOut.
     */
    private void hideQuoteViewIfShown() {
        final CustomFontTextView quoteView = (CustomFontTextView) findViewById(R.id.quote);
        if(quoteView!=null && quoteView.getVisibility() == View.VISIBLE) {
            Util.fadeOut(quoteView, new WapoAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }
            }, 10, 200);
        }
    }

    @Override
    public void onGameRevive(int coinsNeeded ) {
        hideQuoteViewIfShown();
        int coins = view.getCoinsCollected();
        coins -= coinsNeeded;
        view.setCoinsCollected(coins);
        updateCoins();
        view.reset();
    }

   /**
    * Sets GONE after the fade so the hidden button takes no layout space; nothing happens when it
    * is already hidden.
    */
   public void hideHomeButton(){
    if (homeButton != null && homeButton.getVisibility() == View.VISIBLE) {
        Util.fadeOut(homeButton, new WapoAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                homeButton.setVisibility(View.GONE);
            }
        }, 0, 100);
    }
}

    public void showHomeButton() {
        if (homeButton != null) {
            Util.fadeIn(homeButton, null, 50, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Last save of the coin total before the view releases its resources.
        if (view != null) {
            AppPreferences.setCoinCount(this, view.getCoinsCollected());
            view.release();
        }
        super.onDestroy();
    }

    public float getSmallCoinX() {
        // The icon position is multiplied by Util.getFlappyScaleFactor; without the icon, the
        // view's fixed width is returned for both x and y.
        return smallCoin != null ? smallCoin.getX() * Util.getFlappyScaleFactor(this) : view.getFixedWidth();
    }

    public float getSmallCoinY() {
        return smallCoin != null ? smallCoin.getY() * Util.getFlappyScaleFactor(this) : view.getFixedWidth();
    }

    public float getSmallCoinHeight() {
        return smallCoin.getHeight() * Util.getFlappyScaleFactor(this);
    }


    @Override
    public void onRewardsScored(int points) {
        // Quiz rewards go straight into the view's total; the label changes only when a
        // COIN_UPDATE message is handled.
        view.setCoinsCollected(points + view.getCoinsCollected());
    }

    @Override
    public void updateRewards() {
        updateCoins();
    }

    @Override
    public void quizSessionOver() {
        updateCoins();
        currentQuizSessions--;
        if (currentQuizSessions != 0) {
            Log.e(TAG, "Something wrong with currentQuizSessions"+currentQuizSessions);
        }
        if (!GameActivity.this.isFinishing()) {
            view.reset();
        }
    }


    /**
     * Static nested class, so its only link to the activity is the game field passed in.
     */
    static class MyHandler extends Handler {
        private GameActivity game;

        public MyHandler(GameActivity game) {
            this.game = game;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAUSE:
                    game.view.pause();
                    game.showPauseDialog();
                    break;
                case OVER:
                        // Play is handled only after the shake animation ends, and only if the
                        // activity is not finishing.
                        Util.shake(game, game.view, 1000, new WapoAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (MyHandler.this.game != null && !MyHandler.this.game.isFinishing()) {
                                    handlePlayerFall();
                                }
                            }
                        });
                        break;

                case QUIZ:
                    // With MAX_QUIZ_SESSIONS at 1, a QUIZ message that arrives while a quiz is
                    // open is dropped, not queued.
                    if (currentQuizSessions < MAX_QUIZ_SESSIONS) {
                        game.quizTriggeredCount++;
                        currentQuizSessions++;
                        game.view.pause();
                        startQuizGame();
                    }
                    break;
                case LIFE_UPDATE:
                    // Raises the static limit by one, e.g. from 1 to 2, so the next fall resets
                    // play instead of ending the game.
                    MAX_GAME_OVER_LIMIT++;
                    break;
                case COIN_UPDATE:
                    // Shows the view's live coin total, not the value saved in preferences.
                    game.scoreview.setText(String.valueOf(game.view.getCoinsCollected()));
                    break;
                case TOAST:
                    // arg1 is taken by Toast.makeText as a string resource id.
                    Toast.makeText(game, msg.arg1, Toast.LENGTH_SHORT).show();

            }
        }

        private long getShowTimeBasedOnQuote(String finalQuote) {
            // Length times 40, so a 50-character quote gives 2000.
            return (finalQuote.length()) * 40;
        }

        /**
         * Removes any old game-over dialog and adds a new one in a single transaction, so only one
         * is shown, built from the current points, coins and quiz count.
         */
        public void showGameOverDialog() {
            FragmentManager fm = game.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(TAG_GAME_OVER_FRAGMENT);
            FragmentTransaction t = fm.beginTransaction();
            if (f != null) {
                t.remove(f);
            }
            Fragment dialog = GameOverFragment.createGameOverFragment(game.achievements.points, game.view.getCoinsCollected(), game.quizTriggeredCount);
            t.add(dialog, TAG_GAME_OVER_FRAGMENT);
            t.commitAllowingStateLoss();
        }

        /**
         * Uses the same replace-then-add pattern, passing the current points to the quiz.
         */
        public void startQuizGame() {
            FragmentManager fm = game.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(TAG_QUIZ_FRAGMENT);
            FragmentTransaction t = fm.beginTransaction();
            if (f != null) {
                t.remove(f);
            }
            Fragment dialog =QuizFragment.createQuizFragment(game.achievements.points);
            t.add(dialog, TAG_QUIZ_FRAGMENT);
            t.commitAllowingStateLoss();
        }

        /**
         * With a limit of 2, the first fall makes the counter 1 and resets the view, and the
         * second makes it 2 and ends the game.
         */
        private void handlePlayerFall() {
            game.gameOverCounter++;
            if ((game.gameOverCounter >= MAX_GAME_OVER_LIMIT)) {
                game.getGameClient().submitScore(game.achievements.points);

                String quote = DataCache.getAQuoteForCharacter(game.getApplicationContext(), AppPreferences.getGameCharacter(game));
                // The quote appears only if one exists and the sound preference is off; the dialog
                // then waits until the pop-up ends.
                if (quote != null && !AppPreferences.isSoundPrefOn(game)) {
                    final CustomFontTextView quoteView = (CustomFontTextView) game.findViewById(R.id.quote);
                    quoteView.setText(quote);
                    Util.popUp(game, quoteView, new WapoAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showGameOverDialog();
                        }
                    }, 100, 1000, true);
                } else {
                    showGameOverDialog();
                }
            } else {
                game.view.reset();
            }
        }


    }
}
