// Stand-in for Material's TabLayout (com.google.android.material:material): a scrollable row of clickable tab titles with a selection line.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;
    private Tab selected;

    /** The mediator that attached last; earlier ones leave this layout alone. */
    TabLayoutMediator mediator;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        // The layout's own attributes (tabIndicatorColor, tabTextColor, tabMode, tabGravity) are
        // ignored here, unlike Material's TabLayout; the colours come only from the theme.
        int appPrimary = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        selectedColor = themeColor(appPrimary, themeColor(android.R.attr.colorPrimary, 0xFF2196F3));
        normalColor = themeColor(android.R.attr.textColorSecondary, 0xFF757575);
        indicatorPaint.setColor(selectedColor);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private int themeColor(int attr, int fallback) {
        if (attr == 0) {
            return fallback;
        }
        TypedArray a = getContext().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            a.recycle();
        }
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end; the first tab added to an empty layout becomes selected. */
    public void addTab(Tab tab) {
        // Material's TabLayout selects only when it has no tabs yet; here a tab is selected
        // whenever none is, for instance after the mediator has added tabs unselected.
        addTab(tab, selected == null);
    }

    void addTab(Tab tab, boolean select) {
        // A tab from another TabLayout is skipped silently, where Material's TabLayout throws an
        // IllegalArgumentException.
        if (tab.parent != this || tabs.contains(tab)) {
            return;
        }
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        style(tab);
        if (select) {
            selectTab(tab);
        }
    }

    /** Removes every tab; no listener is told. */
    public void removeAllTabs() {
        strip.removeAllViews();
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        selected = null;
        invalidate();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Marks the tab selected, scrolls it into view and tells the listeners (reselected if it already was). */
    public void selectTab(Tab tab) {
        // Material's TabLayout treats null as clearing the selection and tells listeners the old
        // tab is unselected; this stub does nothing.
        if (tab == null || !tabs.contains(tab)) {
            return;
        }
        if (tab == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selected;
        selected = tab;
        if (previous != null) {
            style(previous);
        }
        style(tab);
        invalidate();
        post(() -> smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0));
        if (previous != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    private void style(Tab tab) {
        boolean isSelected = tab == selected;
        tab.view.setSelected(isSelected);
        tab.view.setTextColor(isSelected ? selectedColor : normalColor);
        tab.view.setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** The line under the selected tab. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line jumps to the new tab without the sliding animation of Material's TabLayout.
        super.dispatchDraw(canvas);
        if (selected != null && selected.view.getWidth() > 0) {
            float left = strip.getLeft() + selected.view.getLeft();
            float right = left + selected.view.getWidth();
            float bottom = strip.getTop() + strip.getHeight();
            canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        final TabLayout parent;
        final TextView view;
        private CharSequence text;
        int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setMinHeight(parent.dp(48));
            view.setPadding(parent.dp(12), 0, parent.dp(12), 0);
            TypedValue ripple = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)
                    && ripple.resourceId != 0) {
                view.setBackgroundResource(ripple.resourceId);
            }
            view.setClickable(true);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        /** The index in its TabLayout, -1 when not added. */
        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }
    }
}
