/*
 * Resolves a colour from the current theme, falling back to a colour resource.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {

    // Colour of a theme attribute, else the fallback colour resource
    public static int resolveColor(Context context, int attr, int fallbackColorRes) {
        TypedValue value = new TypedValue();
        // The true flag follows references to the final value, and the type-range check rejects
        // any value that is not a colour integer, so those cases fall back.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return context.getColor(fallbackColorRes);
    }
}
