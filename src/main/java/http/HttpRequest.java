/*
 * A request is built by chaining addHeader and addParam onto public fields; then enqueue runs it
 * on a new thread and posts the outcome to the main looper. connect is the hook that subclasses
 * override to change the method and where params go. open applies timeouts and headers, and read
 * collects the body.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import util.ResponseCallback;

// GET request: params go into the query; the engine is shared with PostRequest.
public class HttpRequest {

    public String url;

    public HashMap<String, String> headers = new HashMap<>();

    public HashMap<String, String> params = new HashMap<>();

    public HttpRequest addHeader(String name, String value) {
        // headers is public and may have been set to null, so it is recreated before use.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(name, value);
        return this;
    }

    public HttpRequest addParam(String name, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(name, value);
        return this;
    }

    /**
     * Returns this same object; nothing is copied or checked.
     */
    public HttpRequest build() {
        return this;
    }

    // Runs the request on a worker thread; the callback runs on the main thread
    public void enqueue(ResponseCallback callback) {
        // Bound to the main looper, so the callbacks land there whatever thread calls enqueue.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Stays -1 when connect or getResponseCode throws.
            int code = -1;
            String body = null;
            try {
                HttpURLConnection connection = connect();
                try {
                    code = connection.getResponseCode();
                    // Only 2xx bodies are read, so e.g. a 404 leaves body null and ends in
                    // onFailure, with the code never passed on.
                    if (code >= 200 && code < 300) {
                        body = read(connection.getInputStream());
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final int resultCode = code;
            final String resultBody = body;
            handler.post(() -> {
                // Success means a body was read, even an empty one; onComplete runs after either
                // branch.
                if (resultBody != null) {
                    callback.onSuccess(resultCode, resultBody);
                } else {
                    callback.onFailure();
                }
                callback.onComplete();
            });
        }).start();
    }

    protected HttpURLConnection connect() throws IOException {
        String query = encodeParams();
        String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = open(target);
        connection.setRequestMethod("GET");
        return connection;
    }

    protected HttpURLConnection open(String target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        // Each phase gives up after 15 seconds, which shows up as a failure in enqueue.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with a null or empty name are skipped, and a null value is sent as
                // empty.
                if (header.getKey() != null && !header.getKey().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
                }
            }
        }
        return connection;
    }

    protected String encodeParams() {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs follow HashMap iteration order, so the order in the query is not fixed.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            }
        }
        return builder.toString();
    }

    private static String encode(String text) {
        // Null encodes as empty; e.g. a key with a null value becomes "key=".
        return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed even if reading fails; bytes are decoded only after all are read,
        // so a multi-byte character split across buffers stays whole.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
