/*
 * Holds the views of activity_atlas: a FrameLayout root with a back button, two cards, a
 * RecyclerView and a floating MaterialButton, each looked up by id once. inflate never lets the
 * inflater attach, adds the root to the parent only when asked, and returns the binding built by
 * bind. Because the root is a FrameLayout, the button can be placed over the list.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_atlas.xml}, as the Android build generates it. */
public final class ActivityAtlasBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final RecyclerView rv;
    public final MaterialButton fab;

    private ActivityAtlasBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // A missing id leaves that field null, since findViewById does not throw.
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        // The RecyclerView is exposed without an adapter or layout manager; whoever uses this
        // binding must set both.
        this.rv = rootView.findViewById(R.id.rv);
        this.fab = rootView.findViewById(R.id.fab);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityAtlasBinding inflate(LayoutInflater inflater) {
        // No parent and attach false, the form BaseActivity invokes reflectively.
        return inflate(inflater, null, false);
    }

    public static ActivityAtlasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach true would return the parent rather than this root, so attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_atlas, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAtlasBinding bind(View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new ActivityAtlasBinding((FrameLayout) rootView);
    }
}
