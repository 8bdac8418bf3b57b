/*
 * Exposes the main activity layout's ViewPager2 and TabLayout as fields resolved once from the
 * root LinearLayout. inflate builds the tree and hands it to bind, which calls the private
 * constructor. getRoot returns the root for display.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_main.xml}, as the Android build generates it. */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 viewpager;
    public final TabLayout tabs;

    /**
     * Both lookups search the whole tree under the root, and if either id is absent its field
     * stays null.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.viewpager = rootView.findViewById(R.id.viewpager);
        this.tabs = rootView.findViewById(R.id.tabs);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding((LinearLayout) rootView);
    }
}
