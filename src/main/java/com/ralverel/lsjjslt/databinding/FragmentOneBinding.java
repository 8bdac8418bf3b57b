/*
 * Binds the first fragment layout's views to public final fields resolved once from the root
 * LinearLayout. These include a BannerViewPager, a MarqueeTextView named gdtz and a list. inflate
 * creates the tree and calls bind, which casts it and runs the private constructor. getRoot
 * returns the root for display.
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
import com.zhpan.bannerview.BannerViewPager;
import widget.MarqueeTextView;

/** View binding of {@code res/layout/fragment_one.xml}, as the Android build generates it. */
public final class FragmentOneBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialCardView iconCard;
    public final MaterialCardView cardOne;
    public final MaterialCardView searchCard;
    public final BannerViewPager banner;
    public final MaterialCardView cardTwo;
    /**
     * gdtz is typed as MarqueeTextView from the widget package, so the view under this id must be
     * of that class. A plain TextView there would throw ClassCastException when the constructor
     * assigns it.
     */
    public final MarqueeTextView gdtz;
    public final TextView text;
    public final RecyclerView rv;

    /**
     * An id missing from the tree leaves its field null rather than failing here.
     */
    private FragmentOneBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.iconCard = rootView.findViewById(R.id.icon_card);
        this.cardOne = rootView.findViewById(R.id.card_one);
        this.searchCard = rootView.findViewById(R.id.search_card);
        this.banner = rootView.findViewById(R.id.banner);
        this.cardTwo = rootView.findViewById(R.id.card_two);
        this.gdtz = rootView.findViewById(R.id.gdtz);
        this.text = rootView.findViewById(R.id.text);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent contributes only layout params; attachment is left to addView below.
        View root = inflater.inflate(R.layout.fragment_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOneBinding bind(View rootView) {
        return new FragmentOneBinding((LinearLayout) rootView);
    }
}
