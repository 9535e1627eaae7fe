/*
 * Wraps the app's default SharedPreferences in static getter and setter pairs, one pair per key,
 * covering game, audio, theme, data-sync timestamps and rating-prompt state. Each setter opens an
 * editor, writes one value and calls apply(), which updates the in-memory values at once and
 * writes them to disk in the background. Each getter reads the same default file with a fixed
 * fallback, so an unset key returns that fallback instead of failing. For scores, the quiz index,
 * timestamps and the version code, -1 means never stored; launch count and launch time use 0.
 */
package com.sylarex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressWarnings("all")
public class AppPreferences {

    /**
     * These strings are the names stored on the device, so renaming one makes values saved under
     * the old name unreadable.
     */
    private static final String PREF_GAME_CHARACTER = "pref.game_character_new";
    private static final String PREF_FINAL_SCORE = "pref.final_score";
    private static final String PREF_CURRENT_VERSION_CODE = "pref.CurrentVersionCode";
    private static final String PREF_CONFIG_UPDATE_TIME = "pref.last_config_update_time";
    private static final String PREF_QUIZ_DATA_UPDATE_TIME = "pref.last_quiz_data_update_time";
    private static final String PREF_BIO_UPDATE_TIME = "pref.last_bio_data_update_time";
    private static final String PREF_NIGHT_THEME = "pref.nightTheme";

    private static final String PREF_COIN_COUNT = "pref.coinCount";

    /**
     * Holds the same string as PREF_DONT_SHOW_RATE_DIALOG, so both constants name one stored
     * entry.
     */
    private static final String PREF_SHOW_RATE_DIALOG = "pref.dont_show_rate_dialog";
    private static final String PREF_APP_LAUNCH_COUNT = "pref.app_launch_count";
    private static final String PREF_APP_LAUNCH_TIME = "pref.app_launch_time";

    private static final String PREF_SHOW_QUIZ = "pref.show_quiz";

    /**
     * Written by setPrefShowAppRate and read by shouldShowAppRate, which AppRater checks before
     * counting launches.
     */
    private static final String PREF_DONT_SHOW_RATE_DIALOG = "pref.dont_show_rate_dialog";

    private static final String PREF_QUIZ_QUESTION_INDEX = "pref.quiz_question_index";

    private static final String PREF_MUSIC = "pref.music";
    private static final String PREF_SOUND = "pref.sound";
    private static final String PREF_VIBRATE = "pref.vibrate";

    /**
     * Overwrites the stored index with whatever is passed; no range check is made here.
     */
    public static void setQuizListIndex(final Context context, final int lastShownCount){

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_QUIZ_QUESTION_INDEX, lastShownCount);
        editor.apply();
    }

    public static int getQuizListIndex(final Context context){
        // Returns -1 until the first setQuizListIndex call, so callers can tell that no question
        // position has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_QUIZ_QUESTION_INDEX, -1);
    }

    public static void setIsSoundPrefOn(final Context context, final boolean isSoundSet) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_SOUND, isSoundSet);
        editor.apply();
    }

    public static boolean isSoundPrefOn(Context context) {
        // Sound counts as on until the user turns it off, so a fresh install plays sound.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SOUND, true);
    }

    public static void setBestScore(final Context context, final int score) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        // Stores the score as given and does not compare it with the current best; any comparison
        // is up to the caller.
        editor.putInt(PREF_FINAL_SCORE, score);
        editor.apply();
    }

    public static int getBestScore(final Context context) {
        // -1 lets callers tell "never played" from a real score of 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_FINAL_SCORE, -1);
    }

    public static void setGameCharacter(final Context context, final String code) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_GAME_CHARACTER, code);
        editor.apply();
    }

    public static String getGameCharacter(final Context context) {
        // Falls back to a fixed character code when none has been chosen.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_GAME_CHARACTER, "trump");
    }

    public static void setCoinCount(Context context, int count){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        // Replaces the whole balance, so adding coins means reading with getCoinCount, changing
        // the number and writing it back.
        editor.putInt(PREF_COIN_COUNT, count);
        editor.apply();
    }

    public static int getCoinCount(Context context){
        // A new install reports 100 coins until the first setCoinCount; after that the stored
        // value is used, even if it is 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_COIN_COUNT, 100);

    }

    public static void setNightThemePref(final Context context, final boolean isNightThemeSet) {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_NIGHT_THEME, isNightThemeSet);
        editor.apply();
    }

    public static boolean getNightThemePref(final Context context) {
        // Night theme is off unless it has been turned on.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_NIGHT_THEME, false);
    }

    /**
     * Stores the long exactly as given; the unit, such as milliseconds, is set by whoever calls
     * it.
     */
    public static void setLastConfigUpdateTime(final Context context, final long lastConfigUpdateTime){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_CONFIG_UPDATE_TIME, lastConfigUpdateTime);
        editor.apply();
    }

    public static long getLastConfigUpdateTime(final Context context){
        // -1 means no config update has been recorded, so a caller comparing against the current
        // time sees a very old value.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_CONFIG_UPDATE_TIME, -1);
    }

    public static void setLastQuizDataUpdateTime(final Context context, final long lastQuizDataUpdateTime){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_QUIZ_DATA_UPDATE_TIME, lastQuizDataUpdateTime);
        editor.apply();
    }

    public static long getLastQuizDataUpdateTime(final Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_QUIZ_DATA_UPDATE_TIME, -1);
    }

    public static void setLastBioDataUpdateTime(final Context context, final long lastBioDataUpdateTime){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_BIO_UPDATE_TIME, lastBioDataUpdateTime);
        editor.apply();
    }

    public static long getLastBioDataUpdateTime(final Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_BIO_UPDATE_TIME, -1);
    }

    /**
     * -1 until a version code is stored, so any real code compares as different on first run.
     */
    public static int getAppConfigUpdatedVersionCode(final Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_CURRENT_VERSION_CODE, -1);
    }

    public static void setAppConfigUpdatedVersionCode(final Context context, final int code){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_CURRENT_VERSION_CODE, code);
        editor.apply();
    }

    public static boolean getShowQuiz(final Context context) {
        // The quiz is shown by default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SHOW_QUIZ, true);
    }

    public static void setShowQuiz(final Context context, final boolean showQuiz){
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_SHOW_QUIZ, showQuiz);
        editor.apply();
    }

    public static void setMusicPrefOn(final Context context, final boolean isMusicSet) {

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_MUSIC, isMusicSet);
        editor.apply();
    }

    public static boolean isMusicPrefOn(final Context context) {
        // Music defaults to on, like sound and vibration.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_MUSIC, true);
    }

    public static void setVibratePrefOn(final Context context, final boolean isVibrateOn) {

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_VIBRATE, isVibrateOn);
        editor.apply();
    }

    public static boolean isVibratePrefOn(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_VIBRATE, true);
    }

    public static void setPrefShowAppRate(final Context context, final boolean showAppRate){
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // true allows the rating prompt and false stops it; AppRater then skips all launch
        // counting.
        editor.putBoolean(PREF_DONT_SHOW_RATE_DIALOG, showAppRate);
        editor.apply();
    }

    public static boolean shouldShowAppRate(final Context context){
        // Defaults to true, so a fresh install is allowed to prompt.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_DONT_SHOW_RATE_DIALOG, true);
    }

    public static void setPrefAppLaunchCount(final Context context, final long appLaunchCount){

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // A long, so the count cannot realistically overflow from launches.
        editor.putLong(PREF_APP_LAUNCH_COUNT, appLaunchCount);
        editor.apply();
    }

    public static long getPrefAppLaunchCount(final Context context){
        // 0 on first read, so AppRater's first call stores 1.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_APP_LAUNCH_COUNT, 0);
    }

    public static void setPrefAppLaunchTime(final Context context, final long appLaunchTime){
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(PREF_APP_LAUNCH_TIME, appLaunchTime);
        editor.apply();
    }

    public static long getPrefAppLaunchTime(final Context context){
        // 0 means no first-launch time has been recorded yet; AppRater replaces it with the
        // current time.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_APP_LAUNCH_TIME, 0);
    }
}
