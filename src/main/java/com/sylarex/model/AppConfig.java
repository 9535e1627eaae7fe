/*
 * Builds the app's configuration from a JSON document. parseJson parses the text and hands the
 * root object to configFromJSONObject, which reads each field and falls back to defaults for
 * missing or empty URLs and a missing refresh interval. It picks a store-specific section from
 * Util.isAmazon(). It delegates both character lists to parseCharacters and
 * parseCharactersComingSoon, which return unmodifiable collections. Fields are only assigned
 * inside configFromJSONObject, so a returned instance is not changed by this class afterwards.
 */
package com.sylarex.model;

import android.content.Context;
import android.text.TextUtils;

import com.sylarex.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * model to store config data for app
 */
public class AppConfig {
    /**
     * Fallback endpoints, used when the matching key is absent or holds an empty string.
     */
    public static final String DEFAULT_QUIZ_URL = "https://api.quizgame.example/api/questions.json";
    public static final String DEFAULT_BIO_URL = "https://api.quizgame.example/api/avatars.json";
    public static final String DEFAULT_NEWS_URL = "https://news.quizgame.example/";
    public static final String CONFIG_LOCAL_FILENAME = "wapogameconfig.json";

    /**
     * Used when the JSON has no quizUpdateInterval key.
     */
    private static final int DEFAULT_QUIZ_DATA_UPDATE_CYCLE_hours = 24;
    private String quizQuestionsUrl;
    private String bioUrl;
    private String newsUrl;
    private String appName;
    private int rateAppConfig;
    private int version;
    /**
     * Keyed by character code, iterated in the order the JSON array listed them; unmodifiable once
     * parsed.
     */
    private Map<String, CharacterInfo> characters;
    /**
     * Empty list when the key is missing, otherwise an unmodifiable copy of the array's strings.
     */
    private List<String> charactersComingSoon;
    /**
     * Stays 0 when the JSON has no storeConfig object.
     */
    private int minAppVersion;
    private String appStoreUrl;
    private int quizUpdateInterval; // in hours

    public int getVersion() {
        return version;
    }

    public int getRateAppConfig() {
        return rateAppConfig;
    }

    public String getAppName() {
        return appName;
    }

    public String getQuizQuestionsUrl() {
        return quizQuestionsUrl;
    }

    public String getBioUrl() {
        return bioUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public int getMinAppVersion() {
        return minAppVersion;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public List<String> getCharactersComingSoon() {
        return charactersComingSoon;
    }

    public Map<String, CharacterInfo> getCharacters() {
        return characters;
    }

    /**
     * Key names read from the configuration JSON; renaming any of them changes which documents
     * parse.
     */
    public static final String JSON_BIO_URL = "bioUrl";
    public static final String JSON_VERSION = "version";
    public static final String JSON_APP_NAME = "appName";
    public static final String JSON_RATE_APP = "rateAppConfig";
    public static final String JSON_QUIZ_URL = "quizQuestionsUrl";
    public static final String JSON_NEWS_URL = "newsUrl";
    public static final String JSON_CHARACTERS = "characters";
    public static final String JSON_CHARCTER_NAME = "name";
    public static final String JSON_CHARACTERS_COMING_SOON = "charactersComingSoon";
    public static final String JSON_MIN_APP_VERSION = "minimalAppVersion";
    public static final String JSON_QUIZ_UPDATE_INTERVAL = "quizUpdateInterval";
    public static final String JSON_CODE = "code";

    public static final String JSON_APP_STORE_URL = "appStoreUrlTemplate";
    public static final String JSON_STORE_CONFIG = "storeConfig";
    public static final String JSON_AMAZON = "amazon";
    public static final String JSON_PLAYSTORE = "playstore";

    /**
     * Throws JSONException when a required key is missing: rateAppConfig, version, appName or
     * characters, and, when storeConfig exists, its chosen store entry and that entry's two keys.
     */
    public static AppConfig configFromJSONObject(JSONObject rootJsonObj, Context context) throws JSONException {
        JSONObject storeVersionCfgObj = null;
        AppConfig cfg = new AppConfig();
        // has() is checked first because getString throws on a missing key; an empty value also
        // falls back, so "quizQuestionsUrl": "" yields DEFAULT_QUIZ_URL.
        cfg.quizQuestionsUrl = rootJsonObj.has(JSON_QUIZ_URL) && !TextUtils.isEmpty(rootJsonObj.getString(JSON_QUIZ_URL))
                ? rootJsonObj.getString(JSON_QUIZ_URL)
                : DEFAULT_QUIZ_URL;
        cfg.bioUrl = rootJsonObj.has(JSON_BIO_URL) && !TextUtils.isEmpty(rootJsonObj.getString(JSON_BIO_URL))
                ? rootJsonObj.getString(JSON_BIO_URL)
                : DEFAULT_BIO_URL;
        cfg.newsUrl = rootJsonObj.has(JSON_NEWS_URL) && !TextUtils.isEmpty(rootJsonObj.getString(JSON_NEWS_URL))
                ? rootJsonObj.getString(JSON_NEWS_URL)
                : DEFAULT_NEWS_URL;
        // Required keys with no default; any of them missing aborts the whole parse.
        cfg.rateAppConfig = rootJsonObj.getInt(JSON_RATE_APP);
        cfg.version = rootJsonObj.getInt(JSON_VERSION);
        cfg.appName = rootJsonObj.getString(JSON_APP_NAME);
        JSONArray charactersJSONArray = rootJsonObj.getJSONArray(JSON_CHARACTERS);
        cfg.characters = parseCharacters(charactersJSONArray);
        cfg.charactersComingSoon = rootJsonObj.has(JSON_CHARACTERS_COMING_SOON)
            ? parseCharactersComingSoon(rootJsonObj.getJSONArray(JSON_CHARACTERS_COMING_SOON))
            : new ArrayList<String>();
        cfg.quizUpdateInterval = rootJsonObj.has(JSON_QUIZ_UPDATE_INTERVAL)
                ? rootJsonObj.getInt(JSON_QUIZ_UPDATE_INTERVAL)
                : DEFAULT_QUIZ_DATA_UPDATE_CYCLE_hours;
        final JSONObject storeCfgObj = rootJsonObj.has(JSON_STORE_CONFIG)
            ? rootJsonObj.getJSONObject(JSON_STORE_CONFIG)
            : null;
        // When storeConfig is present, the entry for the current store must exist, because
        // getJSONObject throws rather than returning null; so storeVersionCfgObj is null only when
        // storeConfig is absent.
        if (storeCfgObj != null)
            storeVersionCfgObj = storeCfgObj.getJSONObject(Util.isAmazon() ? JSON_AMAZON : JSON_PLAYSTORE);
        // Without store data, no minimum version is enforced and the store URL template falls back
        // to a market scheme with one %s placeholder.
        if (storeVersionCfgObj == null) {
            cfg.minAppVersion = 0;
            cfg.appStoreUrl = "market://%s";
        } else {
            // Both keys are required inside the selected store entry.
            cfg.minAppVersion = storeVersionCfgObj.getInt(JSON_MIN_APP_VERSION);
            cfg.appStoreUrl = storeVersionCfgObj.getString(JSON_APP_STORE_URL);
        }
        return cfg;
    }

    /**
     * Copies the names in array order; duplicates and empty strings are kept as given.
     */
    private static List<String> parseCharactersComingSoon(JSONArray charactersJSONArray) throws JSONException {
        int charactercounts = charactersJSONArray.length();
        List<String> characters = new ArrayList<>();

        String characterName;
        for (int i = 0; i < charactercounts; i++) {
            characterName = charactersJSONArray.getString(i);

            characters.add(characterName);
        }
        return Collections.unmodifiableList(characters);
    }

    /**
     * Each array element must be an object with code and name strings, or JSONException is thrown.
     */
    public static Map<String, CharacterInfo> parseCharacters(JSONArray charactersJSONArray) throws JSONException {
        int charactercounts = charactersJSONArray.length();
        // Capacity is twice the count so the map should not need to resize while filling; e.g. 5
        // characters ask for 10, which HashMap rounds to 16 with a resize threshold of 12.
        Map<String, CharacterInfo> characters = new LinkedHashMap<>(charactercounts * 2);

        JSONObject characterJSONObj;
        String characterName;
        for (int i = 0; i < charactercounts; i++) {
            characterJSONObj = charactersJSONArray.getJSONObject(i);
            String charachterCode = characterJSONObj.getString(JSON_CODE);
            characterName = characterJSONObj.getString(JSON_CHARCTER_NAME);
            // The resource id is resolved from the code alone, so the name has no effect on which
            // asset is used.
            CharacterInfo ci = new CharacterInfo(charachterCode, characterName,
                    com.sylarex.views.entities.characters.Character.getCharacterAsset(charachterCode));
            // A repeated code overwrites the earlier entry's value but keeps the earlier position,
            // since re-inserting an existing key does not change LinkedHashMap order.
            characters.put(charachterCode, ci);
        }
        return Collections.unmodifiableMap(characters);
    }

    /**
     * Malformed JSON text throws JSONException here, before any field is read.
     */
    public static AppConfig parseJson(String json, Context context) throws JSONException {
        JSONObject rootJsonObj = new JSONObject(json);
        return configFromJSONObject(rootJsonObj, context);
    }

    /**
     * Value is in hours, either from the JSON or the 24-hour default.
     */
    public int getQuizUpdateInterval() {
        return quizUpdateInterval;
    }


}
