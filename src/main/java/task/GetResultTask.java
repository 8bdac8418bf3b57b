/*
 * Runnable that checks a remote URL off the main thread and reports the result to a
 * ShortVideoCallback. probe accepts only 2xx status codes and builds a three-part result of
 * guessed file name, content length and content type. Any exception or non-2xx status goes to
 * onFailure instead.
 */
package task;

import android.webkit.URLUtil;

import com.ralverel.lsjjslt.ShortVideoActivity;
import com.ralverel.lsjjslt.ShortVideoCallback;

import java.net.HttpURLConnection;
import java.net.URL;

import util.ResponseCallback;

public final class GetResultTask implements Runnable {
    public final ShortVideoActivity owner;
    public final String url;

    public GetResultTask(int n, ShortVideoActivity owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        probe(url, new ShortVideoCallback(owner, url));
    }

    // Reads the item's response headers on this thread into {name, size, type} for the callback
    public static void probe(String url, ResponseCallback callback) {
        String[] data;
        int code;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode performs the request; with both timeouts at 15000 ms, a stalled
            // server ends in an exception that is handled below.
            code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                callback.onFailure();
                return;
            }
            String type = connection.getContentType();
            if (type == null) {
                type = "";
            }
            String name = URLUtil.guessFileName(url, connection.getHeaderField("Content-Disposition"), type);
            // getContentLengthLong gives -1 when the length is unknown, so the size string can be
            // "-1".
            data = new String[]{name, String.valueOf(connection.getContentLengthLong()), type};
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // onSuccess runs only after finally has disconnected, so the callback never sees an open
        // connection.
        callback.onSuccess(code, data);
    }
}
