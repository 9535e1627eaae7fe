/*
 * Records gameplay and screen events through one shared MobileAnalyticsManager held in a static
 * field. initAnalytics must run first: it builds the manager from two string resources, and until
 * then every log method silently does nothing. The session methods have no such guard and need the
 * manager to exist. Each log method takes the event client, creates an event named from Events,
 * attaches string attributes keyed from Attributes and records it, and pauseSession asks the
 * client to submit the recorded events.
 */
package com.sylarex.analytics;

import android.content.Context;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.EventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.sylarex.R;

public class MobileAnalytics
{
    /**
     * Stays null until initAnalytics runs; the null check in each log method is what makes logging
     * a no-op before then.
     */
    private static MobileAnalyticsManager analyticsManager;

    /**
     * Repeat calls keep the first manager, so contexts passed to later calls are ignored once it
     * exists.
     */
    public static void initAnalytics(Context context)
    {
        if (analyticsManager == null)
        {
            analyticsManager = MobileAnalyticsManager.getOrCreateInstance(context, context.getResources().getString(R.string.aws_analytics_app_id), context.getResources().getString(R.string.aws_analytics_identity_id));
        }
    }

    /**
     * Throws NullPointerException if initAnalytics has not run, because there is no null check
     * here.
     */
    public static void resumeSession()
    {
        analyticsManager.getSessionClient().resumeSession();
    }

    /**
     * Pauses the session and then submits the recorded events. Like resumeSession, it needs
     * initAnalytics to have run first.
     */
    public static void pauseSession()
    {
        analyticsManager.getSessionClient().pauseSession();
        analyticsManager.getEventClient().submitEvents();
    }

    public static void logGameStart(String characterChoice)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent startEvent = eventClient.createEvent(Events.GAME_START).withAttribute(Attributes.CHARACTER, characterChoice);
            eventClient.recordEvent(startEvent);
        }
    }

    /**
     * The integers are converted to strings for withAttribute, and the parameter order differs
     * from the attribute order. For example, logGameOver(120, 3, 15) records Score "120", Coins
     * "15" and Quizzes_Answered "3".
     */
    public static void logGameOver(int score, int quizzesAnswered, int coinsEarned)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent endEvent = eventClient.createEvent(Events.GAME_OVER).withAttribute(Attributes.SCORE, Integer.toString(score)).withAttribute(Attributes.COINS, Integer.toString(coinsEarned)).withAttribute(Attributes.QUIZZES_ANSWERED, Integer.toString(quizzesAnswered));
            eventClient.recordEvent(endEvent);
        }
    }

    public static void logShowLeaderBoard(String pathToView)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent lbEvent = eventClient.createEvent(Events.SHOW_LEADER_BOARD).withAttribute(Attributes.LEADERBOARD_ORGINATOR, pathToView);
            eventClient.recordEvent(lbEvent);
        }
    }

    /**
     * Records only the event name, with no attributes; the news, terms and privacy events follow
     * the same pattern.
     */
    public static void logRateApp()
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent rateEvent = eventClient.createEvent(Events.RATE_APP);
            eventClient.recordEvent(rateEvent);
        }
    }

    public static void logQuizTriggered(String questionId, int currentScore)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent qzEvent = eventClient.createEvent(Events.QUIZ_TRIGGERED)
                    .withAttribute(Attributes.QUESTION_ID, questionId)
                    .withAttribute(Attributes.SCORE, Integer.toString(currentScore));
            eventClient.recordEvent(qzEvent);
        }
    }

    /**
     * Records the story URL together with the same QuestionId key the quiz events use, so reads
     * can be grouped by question.
     */
    public static void logReadStory(String questionId, String urlToStory)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent readStoryEvent = eventClient.createEvent(Events.READ_STORY)
                    .withAttribute(Attributes.QUESTION_ID, questionId)
                    .withAttribute(Attributes.QUIZ_STORY_URL, urlToStory);
            eventClient.recordEvent(readStoryEvent);
        }
    }

    /**
     * An answerChosen of -1 is recorded as "None", and any other index as its decimal string, so 2
     * becomes "2". result must not be null, because toString is called on it.
     */
    public static void logQuizAnswered(String questionId, String questionText, int answerChosen, Boolean result, int timeRemaining, int currentScore)
    {
        if (analyticsManager != null)
        {
            String chosenAnswer;
            if (answerChosen == -1)
            {
                chosenAnswer = "None";
            }
            else
            {
                chosenAnswer = Integer.toString(answerChosen);
            }

            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent quizAnswerdEvent = eventClient.createEvent(Events.QUIZ_ANSWERED)
                    .withAttribute(Attributes.QUESTION_ID, questionId)
                    .withAttribute(Attributes.QUIZ_QUESTION_TEXT, questionText)
                    .withAttribute(Attributes.QUIZ_CHOSEN_ANSWER, chosenAnswer)
                    .withAttribute(Attributes.QUIZ_ANSWER_RESULT, result.toString())
                    .withAttribute(Attributes.QUIZ_TIME_REMAINING, Integer.toString(timeRemaining))
                    .withAttribute(Attributes.SCORE, Integer.toString(currentScore));
            eventClient.recordEvent(quizAnswerdEvent);
        }
    }

    public static void logShareScore(String servicedShared)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent sharscorevent = eventClient.createEvent(Events.SHARE_SCORE)
                    .withAttribute(Attributes.SHARE_SERVICE, servicedShared);
            eventClient.recordEvent(sharscorevent);
        }
    }

    public static void logCharacterSelected(String characterSelected)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent characterSelectedEvent = eventClient.createEvent(Events.CHARACTER_SELECTED)
                    .withAttribute(Attributes.CHARACTER, characterSelected);
            eventClient.recordEvent(characterSelectedEvent);
        }
    }

    public static void logShowNews()
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent shopNewsEvent = eventClient.createEvent(Events.SHOW_NEWS);
            eventClient.recordEvent(shopNewsEvent);
        }
    }

    /**
     * Records the same attributes as logGameOver, but Coins holds the coinsCharged argument.
     */
    public static void logGameContinued(int score, int quizzesAnswered, int coinsCharged)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent contEvent = eventClient.createEvent(Events.GAME_CONTINUED).withAttribute(Attributes.SCORE, Integer.toString(score)).withAttribute(Attributes.COINS, Integer.toString(coinsCharged)).withAttribute(Attributes.QUIZZES_ANSWERED, Integer.toString(quizzesAnswered));
            eventClient.recordEvent(contEvent);
        }
    }

    public static void logShowTermsOfService()
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent shopToSEvent = eventClient.createEvent(Events.SHOW_TERMS_OF_SERVICE);
            eventClient.recordEvent(shopToSEvent);
        }
    }

    public static void logShowPrivacyPolicy()
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent shopPrivacyEvent = eventClient.createEvent(Events.SHOW_PRIVACY_POLICY);
            eventClient.recordEvent(shopPrivacyEvent);
        }
    }

    /**
     * Reuses the Service key for the share method, so story shares and score shares report their
     * channel under the same attribute name.
     */
    public static void logShareStory(String shareMethod, String storyURL)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent shareStoryEvent = eventClient.createEvent(Events.SHARE_STORY).withAttribute(Attributes.SHARE_SERVICE, shareMethod).withAttribute(Attributes.QUIZ_STORY_URL, storyURL);
            eventClient.recordEvent(shareStoryEvent);
        }
    }

    /**
     * Unlike the other methods, the attribute name is supplied by the caller. Each call records
     * one setting under whatever key it is given.
     */
    public static void logSettingsChanged(String attribute, String value)
    {
        if (analyticsManager != null)
        {
            EventClient eventClient = analyticsManager.getEventClient();
            AnalyticsEvent settingsChangedEvent = eventClient.createEvent(Events.SETTINGS_CHANGED).withAttribute(attribute, value);
            eventClient.recordEvent(settingsChangedEvent);
        }
    }
}
