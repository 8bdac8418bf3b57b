// Stand-in for BannerViewPager (com.github.zhpanvip:bannerviewpager): a swipeable banner that shows one page per item and turns itself every 3 s.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    private static final long INTERVAL = 3000;
    private static final long SLIDE_DURATION = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<View> pages = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;

    private BaseBannerAdapter<T> adapter;
    private Lifecycle lifecycle;
    private int current;
    private boolean playing;
    private boolean touching;
    private float downX;
    private float downY;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            playing = false;
            showPage(current + 1, true);
            updatePlay();
        }
    };

    /** Plays while the lifecycle is resumed; forgets the lifecycle once it is destroyed. */
    private final LifecycleEventObserver observer = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY && lifecycle != null) {
            lifecycle.removeObserver(this.observer);
            lifecycle = null;
            stop();
            return;
        }
        updatePlay();
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Follows {@code lifecycle} (replacing the one followed before): turning while resumed, stopped when paused. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(observer);
        }
        this.lifecycle = lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver(observer);
        }
        updatePlay();
        return this;
    }

    /** Replaces the pages with one per item, inflated and bound by the adapter, and shows the first. */
    public void create(List<T> data) {
        stop();
        removeAllViews();
        pages.clear();
        current = 0;
        List<T> items = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        // With no adapter, no pages are made and the banner stays empty; BannerViewPager throws
        // when create is called before setAdapter.
        if (adapter != null) {
            // Every page is inflated and bound up front here; BannerViewPager shows its pages in a
            // ViewPager2, which makes and binds them as they come into view.
            for (int i = 0; i < items.size(); i++) {
                View page = adapter.createPage(this, items.get(i), i, items.size()).itemView;
                page.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
                addView(page);
                pages.add(page);
            }
        }
        invalidate();
        updatePlay();
    }

    private void showPage(int index, boolean forward) {
        int count = pages.size();
        if (count < 2) {
            return;
        }
        int next = ((index % count) + count) % count;
        if (next == current) {
            return;
        }
        View from = pages.get(current);
        View to = pages.get(next);
        current = next;
        int width = getWidth();
        from.animate().cancel();
        to.animate().cancel();
        to.setVisibility(VISIBLE);
        if (width <= 0) {
            from.setVisibility(INVISIBLE);
        } else {
            to.setTranslationX(forward ? width : -width);
            to.animate().translationX(0f).setDuration(SLIDE_DURATION).start();
            from.setTranslationX(0f);
            from.animate().translationX(forward ? -width : width).setDuration(SLIDE_DURATION)
                    .withEndAction(() -> {
                        if (pages.indexOf(from) != current) {
                            from.setVisibility(INVISIBLE);
                        }
                        from.setTranslationX(0f);
                    }).start();
        }
        invalidate();
    }

    private boolean shouldPlay() {
        return pages.size() > 1 && !touching && isAttachedToWindow()
                && (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }

    private void updatePlay() {
        if (shouldPlay()) {
            if (!playing) {
                playing = true;
                handler.postDelayed(turn, INTERVAL);
            }
        } else {
            stop();
        }
    }

    private void stop() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pages.size() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return claimSideways(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch(event, false);
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pages.size() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                endTouch(event, true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch(event, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                claimSideways(event);
                return true;
            default:
                return true;
        }
    }

    /** A sideways drag is the banner's swipe: the views around it (an outer pager) must not take it. */
    private boolean claimSideways(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        boolean sideways = dx > touchSlop && dx > Math.abs(event.getY() - downY);
        if (sideways && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return sideways;
    }

    /** A press holds the banner still. */
    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        touching = true;
        stop();
    }

    /** A swipe of a quarter of the width turns the page that way; then the banner plays on. */
    private void endTouch(MotionEvent event, boolean swipe) {
        touching = false;
        if (swipe) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > Math.max(touchSlop, getWidth() / 4f)) {
                showPage(dx < 0 ? current + 1 : current - 1, dx < 0);
            }
        }
        updatePlay();
    }

    /** A dot per page along the bottom, the current one solid. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pages.size();
        if (count < 2) {
            return;
        }
        float radius = 3 * density;
        float gap = 10 * density;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }
}
