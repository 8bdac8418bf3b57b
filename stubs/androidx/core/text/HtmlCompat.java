// Stand-in for AndroidX HtmlCompat (androidx.core:core): HTML to styled text through the framework Html.
package androidx.core.text;

import android.text.Html;
import android.text.Spanned;

public final class HtmlCompat {

    public static final int FROM_HTML_MODE_COMPACT = 63;

    private HtmlCompat() {
    }

    public static Spanned fromHtml(String source, int flags) {
        // Always calls the API 24 form, while HtmlCompat falls back below that level.
        return Html.fromHtml(source, flags);
    }
}
