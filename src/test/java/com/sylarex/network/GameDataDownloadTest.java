/*
 * Checks how the splash fills the question table and the bio cache. It downloads both from a local
 * server, falls back to the bundled files when the server gives an error or an empty reply, and
 * fetches nothing while both last-update times are recent. setUp resets DataCache and installs the
 * bundled config with only its two data URLs pointed at the server.
 */
package com.sylarex.network;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.TestSupport;
import com.sylarex.activities.SplashScreenActivity;
import com.sylarex.cache.DataCache;
import com.sylarex.model.AppConfig;
import com.sylarex.utils.AppPreferences;
import com.sylarex.utils.Util;
import com.sylarex.wrappers.QuestionWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash downloads the quiz questions and bios, or falls back to the bundled files. */
@RunWith(RobolectricTestRunner.class)
public class GameDataDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TestSupport.LocalServer server;
    private View spinner;

    @Before
    public void setUp() throws Exception {
        TestSupport.installMediaPlayer();
        TestSupport.resetDataCache();
        server = new TestSupport.LocalServer();
        String config = Util.inputStreamToString(app.getResources().openRawResource(R.raw.config));
        // The bundled config is parsed with quizQuestionsUrl and bioUrl replaced and set on the
        // app before any splash starts.
        SylaRexApplication.getFlappyInstance().setAppConfig(AppConfig.parseJson(new JSONObject(config)
                .put("quizQuestionsUrl", server.url("/quiz")).put("bioUrl", server.url("/bio")).toString(), app));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void downloadFillsQuestionTableAndBioCache() throws Exception {
        server.reply("/quiz", 200, "[{\"_id\":\"remote-1\",\"text\":\"Remote?\",\"answers\":[]}]");
        server.reply("/bio", 200, "[{\"name\":\"trump\",\"quotes\":[],\"bio\":{\"fullName\":\"Remote Builder\"}}]");
        startSplash();
        // Only the bio update time is awaited; the quiz time and the table are checked after it.
        waitFor(() -> AppPreferences.getLastBioDataUpdateTime(app) > 0);

        // Rows read id:status, and a downloaded question starts as new.
        assertEquals(Arrays.asList("remote-1:new"), questionTable());
        assertEquals("Remote Builder", DataCache.getBioForCharacter(app, "trump").getFullName());
        assertTrue(AppPreferences.getLastQuizDataUpdateTime(app) > 0);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void errorRepliesFallBackToBundledFiles() throws Exception {
        server.reply("/quiz", 500, "");
        server.reply("/bio", 500, "");
        assertBundledDataCached();
    }

    @Test
    public void emptyRepliesFallBackToBundledFiles() throws Exception {
        // An empty quiz body and an empty bio array are treated like the error replies.
        server.reply("/quiz", 200, "");
        server.reply("/bio", 200, "[]");
        assertBundledDataCached();
    }

    @Test
    public void startWithinUpdateIntervalDownloadsNothing() throws Exception {
        // Both times set to now keep the splash within its update interval.
        AppPreferences.setLastQuizDataUpdateTime(app, System.currentTimeMillis());
        AppPreferences.setLastBioDataUpdateTime(app, System.currentTimeMillis());
        startSplash();
        waitFor(() -> spinner.getVisibility() == View.GONE);
        // The extra wait after the spinner hides lets any late request reach the server before
        // hits are counted.
        Thread.sleep(500);

        assertEquals(0, server.hits("/quiz") + server.hits("/bio"));
    }

    private void assertBundledDataCached() throws Exception {
        startSplash();
        // Waits for both the hidden spinner and the bio, since either may come last.
        waitFor(() -> spinner.getVisibility() == View.GONE && DataCache.getBioForCharacter(app, "trump") != null);

        // The four ids and the full name come from the bundled files.
        assertEquals(Arrays.asList("civics-001:new", "civics-002:new", "civics-003:new", "civics-004:new"), questionTable());
        assertEquals("The Builder", DataCache.getBioForCharacter(app, "trump").getFullName());
    }

    private void startSplash() {
        // Keeps only the spinner of the newest splash, which the waits poll.
        spinner = Robolectric.buildActivity(SplashScreenActivity.class).setup().get().findViewById(R.id.progressBar);
    }

    /**
     * Polls up to 200 times 50 ms apart, about ten seconds, draining the main looper each round so
     * posted results apply, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<String> questionTable() {
        List<String> rows = new ArrayList<>();
        // Every question table entry, in the order DataCache returns them.
        for (QuestionWrapper question : DataCache.getQuestionEntries(null, null, DataCache.getDb(app))) {
            rows.add(question.getQuestion().getId() + ":" + question.getStatus());
        }
        return rows;
    }
}
