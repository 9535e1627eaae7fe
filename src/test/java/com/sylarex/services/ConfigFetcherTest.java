/*
 * Tests ConfigFetcher against a local server and the config copy saved in the app's files dir.
 * readConfig returns the config at hand at once. Given a URL, it also downloads: a good download
 * is saved and applied to the app, and a malformed one leaves both the file and the app as they
 * were. handleConfigUpdateIfNeeded deletes the saved copy when the stored version code is not the
 * app's, then stores the app's code.
 */
package com.sylarex.services;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.TestSupport;
import com.sylarex.model.AppConfig;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    private TestSupport.LocalServer server;
    private SylaRexApplication app;
    private File saved;
    private String bundled;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.LocalServer();
        app = SylaRexApplication.getFlappyInstance();
        // The saved copy's path, where a good download ends up.
        saved = new File(app.getFilesDir(), AppConfig.CONFIG_LOCAL_FILENAME);
        bundled = Util.inputStreamToString(app.getResources().openRawResource(R.raw.config));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aGoodDownloadIsSavedAndAppliedAndABadOneChangesNothing() throws Exception {
        // The download differs from the bundled config only in its app name, so the name tells
        // which config is in use.
        server.reply("/config.json", 200, bundled.replace("\"SylaRex\"", "\"Remote\""));
        // The returned config is the one at hand before the download, so the name is still the
        // bundled one.
        assertEquals("SylaRex", ConfigFetcher.readConfig(app, server.url("/config.json")).getAppName());
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Remote".equals(app.getAppConfig().getAppName());
            }
        });
        // Without a URL, readConfig reads the saved copy.
        assertEquals("Remote", ConfigFetcher.readConfig(app, null).getAppName());

        // The saved file's length is kept so it can show afterwards that the bad download did not
        // rewrite it.
        long savedLength = saved.length();
        // Unclosed JSON that cannot be parsed.
        server.reply("/config.json", 200, "{\"version\": 2");
        ConfigFetcher.readConfig(app, server.url("/config.json"));
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the second request to arrive; the sleep then lets its handling finish.
                return server.hits("/config.json") == 2;
            }
        });
        Thread.sleep(500);
        assertEquals(savedLength, saved.length());
        assertEquals("Remote", ConfigFetcher.readConfig(app, null).getAppName());
        assertEquals("Remote", app.getAppConfig().getAppName());
    }

    @Test
    public void aNewVersionCodeDeletesTheSavedCopy() throws Exception {
        try (FileOutputStream out = new FileOutputStream(saved)) {
            out.write(bundled.replace("\"SylaRex\"", "\"Remote\"").getBytes());
        }
        // The stored version code already matches, so the copy stays.
        ConfigFetcher.handleConfigUpdateIfNeeded(app);
        assertTrue(saved.exists());

        // A stored code of 0, unlike the app's, makes the next call delete the copy and store the
        // app's code.
        AppPreferences.setAppConfigUpdatedVersionCode(app, 0);
        ConfigFetcher.handleConfigUpdateIfNeeded(app);
        assertFalse(saved.exists());
        assertEquals(Util.getAppVersionCode(app), AppPreferences.getAppConfigUpdatedVersionCode(app));
        // With the copy gone, reading falls back to the bundled config.
        assertEquals("SylaRex", ConfigFetcher.readConfig(app, null).getAppName());
    }
}
