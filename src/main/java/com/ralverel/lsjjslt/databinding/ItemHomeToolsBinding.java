/*
 * Inflates item_home_tools and binds its FrameLayout root plus a single ImageView found by the id
 * imageview1.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_home_tools.xml}, as the Android build generates it. */
public final class ItemHomeToolsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imageview1;

    private ItemHomeToolsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // The only lookup; it yields null if the layout lacks imageview1, and nothing checks for
        // that.
        this.imageview1 = rootView.findViewById(R.id.imageview1);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemHomeToolsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When given, the parent only shapes the root's layout params here. Attachment happens in
        // the branch below and requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_home_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHomeToolsBinding bind(View rootView) {
        // Casting to FrameLayout throws ClassCastException for any other root type.
        return new ItemHomeToolsBinding((FrameLayout) rootView);
    }
}
