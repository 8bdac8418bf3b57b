// Stand-in for AndroidX StaggeredGridLayoutManager (androidx.recyclerview:recyclerview): vertical columns, each new row going into the shortest one.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;

    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        // AndroidX also accepts HORIZONTAL; this stub throws instead.
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("Only VERTICAL is supported");
        }
        this.spanCount = spanCount;
    }

    // Every layout places the rows afresh, so no strategy leaves gaps behind: the rows are just placed again
    public void setGapStrategy(int gapStrategy) {
        relayout();
    }

    // Drops the current column choices: the rows are placed again
    public void invalidateSpanAssignments() {
        relayout();
    }

    @Override
    int columnCount() {
        return spanCount;
    }

    @Override
    boolean fillsShortestColumn() {
        return true;
    }
}
