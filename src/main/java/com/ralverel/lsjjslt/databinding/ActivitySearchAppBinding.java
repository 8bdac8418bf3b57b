/*
 * Binds the views of the search-app activity layout to public final fields, each looked up once
 * from the root LinearLayout. inflate creates the tree and passes it to bind, which runs the
 * private constructor. getRoot returns that root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_search_app.xml}, as the Android build generates it. */
public final class ActivitySearchAppBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView back;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final EditText searchText;
    public final RecyclerView rv;

    /**
     * The fields are final, so a binding reflects only the tree it was built from. A new inflate
     * call gives a new binding with fresh views.
     */
    private ActivitySearchAppBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.searchText = rootView.findViewById(R.id.search_text);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySearchAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps it from attaching, so the branch below is the only
        // place where the root joins the parent.
        View root = inflater.inflate(R.layout.activity_search_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchAppBinding bind(View rootView) {
        return new ActivitySearchAppBinding((LinearLayout) rootView);
    }
}
