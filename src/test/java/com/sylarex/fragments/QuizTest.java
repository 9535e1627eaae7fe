/*
 * Runs GameActivity with three seeded questions, two of them for the chosen character. It checks
 * that a right answer adds that question's points to the score and that, after a cache reset, the
 * next quiz asks the other question. The second question is then left to run out its duration,
 * which pays nothing.
 */
package com.sylarex.fragments;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylarex.R;
import com.sylarex.TestSupport;
import com.sylarex.activities.GameActivity;
import com.sylarex.cache.DataCache;
import com.sylarex.model.Question;
import com.sylarex.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The quiz a quiz monument opens in a run. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameActivity game;

    @Before
    public void setUp() {
        TestSupport.installMediaPlayer();
        // Clears cached data left by earlier tests, so only the questions seeded below exist.
        TestSupport.resetDataCache();
        // musicPlayer is a static field of GameActivity, so a player kept from an earlier test is
        // dropped.
        TestSupport.setStatic(GameActivity.class, "musicPlayer", null);
        // Gson reads the single-quoted JSON; qb and qc are for the chosen character, and only qc
        // carries a duration, of 2.
        DataCache.updateNewQuestionEntries(app, Arrays.asList(new Gson().fromJson("["
                + "{_id:'qa', text:'For hillary?', points:10, character:['hillary'], answers:[{text:'yes', isCorrect:true}]},"
                + "{_id:'qb', text:'For bernie?', points:15, character:['bernie'], answers:[{text:'no'}, {text:'yes', isCorrect:true}]},"
                + "{_id:'qc', text:'Also bernie?', points:20, duration:2, character:['bernie'], answers:[{text:'yes', isCorrect:true}]}]",
                Question[].class)));
        AppPreferences.setGameCharacter(app, "bernie");
        // With 100 coins to start, a right answer to qb shows 100 + 15 = 115 on the score view.
        AppPreferences.setCoinCount(app, 100);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void rightAnswerPaysAndTheQuestionIsNotAskedAgain() {
        View quiz = openQuiz();
        assertEquals("For bernie?", text(quiz, R.id.quiz_question));
        ((ViewGroup) quiz.findViewById(R.id.quiz_answers)).getChildAt(1).performClick();
        // Runs the click's posted work so the score view is updated.
        idle(Duration.ZERO);
        assertEquals("115", text(game.getWindow().getDecorView(), R.id.scoreview));
        quiz.findViewById(R.id.quiz_continue).performClick();
        idle(Duration.ZERO);

        TestSupport.resetDataCache(); // as after a restart: the statuses come from question_table
        // qb was answered right, so the quiz now draws qc.
        quiz = openQuiz();
        assertEquals("Also bernie?", text(quiz, R.id.quiz_question));
        // Three seconds of looper time with no answer outlast qc's duration of 2, so continue
        // shows and the score stays 115.
        idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.quiz_continue).getVisibility());
        assertEquals("115", text(game.getWindow().getDecorView(), R.id.scoreview));
    }

    private View openQuiz() {
        // startQuizScene adds the quiz fragment; idling commits it before it is looked up by tag.
        game.startQuizScene();
        idle(Duration.ZERO);
        return game.getSupportFragmentManager().findFragmentByTag(GameActivity.TAG_QUIZ_FRAGMENT).getView();
    }

    /**
     * Advances the main looper's clock by the duration, running every task that falls due;
     * Duration.ZERO runs only what is due now.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
