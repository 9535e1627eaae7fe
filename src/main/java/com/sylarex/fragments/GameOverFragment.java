/*
 * Ends a run with a dialog that either offers a paid continue or shows the final score. The score
 * passed in the arguments sets the revive price at five coins per point and the coins earned at
 * two per point. If the player holds enough coins for a price above zero, the dialog opens in
 * continue mode; otherwise it opens in game over mode. Continue mode falls back to game over when
 * the player says no or when the progress animation ends. The host activity is the
 * OnGameFinishListener. The shouldFinishGame flag decides whether onDetach still reports an exit,
 * and paths that notify the listener themselves clear it first.
 */
package com.sylarex.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.activities.GameServiceBaseActivity;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.analytics.Values;
import com.sylarex.services.SoundService;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;
import com.sylarex.utils.WapoAnimatorListener;
import com.sylarex.views.CustomFontTextView;

public class GameOverFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Values of gameMode, which only ever moves from MODE_CONTINUE to MODE_GAMEOVER.
     */
    public static final int MODE_GAMEOVER = 0;
    public static final int MODE_CONTINUE = 1;

    public static final String PARAM_SCORE = "param.score";
    public static final String PARAM_COINS = "param.coins";
    public static final String PARAM_QUIZ_TRIGGERED_COUNT = "param.quiztriggeredcount";


    private int coins;
    private int score;
    private int coinsNeededForExtraLife;
    /**
     * Coins credited when the game ends; this value is passed to both onFinishGame and onExitGame.
     */
    private int coinsEarned = 0;

    /**
     * Cleared by each path that calls the listener itself: home, a touch on the game over panel,
     * and revive. Any other way out, such as Back, leaves it true, so onDetach calls onExitGame.
     */
    boolean shouldFinishGame = true;
    int gameMode;

    LinearLayout continueContainer;
    RelativeLayout gameOverContainer;
    CustomFontTextView noView;
    RelativeLayout buyExtraLifeContainer;

    OnGameFinishListener mCallback;

    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    public interface OnGameFinishListener {
        void onFinishGame(int coins);

        void onExitGame(int coins);

        void onGameRevive(int coinsSpent);
    }

    /**
     * Packs the score, coins held and quiz trigger count into the arguments bundle. onCreateView
     * and the analytics calls read them back from there.
     */
    public static GameOverFragment createGameOverFragment(int currectScore, int coinsCollected, int quizTriggeredCount) {
        GameOverFragment gameOverFragment = new GameOverFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCORE, currectScore);
        args.putInt(PARAM_COINS, coinsCollected);
        args.putInt(PARAM_QUIZ_TRIGGERED_COUNT, quizTriggeredCount);
        gameOverFragment.setArguments(args);
        return gameOverFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.QuizDialogTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_gameover, container, false);

        score = getArguments().getInt(PARAM_SCORE, 0);
        coins = getArguments().getInt(PARAM_COINS, 0);
        // Example: a score of 12 gives a price of 60 and 24 coins earned. Holding 70 coins opens
        // continue mode, while holding 50 opens game over. A score of 0 makes the price 0, which
        // always means game over.
        coinsNeededForExtraLife = (score * 5);
        coinsEarned = score * 2;

        int visibilityForExtraLife = (coinsNeededForExtraLife) > 0 && coins >= coinsNeededForExtraLife ? View.VISIBLE : View.GONE;
        gameMode = visibilityForExtraLife == View.VISIBLE ? MODE_CONTINUE : MODE_GAMEOVER;

        continueContainer = (LinearLayout) mainView.findViewById(R.id.continue_container);
        continueContainer.setVisibility(visibilityForExtraLife);

        gameOverContainer = (RelativeLayout) mainView.findViewById(R.id.gameover_container);
        // The two panels start as opposites, so only one of them is visible at first.
        gameOverContainer.setVisibility(visibilityForExtraLife == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Only ACTION_DOWN is handled. The flag is cleared before dismiss so that onDetach does
        // not call onExitGame again, then the listener receives the earned coins.
        gameOverContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handled = false;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    shouldFinishGame = false;
                    dismiss();
                    if (mCallback != null)
                        mCallback.onExitGame(coinsEarned);
                    handled = true;
                }
                return handled;
            }
        });

        int bestScore = AppPreferences.getBestScore(getContext());
        // A strictly higher score is saved and shown as the new best. An equal or lower score
        // hides the new-score tag and shows the stored best.
        if (score > bestScore) {
            AppPreferences.setBestScore(getContext(), score);
            bestScore = score;
        } else {
            ImageView newScoreTag = (ImageView) mainView.findViewById(R.id.new_score_tag);
            newScoreTag.setVisibility(View.GONE);

        }

        CustomFontTextView currectScoreView = (CustomFontTextView) mainView.findViewById(R.id.currectScore);
        currectScoreView.setText(String.valueOf(score));

        CustomFontTextView bestScoreView = (CustomFontTextView) mainView.findViewById(R.id.bestScore);
        bestScoreView.setText(String.valueOf(bestScore));

        buyExtraLifeContainer = (RelativeLayout) mainView.findViewById(R.id.yes_container);
        buyExtraLifeContainer.setOnClickListener(this);

        CustomFontTextView buyExtraLifeView = (CustomFontTextView) mainView.findViewById(R.id.buyExtraLife);
        // Shows the price, for example USE 60 for a score of 12.
        buyExtraLifeView.setText("USE " + String.valueOf(coinsNeededForExtraLife));

        CustomFontTextView donatedCoins = (CustomFontTextView) mainView.findViewById(R.id.donated_coins);
        donatedCoins.setText(String.valueOf(coinsEarned));

        ProgressBar progressView = (ProgressBar) mainView.findViewById(R.id.continue_progress);
        // When the animation ends while still in continue mode, the offer times out and the dialog
        // turns to game over. The mode check stops this from running again after the switch, and
        // isAdded once the dialog has gone (revive, Back).
        Util.animateProgress(progressView, new WapoAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (gameMode != MODE_GAMEOVER && isAdded()) {
                    changeModeToGameOver();
                }
            }
        }, 10000, 0, 100);


        noView = ((CustomFontTextView) mainView.findViewById(R.id.no_continue));
        noView.setOnClickListener(this);

        ImageView homeButton = (ImageView) mainView.findViewById(R.id.home_button_final);
        homeButton.setOnClickListener(this);

        ImageView leaderBoardView = (ImageView) mainView.findViewById(R.id.leaderboard);
        leaderBoardView.setOnClickListener(this);

        ImageView shareButtonView = (ImageView) mainView.findViewById(R.id.share_button);
        shareButtonView.setOnClickListener(this);

        ImageView fbShareButtonView = (ImageView) mainView.findViewById(R.id.fb_share);
        fbShareButtonView.setOnClickListener(this);

        ImageView twitterShareButtonView = (ImageView) mainView.findViewById(R.id.twitter_share);
        twitterShareButtonView.setOnClickListener(this);


        return mainView;
    }

    /**
     * The text_to_share format takes the score first and the store URL second.
     */
    private String getTextToShare(int score) {
        return String.format(
                getResources().getString(R.string.text_to_share),
                score,
                Util.getStoreUrl(getContext())
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Home clears the flag and notifies the listener but does not dismiss the dialog
            // itself.
            case R.id.home_button_final:
                shouldFinishGame = false;
                if (mCallback != null)
                    mCallback.onFinishGame(coinsEarned);
                break;
            case R.id.fb_share:
                MobileAnalytics.logShareScore(getResources().getString(R.string.facebook_string));
                // Facebook gets no text, unlike the Twitter and generic shares below.
                Util.shareContentToFacebook(getActivity(), null);
                break;
            case R.id.twitter_share:
                MobileAnalytics.logShareScore(getResources().getString(R.string.twitter_string));
                Util.shareContentToTwitter(getActivity(), getTextToShare(score));
                break;
            case R.id.share_button:
                MobileAnalytics.logShareScore(getResources().getString(R.string.generic_string));
                Util.genericShare(getActivity(), getTextToShare(score));
                break;
            case R.id.leaderboard:
                MobileAnalytics.logShowLeaderBoard(Values.GAME_OVER_SCREEN);
                // The host activity must also be a GameServiceBaseActivity, otherwise this cast
                // throws.
                GameServiceBaseActivity activity = (GameServiceBaseActivity) getActivity();
                activity.getGameClient().showLeaderboard(activity);
                break;
            case R.id.yes_container:
                // Revive: the flag is cleared so onDetach reports no exit, the listener is told
                // how many coins to spend, and the dialog closes.
                shouldFinishGame = false;
                MobileAnalytics.logGameContinued(score, getArguments().getInt(PARAM_QUIZ_TRIGGERED_COUNT, 0), coinsNeededForExtraLife);
                if (mCallback != null)
                    mCallback.onGameRevive(coinsNeededForExtraLife);
                SylaRexApplication.getFlappyInstance().getSoundService().playWithoutPausingPreviousSound(SoundService.AUDIO_YES_RANDOM);
                dismiss();
                break;
            case R.id.no_continue:
                // Declining switches to game over at once instead of waiting for the progress
                // animation to run out.
                changeModeToGameOver();
                SylaRexApplication.getFlappyInstance().getSoundService().playWithoutPausingPreviousSound(SoundService.AUDIO_NO_RANDOM);
                break;
        }
    }

    /**
     * Switches to game over mode once, logs the game over with the coins collected and animates
     * the continue panel away. Only then does it hide the buy and no controls and pop in the game
     * over panel.
     */
    private void changeModeToGameOver() {
        if (gameMode == MODE_GAMEOVER) {
            return;
        }
        gameMode = MODE_GAMEOVER;
        // Logs the coins held when the dialog opened, not coinsEarned.
        MobileAnalytics.logGameOver(score, getArguments().getInt(PARAM_QUIZ_TRIGGERED_COUNT, 0), coins);
        Util.inversePopUp(getContext(), continueContainer, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once continueContainer has animated away. onCreateView left
                // gameOverContainer GONE in continue mode, and it is brought in here.
                buyExtraLifeContainer.setVisibility(View.GONE);
                noView.setVisibility(View.GONE);
                Util.popUp(getContext(), gameOverContainer, null, 10, 500, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }, 10, 100);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity has to implement OnGameFinishListener; otherwise attaching fails
            // with a ClassCastException that names the activity.
            mCallback = (OnGameFinishListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnScoreUpdatedListener");
        }
    }

    @Override
    public void onDetach() {
        // Reports an exit with the earned coins only when no earlier path has notified the
        // listener. The callback is then dropped so the detached fragment no longer refers to the
        // activity.
        if (shouldFinishGame) {
            mCallback.onExitGame(coinsEarned);
        }
        mCallback = null;
        super.onDetach();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen in both directions once super.onStart
            // has run.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
