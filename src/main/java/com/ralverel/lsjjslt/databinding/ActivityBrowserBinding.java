/*
 * Resolves the browser activity layout's views into public final fields once, so callers reach
 * them without repeated lookups. An instance comes only from inflate or bind, and both end in the
 * private constructor, which searches the root FrameLayout for each id. getRoot then returns that
 * root to be set as content.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_browser.xml}, as the Android build generates it. */
public final class ActivityBrowserBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView back;
    public final TextView title;
    public final MaterialCardView iconCard;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final LinearLayout scroll;
    public final FrameLayout switchLayout;
    public final MaterialCardView switchCard;
    public final RecyclerView switchRv;

    /**
     * Every field is filled here and never changes afterwards. findViewById returns null for an id
     * missing from the inflated tree, and nothing checks for that.
     */
    private ActivityBrowserBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.title = rootView.findViewById(R.id.title);
        this.iconCard = rootView.findViewById(R.id.icon_card);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.scroll = rootView.findViewById(R.id.scroll);
        this.switchLayout = rootView.findViewById(R.id.switch_layout);
        this.switchCard = rootView.findViewById(R.id.switch_card);
        this.switchRv = rootView.findViewById(R.id.switch_rv);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and addView below does the attaching, so the
        // parent only supplies layout params. With attachToParent true and a null parent, addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBrowserBinding bind(View rootView) {
        return new ActivityBrowserBinding((FrameLayout) rootView);
    }
}
