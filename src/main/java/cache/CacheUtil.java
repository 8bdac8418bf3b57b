/*
 * Resolves the app's private cache directory from the given context and returns it as an absolute
 * path.
 */
package cache;

import android.content.Context;

public class CacheUtil {

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
