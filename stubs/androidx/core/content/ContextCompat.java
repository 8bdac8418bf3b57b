// Stand-in for AndroidX ContextCompat (androidx.core:core): resource colours through the framework Context.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    private ContextCompat() {
    }

    /**
     * Calls Context.getColor directly, without AndroidX's fallback for older API levels.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
