/*
 * Maps a path to its MIME type through the platform's extension table.
 */
package utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeTypes {

    // MIME type from the file extension, "*/*" when unknown
    public static String getMimeType(String path) {
        if (path == null) {
            return "*/*";
        }
        int dot = path.lastIndexOf('.');
        // The dot must come after the last '/', so "dir.v2/file" has no extension. The extension
        // is lowercased, so "a.PNG" looks up "png".
        String type = dot > path.lastIndexOf('/')
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT))
                : null;
        return type == null ? "*/*" : type;
    }
}
