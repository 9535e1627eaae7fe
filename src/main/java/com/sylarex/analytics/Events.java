/*
 * Names of the analytics event types. Each logging method in MobileAnalytics creates its event
 * from one of these constants, so the string here is the event name that gets recorded.
 */
package com.sylarex.analytics;

public class Events
{
    public static final String GAME_START = "GameStart";
    public static final String GAME_OVER = "GameOver";
    public static final String SHOW_LEADER_BOARD = "ShowLeaderBoard";
    public static final String RATE_APP = "Rate_App";
    public static final String QUIZ_TRIGGERED = "QuizTriggered";
    public static final String READ_STORY = "ReadStory";
    public static final String QUIZ_ANSWERED = "QuizAnswered";
    public static final String SHARE_SCORE = "ShareScore";
    public static final String CHARACTER_SELECTED = "CharacterSelected";
    public static final String SHOW_NEWS = "ShowNews";
    public static final String GAME_CONTINUED = "GameContinued";
    public static final String SHOW_TERMS_OF_SERVICE = "ShowTermsOfService";
    public static final String SHOW_PRIVACY_POLICY = "ShowPrivacyPolicy";
    public static final String SHARE_STORY = "ShareStory";
    /**
     * Used by logSettingsChanged, whose attribute name comes from the caller rather than from
     * Attributes.
     */
    public static final String SETTINGS_CHANGED = "SettingsChanged";
}
