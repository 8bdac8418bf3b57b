// Stand-in for AndroidX ViewPager2 (androidx.viewpager2:viewpager2): one page per adapter position, the current page shown and the others hidden; no swiping.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ViewPager2 extends FrameLayout {

    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private RecyclerView.Adapter adapter;

    // One holder per position; their item views are this view's children, only the current one visible
    private final ArrayList<RecyclerView.ViewHolder> pages = new ArrayList<>();
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver pageSync = new PageSync();
    private int currentItem;
    private boolean userInputEnabled = true;

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(pageSync);
            while (!pages.isEmpty()) {
                removePage(pages.size() - 1);
            }
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(pageSync);
            syncPages();
            if (!pages.isEmpty()) {
                dispatchSelected(currentItem);
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    // Switches at once; smoothScroll only matters to a swiping pager
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item == currentItem) {
            return;
        }
        // Switches with a single onPageScrolled at offset 0, even for a smooth scroll. AndroidX
        // reports a run of scroll offsets as the page slides.
        currentItem = item;
        showCurrent();
        dispatchSelected(item);
    }

    // Every page is created and kept, so any limit holds
    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
    }

    // Recorded only: pages change through setCurrentItem, never by swiping
    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    // Never calls onPageScrollStateChanged, so callbacks never see SCROLL_STATE_DRAGGING or
    // SCROLL_STATE_SETTLING. AndroidX reports them.
    private void dispatchSelected(int position) {
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageScrolled(position, 0f, 0);
            callback.onPageSelected(position);
        }
    }

    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).itemView.setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
        }
    }

    private void removePage(int index) {
        RecyclerView.ViewHolder holder = pages.remove(index);
        removeView(holder.itemView);
        adapter.onViewRecycled(holder);
    }

    // Rebinds the pages in place, creates the missing ones, drops the extra ones
    private void syncPages() {
        int count = adapter.getItemCount();
        while (pages.size() > count) {
            removePage(pages.size() - 1);
        }
        if (count > 0) {
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
        } else {
            currentItem = 0;
        }
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder;
            if (i < pages.size()) {
                holder = pages.get(i);
            } else {
                holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
                addView(holder.itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pages.add(holder);
            }
            // Visible before binding, so a page knows whether it is the current one
            holder.itemView.setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
            adapter.onBindViewHolder(holder, i, Collections.emptyList());
        }
    }

    private class PageSync extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            int before = currentItem;
            syncPages();
            if (!pages.isEmpty() && currentItem != before) {
                dispatchSelected(currentItem);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Any range change rebinds every page. AndroidX's RecyclerView rebinds only the range
            // given.
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public abstract static class OnPageChangeCallback {

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
