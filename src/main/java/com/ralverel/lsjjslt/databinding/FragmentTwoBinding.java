/*
 * Inflates fragment_two and exposes its LinearLayout root plus eight descendants, among them a
 * TabLayout and a ViewPager2. All eight are resolved once by id in the constructor. Both inflate
 * overloads end in bind, which casts the root and runs those lookups, so any path yields fully
 * populated fields.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/fragment_two.xml}, as the Android build generates it. */
public final class FragmentTwoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialCardView iconCard;
    public final MaterialCardView cardOne;
    public final MaterialCardView searchCard;
    public final MaterialCardView cardTwo;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    private FragmentTwoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.iconCard = rootView.findViewById(R.id.icon_card);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.searchCard = rootView.findViewById(R.id.search_card);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        // Nothing in this class connects tabs to viewpager; the two fields are independent
        // references.
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewpager = rootView.findViewById(R.id.viewpager);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater even when the caller asked to attach, so the root is
        // added exactly once, by the addView below. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTwoBinding bind(View rootView) {
        return new FragmentTwoBinding((LinearLayout) rootView);
    }
}
