/*
 * Wraps the inflated fragment_sniff layout, whose root is a RecyclerView, and hands it to callers
 * through getRoot and rv. Either inflate overload inflates the layout and passes the result to
 * bind, which casts it and builds the binding.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/fragment_sniff.xml}, as the Android build generates it. */
public final class FragmentSniffBinding implements ViewBinding {
    private final RecyclerView rootView;
    /**
     * Same object as rootView, because the layout's root is itself the list, so no findViewById
     * lookup is done.
     */
    public final RecyclerView rv;

    private FragmentSniffBinding(RecyclerView rootView) {
        this.rootView = rootView;
        this.rv = rootView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentSniffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSniffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sniff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSniffBinding bind(View rootView) {
        return new FragmentSniffBinding((RecyclerView) rootView);
    }
}
