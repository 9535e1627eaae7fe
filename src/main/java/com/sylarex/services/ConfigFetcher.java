package com.sylarex.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.model.AppConfig;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Class for obtaining game configs.  Game configs are stored locally
 * in the raw directory but may also be fetched from the network.
 *
 */
public class ConfigFetcher {

    /**
     * Tag for logging.
     */
    private static final String TAG = ConfigFetcher.class.getSimpleName();

    /**
     * Returns the saved downloaded config if it exists and parses, otherwise the bundled one. A
     * download started here finishes later, so it only affects later calls and the config set on
     * the application.
     */
    public static AppConfig readConfig(Context ctx, String configUlr) {

        //Update config if needed
        if(configUlr != null && !configUlr.isEmpty()) {
            updateConfig(ctx, configUlr);
        }

        //Use default config if locally saved user copy is not available
        File localConfig = new File(ctx.getFilesDir(), AppConfig.CONFIG_LOCAL_FILENAME);
        // String constants are interned, so every block locking on this name shares one lock.
        // This read therefore cannot overlap the write in updateConfig.
        synchronized (AppConfig.CONFIG_LOCAL_FILENAME){
            if (localConfig.exists()) {
                FileInputStream is = null;
                String jsonString = null;
                    try {
                        is = new FileInputStream(localConfig);
                        jsonString = Util.inputStreamToString(is);
                        is.close();
                        JSONObject jsonConfig = new JSONObject(jsonString);
                        return AppConfig.configFromJSONObject(jsonConfig, ctx);
                    } catch (Exception e) {
                        // A saved file that fails to read or parse is skipped, and the bundled
                        // config is used.
                        Log.e(TAG, "Can't parse local config", e);
                    }
                }
        }

        // The bundled config has no further fallback, so a failure here is rethrown unchecked.
        try {
            InputStream is = ctx.getResources().openRawResource(R.raw.config);
            String configString = Util.inputStreamToString(is);
            return AppConfig.parseJson(configString, ctx);
        } catch (Exception e) {
            throw new RuntimeException("Can not parse a config", e);
        }
    }


    /**
     *  Download config from remote store asynchronously, save it locally
     *  and apply it to the application
     * @param ctx Activity or Application Context
     * @param configUrl URL of remote config
     */
    private static void updateConfig(final Context ctx, final String configUrl) {
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {

                FileOutputStream fileOut = null;
                try {
                    String configJSON;
                    // Try download remote configUrl file
                    try {
                        // Each failure below is logged at debug level and rethrown to the outer
                        // catch, so nothing is saved or applied.
                        configJSON = Util.remoteUrlContentsToString(configUrl);
                    } catch (IOException e) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Can't download remote config from " + configUrl, e);
                        }
                        throw e;
                    }

                    AppConfig appConfig;
                    try {
                        appConfig = AppConfig.parseJson(configJSON, ctx);
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Can't parse remote config.", e);
                        }
                        throw e;
                    }

                    // The file is written only after the download parsed, so an unparsable reply
                    // never replaces the saved copy.
                    if (appConfig != null) {
                        // store downloaded config file locally in case it is not available next time
                        synchronized (AppConfig.CONFIG_LOCAL_FILENAME) {
                            // Opening the stream truncates the existing file. The lock keeps
                            // readConfig out until the write and close are done.
                            fileOut = new FileOutputStream(new File(ctx.getFilesDir(), AppConfig.CONFIG_LOCAL_FILENAME));
                            try {
                                fileOut.write(configJSON.getBytes());
                                fileOut.close();
                            } catch (IOException e) {
                                if (Log.isLoggable(TAG, Log.DEBUG)) {
                                    Log.d(TAG, "Can't save downloaded remote config file to", e);
                                }
                                throw e;
                            }
                        }

                        // Applies the new config at once, besides saving it for the next
                        // readConfig.
                        SylaRexApplication.getFlappyInstance().setAppConfig(appConfig);
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "Updated Config.json from " + configUrl);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Can't process remote config, not updating", e);
                } finally {
                    if (fileOut != null) {
                        try {
                            fileOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return null;
            }
        }.execute();
    }


    /**
     * Deletes the locally saved config if the version code in preferences does not match
     * the currently installed app, so that the default config is loaded again.
     *
     * */
    public static void handleConfigUpdateIfNeeded(Context context) {

        // On a mismatch the saved config is removed and the current code is stored, even if the
        // deletion failed. Call this before readConfig so that read falls back to the bundled
        // config.
        int oldVersionCode = AppPreferences.getAppConfigUpdatedVersionCode(context);
        int currentVersionCode = Util.getAppVersionCode(context);

        //check if old app's version code is same as current app's version code
        if(oldVersionCode != currentVersionCode) {

            //Try to delete config so that default config will be loaded on first run
            synchronized (AppConfig.CONFIG_LOCAL_FILENAME){
                // Same lock as the read and the write of this file.
                try {
                    File mConfigFile = new File(context.getFilesDir(), AppConfig.CONFIG_LOCAL_FILENAME);
                    if (mConfigFile.exists()) {
                        mConfigFile.delete();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Unable to delete old config" + e.toString());
                }
            }
            //Set version code for next run
            AppPreferences.setAppConfigUpdatedVersionCode(context, currentVersionCode);
        }
    }
}
