/*
 * Static helper that wraps URLEncoder and turns encoding errors into an empty result instead of an
 * exception.
 */
package codec;

import java.net.URLEncoder;

public final class UrlCodec {

    // URL-encodes the text as UTF-8; null or any failure gives ""
    public static String encode(String s) {
        try {
            // Form encoding: a space becomes a plus sign, so "a b" gives "a+b".
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
