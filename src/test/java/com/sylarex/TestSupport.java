package com.sylarex;

import com.sun.net.httpserver.HttpExchange;
import com.sylarex.cache.DataCache;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /** Empties DataCache's caches and drops its database helper, which still holds the last test's database. */
    public static void resetDataCache() {
        for (String name : new String[]{"quotesMap", "bioMap", "DbHelper", "questions"}) {
            setStatic(DataCache.class, name, null);
        }
        setStatic(DataCache.class, "currentCharacterForQuestions", "trump");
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
