/*
 * Attached to a RecyclerView laid out by the given StaggeredGridLayoutManager. Each time scrolling
 * stops, it makes the manager recompute which column each item sits in and lay the list out again.
 */
package com.ralverel.lsjjslt.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// Re-balances the staggered columns whenever the list comes to rest.
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager layoutManager;

    public ScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling states are ignored, so the reassignment happens once per stop
        // rather than during the scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            layoutManager.invalidateSpanAssignments();
        }
    }
}
