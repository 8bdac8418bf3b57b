/*
 * Tests call serve with a map from path to body, build URLs from the server's chosen port with
 * url, and stop the server themselves. The handler runs on the server's own threads and writes
 * "posted" back into the caller's map. idleUntil gives those threads and the app's workers real
 * time to run while it drains the main looper.
 */
package com.ralverel.lsjjslt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: a local HTTP server on 127.0.0.1 and a main-looper wait. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Serves each path's body with status 200 (404 for any other path; 206 and the part for a byte Range); the last
     *  request body is kept under "posted". */
    public static HttpServer serve(Map<String, String> routes) throws Exception {
        // Port 0 lets the system pick a free port, which url later reads back; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read on every request; an empty body, as a GET sends, leaves the earlier
            // "posted" value in place.
            String posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!posted.isEmpty()) {
                routes.put("posted", posted);
            }
            String body = routes.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            String range = exchange.getRequestHeaders().getFirst("Range");
            boolean part = body != null && range != null && range.matches("bytes=\\d+-\\d*");
            if (part) { // as file servers do (Aria asks for ranges)
                String[] ends = range.substring(6).split("-", -1);
                int from = Integer.parseInt(ends[0]);
                // Example for the 5-byte body "hello": "bytes=1-3" gives from 1 and to min(3, 4) =
                // 3, the header "bytes 1-3/5" and the bytes "ell"; "bytes=2-" runs to the last
                // index, 4.
                int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                bytes = Arrays.copyOfRange(bytes, from, to + 1);
            }
            // A length of -1 tells HttpServer that there is no body, whereas 0 would mean a
            // chunked body.
            exchange.sendResponseHeaders(body == null ? 404 : part ? 206 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds (worker threads post their results there); fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds; each round sleeps in real time for worker
        // threads and advances the looper clock so that delayed posts run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
