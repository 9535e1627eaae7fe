package com.sylarex.analytics;

/**
 * Attribute values recorded with the events, such as the screen a leaderboard was opened from.
 */
public class Values
{
    public static final String SPLASH_SCREEN = "SplashScreen";
    public static final String GAME_OVER_SCREEN = "GameOverScreen";
}
