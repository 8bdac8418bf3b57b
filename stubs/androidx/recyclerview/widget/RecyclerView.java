// Stand-in for AndroidX RecyclerView (androidx.recyclerview:recyclerview): a minimal working list view that keeps one bound row per adapter position and scrolls vertically.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();

    // One holder per adapter position, in position order; their item views are the children, in the same order
    private final ArrayList<ViewHolder> rows = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver rowSync = new RowSync();

    // Where onMeasure placed each row (content coordinates, margins included)
    private int[] rowLeft = new int[0];
    private int[] rowTop = new int[0];
    private int contentHeight;

    private int scrollState = SCROLL_STATE_IDLE;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setVerticalScrollBarEnabled(true);
        if (attrs != null) {
            applyLayoutAttributes(context, attrs);
        }
    }

    // A layout may name the layout manager (app:layoutManager) and its columns (app:spanCount)
    private void applyLayoutAttributes(Context context, AttributeSet attrs) {
        String managerName = null;
        int spanCount = 1;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("layoutManager".equals(name)) {
                managerName = attrs.getAttributeValue(i);
            } else if ("spanCount".equals(name)) {
                spanCount = attrs.getAttributeIntValue(i, 1);
            }
        }
        if (managerName == null || managerName.trim().isEmpty()) {
            return;
        }
        managerName = managerName.trim();
        String here = RecyclerView.class.getName().substring(0, RecyclerView.class.getName().lastIndexOf('.'));
        if (managerName.startsWith(".")) {
            managerName = here + managerName;
        } else if (!managerName.contains(".")) {
            managerName = here + "." + managerName;
        }
        // Only these three managers are recognised here, and attributes such as orientation are
        // not read; AndroidX loads any LayoutManager class named in the layout by reflection and
        // passes it those attributes.
        if (managerName.equals(LinearLayoutManager.class.getName())) {
            setLayoutManager(new LinearLayoutManager(context));
        } else if (managerName.equals(GridLayoutManager.class.getName())) {
            setLayoutManager(new GridLayoutManager(context, spanCount));
        } else if (managerName.equals(StaggeredGridLayoutManager.class.getName())) {
            setLayoutManager(new StaggeredGridLayoutManager(spanCount, VERTICAL));
        } else {
            throw new IllegalStateException("Unable to find LayoutManager " + managerName);
        }
    }

    // ---- adapter, layout manager, animator, listeners ----

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(rowSync);
            while (!rows.isEmpty()) {
                removeRow(rows.size() - 1);
            }
        }
        this.adapter = adapter;
        stopFling();
        if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
        super.scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(rowSync);
            fillTail(false);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // A manager still attached to another list is simply taken over here; AndroidX throws
    // IllegalArgumentException for that.
    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    // Every row stays created and bound, so there is no cache to size
    public void setItemViewCacheSize(int size) {
    }

    // Null and repeated listeners are ignored here; AndroidX adds whatever it is given.
    public void addOnScrollListener(OnScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public int getScrollState() {
        return scrollState;
    }

    // ---- rows ----

    private ViewHolder createRow(int position) {
        int viewType = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        if (holder == null || holder.itemView.getParent() != null) {
            throw new IllegalStateException("onCreateViewHolder must return a new holder whose view has no parent");
        }
        holder.itemViewType = viewType;
        holder.owner = this;
        return holder;
    }

    private void bindRow(ViewHolder holder, int position, List<Object> payloads) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position, payloads);
    }

    private void insertRow(int index, ViewHolder holder) {
        rows.add(index, holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            lp = generateLayoutParams(lp);
        }
        addView(holder.itemView, index, lp);
    }

    private void removeRow(int index) {
        ViewHolder holder = rows.remove(index);
        holder.itemView.animate().cancel();
        removeView(holder.itemView);
        holder.position = NO_POSITION;
        holder.owner = null;
        // Runs only when a row leaves the adapter's range or the adapter is replaced; AndroidX
        // also recycles rows that scroll off screen, calling onViewRecycled then.
        adapter.onViewRecycled(holder);
    }

    // Rebinds the row at a position, or makes a new one when the item's view type changed
    private void refreshRow(int position, List<Object> payloads) {
        ViewHolder holder = rows.get(position);
        if (holder.itemViewType != adapter.getItemViewType(position)) {
            removeRow(position);
            holder = createRow(position);
            insertRow(position, holder);
            bindRow(holder, position, Collections.emptyList());
        } else {
            bindRow(holder, position, payloads);
        }
    }

    // Creates the rows past the last one up to getItemCount(), drops rows past it
    private void fillTail(boolean animate) {
        int count = adapter.getItemCount();
        while (rows.size() > count) {
            removeRow(rows.size() - 1);
        }
        while (rows.size() < count) {
            int position = rows.size();
            ViewHolder holder = createRow(position);
            insertRow(position, holder);
            bindRow(holder, position, Collections.emptyList());
            if (animate) {
                animateAdd(holder);
            }
        }
    }

    private void renumber() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).position = i;
        }
    }

    private void animateAdd(ViewHolder holder) {
        if (itemAnimator != null && isAttachedToWindow() && isShown()) {
            itemAnimator.animateAdd(holder);
        }
    }

    private void rowsChanged() {
        requestLayout();
        invalidate();
    }

    // Keeps the rows in step with the adapter's notifications
    private class RowSync extends AdapterDataObserver {

        @Override
        public void onChanged() {
            int count = adapter.getItemCount();
            for (int i = 0; i < Math.min(count, rows.size()); i++) {
                refreshRow(i, Collections.emptyList());
            }
            fillTail(false);
            rowsChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onItemRangeChanged(positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int count = adapter.getItemCount();
            List<Object> payloads = payload == null ? Collections.emptyList() : Collections.singletonList(payload);
            int end = Math.min(positionStart + itemCount, Math.min(count, rows.size()));
            for (int i = Math.max(0, positionStart); i < end; i++) {
                refreshRow(i, payloads);
            }
            // Positions past the current rows (a loaded page announced as changed) become new rows
            fillTail(false);
            rowsChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int count = adapter.getItemCount();
            int start = Math.max(0, Math.min(positionStart, rows.size()));
            int end = Math.min(start + itemCount, count);
            ArrayList<ViewHolder> added = new ArrayList<>();
            for (int i = start; i < end && rows.size() < count; i++) {
                ViewHolder holder = createRow(i);
                insertRow(i, holder);
                bindRow(holder, i, Collections.emptyList());
                added.add(holder);
            }
            renumber();
            fillTail(true);
            for (ViewHolder holder : added) {
                animateAdd(holder);
            }
            rowsChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int start = Math.max(0, positionStart);
            int end = Math.min(start + itemCount, rows.size());
            for (int i = end - 1; i >= start; i--) {
                removeRow(i);
            }
            renumber();
            fillTail(false);
            rowsChanged();
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list itself measures and places every row here, asking the manager only for
        // columnCount and fillsShortestColumn; AndroidX leaves measuring and placing to the
        // LayoutManager, which lays out only the rows on screen.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int columns = layoutManager == null ? 1 : Math.max(1, layoutManager.columnCount());
        boolean shortestColumn = layoutManager != null && layoutManager.fillsShortestColumn();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int columnWidth;
        int width;
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // No width given: a column is as wide as the widest row
            columnWidth = 0;
            for (ViewHolder holder : rows) {
                View child = holder.itemView;
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.measure(getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                columnWidth = Math.max(columnWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
            width = Math.max(getSuggestedMinimumWidth(), columnWidth * columns + paddingH);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
            columnWidth = Math.max(0, (width - paddingH) / columns);
        }
        int columnSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
        // A row asking for the parent's height gets the list's own height, when that is known
        int available = Math.max(0, heightSize - paddingV);

        int n = rows.size();
        if (rowLeft.length < n) {
            rowLeft = new int[n];
            rowTop = new int[n];
        }
        int[] columnBottom = new int[columns];
        int lineTop = 0;
        int lineHeight = 0;
        int placed = 0;
        for (int i = 0; i < n; i++) {
            View child = rows.get(i).itemView;
            if (child.getVisibility() == GONE) {
                rowLeft[i] = 0;
                rowTop[i] = 0;
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(columnSpec, lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, available - lp.topMargin - lp.bottomMargin), heightMode);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            int cellHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int column;
            int top;
            if (shortestColumn) {
                column = 0;
                for (int c = 1; c < columns; c++) {
                    if (columnBottom[c] < columnBottom[column]) {
                        column = c;
                    }
                }
                top = columnBottom[column];
                columnBottom[column] += cellHeight;
            } else {
                column = placed % columns;
                if (column == 0 && placed > 0) {
                    lineTop += lineHeight;
                    lineHeight = 0;
                }
                top = lineTop;
                lineHeight = Math.max(lineHeight, cellHeight);
            }
            placed++;
            rowLeft[i] = getPaddingLeft() + column * columnWidth + lp.leftMargin;
            rowTop[i] = getPaddingTop() + top + lp.topMargin;
        }
        int content;
        if (shortestColumn) {
            content = 0;
            for (int bottom : columnBottom) {
                content = Math.max(content, bottom);
            }
        } else {
            content = lineTop + lineHeight;
        }
        contentHeight = content + paddingV;

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(contentHeight, heightSize);
        } else {
            height = contentHeight;
        }
        setMeasuredDimension(width, Math.max(height, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < rows.size() && i < rowLeft.length; i++) {
            View child = rows.get(i).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(rowLeft[i], rowTop[i], rowLeft[i] + child.getMeasuredWidth(), rowTop[i] + child.getMeasuredHeight());
        }
        // Fewer or shorter rows: stay inside the content
        if (getScrollY() > maxScrollY()) {
            scrollTo(0, maxScrollY());
        }
    }

    // Rows get plain MarginLayoutParams here, where AndroidX uses RecyclerView.LayoutParams.
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- scrolling ----

    private int maxScrollY() {
        return Math.max(0, contentHeight - getHeight());
    }

    // Scrolls to the clamped offset; AndroidX ignores scrollTo apart from logging a warning.
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0;
        }
        return direction > 0 && getScrollY() < maxScrollY();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    // Rows move through the View scroll offset here, so getScrollY holds the offset and onScrolled
    // follows from onScrollChanged; AndroidX keeps getScrollY at zero, shifts the children and
    // calls onScrolled itself.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    // Moves a fling on, frame by frame, then settles to idle
    private final Runnable flinger = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                postOnAnimation(this);
            } else if (scrollState == SCROLL_STATE_SETTLING) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    private void stopFling() {
        scroller.forceFinished(true);
        removeCallbacks(flinger);
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first pointer's Y is followed here; AndroidX tracks the active pointer through
        // multi-touch and also takes part in nested scrolling.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    // A touch stops a fling and holds the list
                    stopFling();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - ev.getY();
                if (!dragging && Math.abs(dy) > touchSlop && canScrollVertically(dy > 0 ? 1 : -1)) {
                    lastY = ev.getY();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                if (!scroller.isFinished()) {
                    stopFling();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!dragging && Math.abs(downY - y) > touchSlop) {
                    lastY = y;
                    startDrag();
                }
                if (dragging) {
                    scrollBy(0, Math.round(lastY - y));
                    lastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                boolean flung = false;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity && maxScrollY() > 0) {
                        scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScrollY());
                        setScrollState(SCROLL_STATE_SETTLING);
                        postOnAnimation(flinger);
                        flung = true;
                    }
                }
                endTouch(flung);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                endTouch(false);
                return true;
            default:
                return true;
        }
    }

    private void endTouch(boolean flung) {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (!flung) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {

        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        // The holder's row left the list
        public void onViewRecycled(VH holder) {
        }

        public final boolean hasObservers() {
            return !observers.isEmpty();
        }

        /**
         * Null and repeated observers are ignored here; AndroidX throws IllegalArgumentException
         * for null and IllegalStateException for one already registered.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }

        /**
         * An observer that is not registered is ignored here; AndroidX throws
         * IllegalStateException for it.
         */
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        private List<AdapterDataObserver> observerSnapshot() {
            return new ArrayList<>(observers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observerSnapshot()) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver observer : observerSnapshot()) {
                observer.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : observerSnapshot()) {
                observer.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : observerSnapshot()) {
                observer.onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }

    public abstract static class AdapterDataObserver {

        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return owner == null ? NO_POSITION : position;
        }

        /**
         * Always the same as getAdapterPosition here; AndroidX differs when the adapter is nested
         * inside a ConcatAdapter.
         */
        public final int getBindingAdapterPosition() {
            return getAdapterPosition();
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    // Decides how many columns the rows fill and how
    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int columnCount() {
            return 1;
        }

        // Each row goes into the currently shortest column (staggered), instead of filling lines
        boolean fillsShortestColumn() {
            return false;
        }

        // The arrangement changed: lay the rows out again
        void relayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    // Only additions pass through the animator here; AndroidX also animates removals, moves and
    // changes.
    public abstract static class ItemAnimator {

        private long addDuration = 120;

        public long getAddDuration() {
            return addDuration;
        }

        public void setAddDuration(long addDuration) {
            this.addDuration = addDuration;
        }

        // Animates a row that was just inserted and bound; returns whether it animates
        public abstract boolean animateAdd(ViewHolder holder);
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
