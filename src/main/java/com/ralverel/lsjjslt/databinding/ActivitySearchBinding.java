/*
 * Binds the search activity layout's views to public final fields resolved once from the root
 * FrameLayout. These include its tab strip, pager, search field and switch overlay. inflate builds
 * the view tree and calls bind, whose cast and private constructor produce the instance, and
 * getRoot returns that root for display.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_search.xml}, as the Android build generates it. */
public final class ActivitySearchBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout appBarLayout;
    public final MaterialButton switchButton;
    public final EditText searchEdit;
    public final TextView searchText;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;
    public final FrameLayout switchLayout;
    public final MaterialCardView switchCard;
    public final RecyclerView switchRv;

    /**
     * Each lookup searches the full subtree under this root. Ids that also appear in other
     * layouts, such as switch_layout and switch_rv, therefore resolve only within this root.
     */
    private ActivitySearchBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        this.switchButton = rootView.findViewById(R.id.switch_button);
        this.searchEdit = rootView.findViewById(R.id.search_edit);
        this.searchText = rootView.findViewById(R.id.search_text);
        this.tabs = rootView.findViewById(R.id.tabs);
        this.viewpager = rootView.findViewById(R.id.viewpager);
        this.switchLayout = rootView.findViewById(R.id.switch_layout);
        this.switchCard = rootView.findViewById(R.id.switch_card);
        this.switchRv = rootView.findViewById(R.id.switch_rv);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // A null parent together with false returns a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below. With attachToParent true, a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchBinding bind(View rootView) {
        // A root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ActivitySearchBinding((FrameLayout) rootView);
    }
}
