/*
 * Holds the views of activity_aaa: the LinearLayout root, a back button and two cards, each looked
 * up by id once. inflate never lets the inflater attach and adds the root itself when asked. bind
 * casts the given root, so a layout whose root is not a LinearLayout throws ClassCastException.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_aaa.xml}, as the Android build generates it. */
public final class ActivityAaaBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;

    private ActivityAaaBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id missing from the layout, and that null stays in the
        // final field.
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAaaBinding inflate(LayoutInflater inflater) {
        // Standalone root with no parent, the form BaseActivity calls reflectively.
        return inflate(inflater, null, false);
    }

    public static ActivityAaaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach true would return the parent instead of the layout root, so
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_aaa, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAaaBinding bind(View rootView) {
        return new ActivityAaaBinding((LinearLayout) rootView);
    }
}
