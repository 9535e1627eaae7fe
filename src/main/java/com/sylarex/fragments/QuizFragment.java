/*
 * Shows one quiz question as a full-screen dialog over the game. onCreate picks the first unshown
 * question for the stored character. onCreateView builds one clickable row per answer and starts a
 * countdown. A click or the end of the countdown goes to finishQuestion, which grades the answer
 * once, colours the rows, pays the question's points through the host on a right answer and saves
 * the question's new status. The host must implement OnScoreUpdatedListener, because onAttach
 * casts it and onDetach always reports the end of the session to it.
 */
package com.sylarex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.activities.InAppWebview;
import com.sylarex.analytics.MobileAnalytics;
import com.sylarex.cache.DataCache;
import com.sylarex.model.Answer;
import com.sylarex.model.Question;
import com.sylarex.services.SoundService;
import com.sylarex.utils.AppPreferences;
import com.sylarex.views.CustomFontTextView;
import com.sylarex.wrappers.QuestionWrapper;

import java.util.ArrayList;

/**
 * Asks the first unshown question for the chosen character against a countdown. A right answer
 * pays the question's points in coins. The host hears of the coins and of the end of the session
 * through OnScoreUpdatedListener.
 */
public class QuizFragment extends DialogFragment {

    /**
     * Key for the score handed to createQuizFragment. Here that score is only passed to the
     * analytics calls.
     */
    public static final String PARAM_SCORE = "param.score";
    /**
     * Written to the wrapper's status once the question has been answered or has timed out.
     */
    private static final String STATUS_SHOWN = "shown";

    private int score;
    private QuestionWrapper questionWrapper;
    private CountDownTimer timer;
    /**
     * Updated on each tick and frozen by timer.cancel in finishQuestion, so the logged value is
     * the time left when the answer came.
     */
    private int secondsRemaining;
    /**
     * Guards finishQuestion, since the timer's end and several clicks can each reach it.
     */
    private boolean answered;

    private LinearLayout answersView;
    private CustomFontTextView readStoryView;
    private CustomFontTextView continueView;

    /**
     * Set in onAttach and cleared in onDetach, so it is only valid while the fragment is attached.
     */
    OnScoreUpdatedListener mCallback;

    public interface OnScoreUpdatedListener {
        void onRewardsScored(int points);

        void updateRewards();

        void quizSessionOver();
    }

    public static QuizFragment createQuizFragment(int points) {
        QuizFragment quizFragment = new QuizFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCORE, points);
        quizFragment.setArguments(args);
        return quizFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.QuizDialogTheme);
        // Defaults to 0 when the fragment was built without createQuizFragment.
        score = getArguments().getInt(PARAM_SCORE, 0);

        Context context = getContext();
        // The cache is pointed at the stored character first, so the unshown list that follows
        // belongs to that character.
        DataCache.setCharacterForQuestionsIfNeeded(context, AppPreferences.getGameCharacter(context));
        ArrayList<QuestionWrapper> notShown = DataCache.getQuestionsNotShown(context);
        if (notShown.isEmpty()) {
            // Nothing to ask: no dialog is built and the fragment removes itself at once.
            setShowsDialog(false);
            dismiss();
        } else {
            questionWrapper = notShown.get(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (questionWrapper == null) {
            // Matches the empty case in onCreate: no view, no timer and no music are set up.
            return null;
        }
        View mainView = inflater.inflate(R.layout.fragment_quiz, container, false);
        final Question question = questionWrapper.getQuestion();

        ((CustomFontTextView) mainView.findViewById(R.id.quiz_question)).setText(question.getText());
        ((CustomFontTextView) mainView.findViewById(R.id.quiz_hint)).setText(question.getHint());

        answersView = (LinearLayout) mainView.findViewById(R.id.quiz_answers);
        ArrayList<Answer> answers = question.getAnswers();
        // 8 dp in pixels; at a density of 2.0 this is 16 px on every side.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < answers.size(); i++) {
            // A final copy of the loop index for the click listener. The row's position in
            // answersView is the same as the answer's position in the list, and finishQuestion
            // depends on that.
            final int index = i;
            CustomFontTextView answerView = new CustomFontTextView(getContext());
            answerView.setText(answers.get(i).getText());
            answerView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            answerView.setGravity(Gravity.CENTER);
            answerView.setPadding(padding, padding, padding, padding);
            answerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishQuestion(index);
                }
            });
            answersView.addView(answerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        readStoryView = (CustomFontTextView) mainView.findViewById(R.id.quiz_read_story);
        readStoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileAnalytics.logReadStory(question.getId(), question.getUrl());
                Intent intent = new Intent(getActivity(), InAppWebview.class);
                intent.putExtra(InAppWebview.URL_PARAM, question.getUrl());
                startActivity(intent);
            }
        });

        continueView = (CustomFontTextView) mainView.findViewById(R.id.quiz_continue);
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final CustomFontTextView timerView = (CustomFontTextView) mainView.findViewById(R.id.quiz_timer);
        secondsRemaining = question.getDuration();
        timerView.setText(String.valueOf(secondsRemaining));
        // The duration is in seconds. A 10-second question runs 10,000 ms with a tick every 1,000
        // ms.
        timer = new CountDownTimer(secondsRemaining * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so a 10 s countdown shows 10 first and 1 last.
                secondsRemaining = (int) ((millisUntilFinished + 999) / 1000);
                timerView.setText(String.valueOf(secondsRemaining));
            }

            @Override
            public void onFinish() {
                secondsRemaining = 0;
                timerView.setText(String.valueOf(secondsRemaining));
                // -1 marks a timeout: no answer counts as right, and only the correct rows are
                // coloured.
                finishQuestion(-1);
            }
        }.start();

        SylaRexApplication.getFlappyInstance().getSoundService().play(SoundService.AUDIO_QUIZ_LOOP);
        MobileAnalytics.logQuizTriggered(question.getId(), score);

        return mainView;
    }

    /**
     * An answer index, or -1 when the time ran out. Only the first call counts.
     */
    private void finishQuestion(int answerIndex) {
        if (answered) {
            return;
        }
        answered = true;
        // Stops further ticks, so secondsRemaining keeps the value it had when the answer came.
        timer.cancel();

        Question question = questionWrapper.getQuestion();
        ArrayList<Answer> answers = question.getAnswers();
        // Set before the cache is written to the database at the end of this method, so the saved
        // state includes this question.
        questionWrapper.setStatus(STATUS_SHOWN);
        // The index check comes first, so a timeout never reads answers.get(-1).
        boolean right = answerIndex >= 0 && answers.get(answerIndex).isCorrect();

        SylaRexApplication.getFlappyInstance().getSoundService().play(right ? SoundService.AUDIO_QUIZ_RIGHT_ANSWER : SoundService.AUDIO_QUIZ_WRONG_ANSWER);
        if (right) {
            // The question's points are paid, then the host refreshes its rewards display.
            mCallback.onRewardsScored(question.getPoints());
            mCallback.updateRewards();
        }

        for (int i = 0; i < answersView.getChildCount(); i++) {
            TextView answerView = (TextView) answersView.getChildAt(i);
            // The correct answer is always shown in the right colour. Only the chosen row, if it
            // is wrong, gets the wrong colour.
            if (answers.get(i).isCorrect()) {
                answerView.setTextColor(ContextCompat.getColor(getContext(), R.color.right_answer));
            } else if (i == answerIndex) {
                answerView.setTextColor(ContextCompat.getColor(getContext(), R.color.wrong_answer));
            }
        }

        MobileAnalytics.logQuizAnswered(question.getId(), question.getText(), answerIndex, right, secondsRemaining, score);
        DataCache.updateGameStateQuestionsToDatabase(getContext());

        // The read-story link appears only for questions that carry a URL. Continue is always
        // offered once the question is over.
        if (!TextUtils.isEmpty(question.getUrl())) {
            readStoryView.setVisibility(View.VISIBLE);
        }
        continueView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement the listener. Otherwise attaching fails with a
            // ClassCastException that names the activity.
            mCallback = (OnScoreUpdatedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnScoreUpdatedListener");
        }
    }

    /**
     * Every way out (continue, Back, the host closing) ends here once: the countdown and the quiz
     * music stop and the host resumes the run.
     */
    @Override
    public void onDetach() {
        // timer is null when no question was found, because onCreateView returned before creating
        // it.
        if (timer != null) {
            timer.cancel();
        }
        SylaRexApplication.getFlappyInstance().getSoundService().stop();
        mCallback.quizSessionOver();
        mCallback = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when setShowsDialog(false) was applied in onCreate.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window is stretched to the full screen after the dialog exists, which is
            // the case from onStart.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
