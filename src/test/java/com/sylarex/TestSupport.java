package com.sylarex;

import com.sylarex.cache.DataCache;
import com.sylarex.model.AppConfig;
import com.sylarex.services.SoundService;
import com.sylarex.utils.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host's media player, a local HTTP server, and the reset of the
 * app's static state (it outlives a test inside one Robolectric sandbox).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The host's media player: every bundled sound plays for a second. */
    public static void installMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    /** A finger on the view and off again, then the touch feedback runs to its end. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Runs the main looper until the condition holds: work on background threads posts back to it. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The player of the app's sound service, or null when it plays nothing. */
    public static MediaPlayer currentSound() throws Exception {
        Field field = SoundService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(SylaRexApplication.getFlappyInstance().getSoundService());
    }

    /** Drops DataCache's caches and database helper, left from an earlier test. */
    public static void resetDataCache() {
        for (String name : new String[]{"quotesMap", "bioMap", "DbHelper", "questions"}) {
            setStatic(DataCache.class, name, null);
        }
        setStatic(DataCache.class, "currentCharacterForQuestions", "trump");
    }

    /**
     * A local server that the app's config points at, so the screens ask nothing outside this
     * machine; with the host's media player and a fresh DataCache.
     */
    public static LocalServer serveApp() throws Exception {
        installMediaPlayer();
        resetDataCache();
        LocalServer server = new LocalServer();
        SylaRexApplication app = SylaRexApplication.getFlappyInstance();
        app.setAppConfig(server.bundledConfig(app));
        return server;
    }

    /** Sets a static field, whatever its access, e.g. a cache back to its first value. */
    public static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Empties a static map, e.g. the scores a service stand-in keeps for the process. */
    public static void clearStaticMap(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A server on this machine answering each path with the status and body set for it (404 otherwise). */
    public static final class LocalServer implements Closeable {

        private final HttpServer server;
        private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
        private final Map<String, Integer> hits = new ConcurrentHashMap<>();

        public LocalServer() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String path = exchange.getRequestURI().getPath();
                    hits.merge(path, 1, Integer::sum);
                    Object[] reply = replies.get(path);
                    int status = reply == null ? 404 : (Integer) reply[0];
                    byte[] body = reply == null ? new byte[0] : ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }

        /** The bundled config with every address moved onto this server, as a path under it. */
        public AppConfig bundledConfig(Context context) throws Exception {
            String json = Util.inputStreamToString(context.getResources().openRawResource(R.raw.config));
            return AppConfig.parseJson(json.replace("https://", url("/")), context);
        }

        public String url(String path) {
            return "http://localhost:" + server.getAddress().getPort() + path;
        }

        public void reply(String path, int status, String body) {
            replies.put(path, new Object[]{status, body});
        }

        public int hits(String path) {
            Integer count = hits.get(path);
            return count == null ? 0 : count;
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
