/*
 * Inflates fragment_three and resolves six child views of its LinearLayout root into public final
 * fields, once, in the constructor. Both inflate overloads go through bind, so every path builds
 * the same set of fields. Later changes to the view tree are not reflected in those fields.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/fragment_three.xml}, as the Android build generates it. */
public final class FragmentThreeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialCardView iconCard;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final RecyclerView rv;

    private FragmentThreeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the root and its descendants for the id and yields null when the
        // layout lacks it. Nothing here checks for null, so a missing id only shows when a caller
        // uses the field.
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.iconCard = rootView.findViewById(R.id.icon_card);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentThreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentThreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentThreeBinding bind(View rootView) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new FragmentThreeBinding((LinearLayout) rootView);
    }
}
