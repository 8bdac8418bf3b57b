/*
 * Resolves the first activity layout's views once from its root FrameLayout into public final
 * fields. inflate builds the view tree and bind wraps an existing tree, and both reach the private
 * constructor. getRoot returns the root that the caller displays.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_first.xml}, as the Android build generates it. */
public final class ActivityFirstBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final ImageView image;
    public final TextView name;
    public final TextView date;
    public final MaterialButton materialbutton1;

    /**
     * Each lookup is independent of the others and searches the whole tree below the root. An
     * absent id yields a null field.
     */
    private ActivityFirstBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.date = rootView.findViewById(R.id.date);
        this.materialbutton1 = rootView.findViewById(R.id.materialbutton1);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityFirstBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFirstBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the layout params here. Attaching happens only through
        // addView, so the returned root is attached at most once.
        View root = inflater.inflate(R.layout.activity_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFirstBinding bind(View rootView) {
        return new ActivityFirstBinding((FrameLayout) rootView);
    }
}
