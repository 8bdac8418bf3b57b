/*
 * Overrides only connect. The params become a urlencoded form body that is fully written before
 * the connection is returned, so HttpRequest.enqueue then reads the status and body just as for
 * GET.
 */
package http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

// POST request: params are sent as a form body.
public class PostRequest extends HttpRequest {

    @Override
    protected HttpURLConnection connect() throws IOException {
        byte[] form = encodeParams().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The fixed length lets the body stream without buffering; it always equals the bytes
        // written, since both come from form.
        connection.setFixedLengthStreamingMode(form.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form);
        }
        return connection;
    }
}
