// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel): a container that refreshes and loads more around one content view.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int touchSlop;
    private final int pullDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    private boolean couldPullDown;
    private boolean couldPullUp;
    private boolean atEnd;

    private final Runnable refreshTask = this::startRefresh;
    private final Runnable loadMoreTask = this::startLoadMore;

    private View watchedContent;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (80 * density);
        // A plain spinner serves as header and footer here; SmartRefreshLayout uses swappable
        // header and footer views that move in with the pull.
        header = indicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL, (int) (12 * density));
        footer = indicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, (int) (12 * density));
    }

    private ProgressBar indicator(Context context, int gravity, int margin) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        // Drawn above the content, whichever order the children were added in.
        bar.setTranslationZ(margin);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        addView(bar, lp);
        return bar;
    }

    private void startRefresh() {
        if (!refreshing) {
            return;
        }
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!loading) {
            return;
        }
        footer.setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    /** The one content child: the first child that is not an indicator. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        main.postDelayed(refreshTask, Math.max(0, delayed));
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading) {
            return false;
        }
        loading = true;
        main.post(loadMoreTask);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> finishRefresh(success));
            return this;
        }
        refreshing = false;
        atEnd = false;
        main.removeCallbacks(refreshTask);
        header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> finishLoadMore(success));
            return this;
        }
        loading = false;
        main.removeCallbacks(loadMoreTask);
        footer.setVisibility(GONE);
        return this;
    }

    /** A pull down at the top refreshes; a pull up at the end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The content never moves with the finger here, and only the distance between press and
        // lift counts; SmartRefreshLayout drags content and header as the pull goes on.
        View content = getContent();
        if (content != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    couldPullDown = !content.canScrollVertically(-1);
                    couldPullUp = !content.canScrollVertically(1);
                    break;
                case MotionEvent.ACTION_UP:
                    float dy = event.getY() - downY;
                    if (dy > pullDistance && couldPullDown && !content.canScrollVertically(-1)) {
                        autoRefresh();
                    } else if (dy < -touchSlop && couldPullUp && !content.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                    break;
                default:
                    break;
            }
        }
        boolean handled = super.dispatchTouchEvent(event);
        // Keep receiving the gesture even when no child takes it, so the pull can be seen to its end.
        return handled || (content != null && event.getActionMasked() == MotionEvent.ACTION_DOWN);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isAttachedToWindow()) {
            watchContent();
        }
    }

    /** Follows the content's scrolling (once per content view) to load more when it reaches its end. */
    private void watchContent() {
        View content = getContent();
        if (content == null || content == watchedContent) {
            return;
        }
        watchedContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    onContentScrolled(recyclerView);
                }
            });
        } else {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> onContentScrolled(v));
        }
    }

    /** Load more once each time the shown content is scrolled to its end. */
    private void onContentScrolled(View content) {
        if (content != getContent() || !isShown()) {
            return;
        }
        boolean end = content.canScrollVertically(-1) && !content.canScrollVertically(1);
        if (end && !atEnd) {
            autoLoadMore();
        }
        atEnd = end;
    }
}
