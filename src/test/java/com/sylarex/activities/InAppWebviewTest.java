/*
 * Robolectric tests for the in-app web screen, each run against a local server from
 * TestSupport.serveApp that tearDown closes. The first test follows the splash's news button to
 * the screen, which fetches the configured news file and loads the page it names. It then checks
 * three news replies: a good one, one with no news_url, and one that is not JSON. The second test
 * opens a page given straight in the intent and drives the stop/refresh and close buttons. The
 * third checks the splash's offline toasts.
 */
package com.sylarex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarex.R;
import com.sylarex.SylaRexApplication;
import com.sylarex.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InAppWebviewTest {

    /**
     * Created fresh for each test; its reply table and per-path hit counts are what the assertions
     * read.
     */
    private TestSupport.LocalServer server;
    private SylaRexApplication app;
    private String newsAddress;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.serveApp();
        app = SylaRexApplication.getFlappyInstance();
        // The address the splash is expected to pass on, taken from the app config rather than
        // from the server.
        newsAddress = app.getAppConfig().getNewsUrl();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void newsLoadsTheAddressTheConfigsNewsFileNames() throws Exception {
        // The news file names a page on this same server, so the loaded URL proves the screen used
        // this reply.
        server.reply("/news.quizgame.example/", 200, "{\"news_url\": \"" + server.url("/today") + "\"}");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestSupport.touch(splash.findViewById(R.id.news));
        Intent news = shadowOf(splash).getNextStartedActivity();
        // The splash passes only the configured address, under URL_INTERMEDIATE_URL; fetching the
        // news file is left to the web screen.
        assertEquals(newsAddress, news.getStringExtra(InAppWebview.URL_INTERMEDIATE_URL));

        ActivityController<InAppWebview> screen = Robolectric.buildActivity(InAppWebview.class, news).setup();
        assertEquals(server.url("/today"), loadedUrl(screen.get()));
        // Back on the screen, the reader stays on the page reached, with no new fetch.
        WebView webView = screen.get().findViewById(R.id.webview);
        webView.loadUrl(server.url("/later"));
        screen.pause().resume();
        // Waiting before draining the looper gives any fetch that resume might start time to reach
        // the server and be counted below.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.url("/later"), shadowOf(webView).getLastLoadedUrl());
        // One hit only, from the first setup, so resuming did not fetch the news file again.
        assertEquals(1, server.hits("/news.quizgame.example/"));

        // "{}" has no news_url, so the screen must load an address that is not on this server.
        server.reply("/news.quizgame.example/", 200, "{}");
        String fallback = loadedUrl(Robolectric.buildActivity(InAppWebview.class, news).setup().get());
        assertFalse(fallback.startsWith(server.url("/")));

        // A news file that is no JSON ends the spinner with the error message.
        server.reply("/news.quizgame.example/", 200, "no news");
        final InAppWebview broken = Robolectric.buildActivity(InAppWebview.class, news).setup().get();
        TestSupport.waitUntil(() -> broken.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals("Something went wrong, please try again later!", ShadowToast.getTextOfLatestToast());
        // Nothing was loaded, so the shadow web view still reports no last URL.
        assertNull(shadowOf((WebView) broken.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aPageGivenDirectlyLoadsStopRefreshFollowsItAndCloseLeaves() {
        Intent page = new Intent(app, InAppWebview.class).putExtra(InAppWebview.URL_PARAM, server.url("/story"));
        InAppWebview web = Robolectric.buildActivity(InAppWebview.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(server.url("/story"), shadowOf(webView).getLastLoadedUrl());

        // Stop/refresh stops a page while it loads and reloads it once it has finished.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client callbacks are called by hand to put the screen first into its loading state
        // and later into its finished state.
        client.onPageStarted(webView, server.url("/story"), null);
        web.findViewById(R.id.button_stop_refresh).performClick();
        // While a page loads, the button stops it, so no reload is counted.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        client.onPageFinished(webView, server.url("/story"));
        web.findViewById(R.id.button_stop_refresh).performClick();
        // Once the page has finished, the same button reloads it, exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        web.findViewById(R.id.button_close).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void offlineNewsShowsTheNoConnectionMessageInsteadOfTheScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With no active network, touching news should only show a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        TestSupport.touch(splash.findViewById(R.id.news));
        assertEquals(app.getString(R.string.no_connection_available), ShadowToast.getTextOfLatestToast());
        // With airplane mode on and still no network, the message switches to the airplane-mode
        // one.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        TestSupport.touch(splash.findViewById(R.id.news));
        assertEquals(app.getString(R.string.no_connection_airplane_mode), ShadowToast.getTextOfLatestToast());
        // Neither touch started an activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Polls through TestSupport.waitUntil until the shadow web view reports a loaded URL, then
     * returns that URL, failing if it is null.
     */
    private String loadedUrl(InAppWebview screen) throws Exception {
        final WebView webView = screen.findViewById(R.id.webview);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadedUrl() != null;
            }
        });
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(url);
        return url;
    }
}
