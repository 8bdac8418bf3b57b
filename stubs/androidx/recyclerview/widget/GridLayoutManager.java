// Stand-in for AndroidX GridLayoutManager (androidx.recyclerview:recyclerview): rows filled line by line into a fixed number of equal columns.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Each row takes one column; AndroidX also supports wider spans.
 */
public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    @Override
    int columnCount() {
        return spanCount;
    }
}
