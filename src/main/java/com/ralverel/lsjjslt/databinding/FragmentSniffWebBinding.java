/*
 * Inflates fragment_sniff_web and keeps only its FrameLayout root; no child views are looked up,
 * so callers reach the contents through getRoot.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/fragment_sniff_web.xml}, as the Android build generates it. */
public final class FragmentSniffWebBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentSniffWebBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSniffWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSniffWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach false lets the parent supply layout params for
        // the root without adding it. Adding is left to the attachToParent branch, which throws a
        // NullPointerException when parent is null.
        View root = inflater.inflate(R.layout.fragment_sniff_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSniffWebBinding bind(View rootView) {
        return new FragmentSniffWebBinding((FrameLayout) rootView);
    }
}
