/*
 * Sets up the state the whole process shares when the app starts. It stores itself in a static
 * field so code without a Context can reach it through getFlappyInstance, handles any pending
 * config update, reads the config and initialises the Facebook SDK. The sound service and the
 * Volley queue are built on first request and then reused. The two update checks compare a stored
 * last-update time with the config's interval, given in hours.
 */
package com.sylarex;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.sylarex.activities.GameServiceBaseActivity;
import com.sylarex.clients.GameClient;
import com.sylarex.model.AppConfig;
import com.sylarex.services.ConfigFetcher;
import com.sylarex.services.SoundService;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;

/**
 * The app: reads the config at start and holds the services every screen shares.
 */
public class SylaRexApplication extends Application {

    private static final long HOUR_IN_MS = 60 * 60 * 1000L;

    /**
     * Assigned at the start of onCreate, so it is null until the Application has been created.
     */
    private static SylaRexApplication flappyInstance;

    private AppConfig appConfig;
    private SoundService soundService;
    private RequestQueue requestQueue;

    public static SylaRexApplication getFlappyInstance() {
        return flappyInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        flappyInstance = this;
        // Called before readConfig, so the config is read only after any pending update has been
        // handled.
        ConfigFetcher.handleConfigUpdateIfNeeded(this);
        appConfig = ConfigFetcher.readConfig(this, getString(R.string.config_url));
        FacebookSdk.sdkInitialize(this);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * synchronized so that two threads asking at the same moment share one instance instead of
     * each building its own.
     */
    public synchronized SoundService getSoundService() {
        if (soundService == null) {
            soundService = new SoundService(this);
        }
        return soundService;
    }

    /**
     * Each screen gets its own client, since the Play Games one reports to the screen that made it.
     */
    public GameClient getGameClient(GameServiceBaseActivity activity) {
        // Nothing is cached here; every call builds a new client for the given screen.
        return Util.createGameClient(activity);
    }

    /**
     * Built lazily and synchronized for the same reason as getSoundService, so all requests go
     * through one queue.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public boolean isAppQuizDataUpdateNeeded() {
        return isUpdateDue(AppPreferences.getLastQuizDataUpdateTime(this));
    }

    public boolean isBioDataUpdateNeeded() {
        return isUpdateDue(AppPreferences.getLastBioDataUpdateTime(this));
    }

    private boolean isUpdateDue(long lastUpdateTime) {
        // Compares elapsed milliseconds with the interval in hours turned into milliseconds. With
        // an interval of 24, an update is due once 86,400,000 ms have passed since the stored
        // time. It reads appConfig, so it needs onCreate to have run.
        return System.currentTimeMillis() - lastUpdateTime >= appConfig.getQuizUpdateInterval() * HOUR_IN_MS;
    }
}
