/*
 * Inflates item_video_sniff and collects an ImageView and the name, content and size TextViews
 * beneath its FrameLayout root. Either inflate overload ends in bind, which casts the root and
 * lets the constructor perform the four lookups once.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_video_sniff.xml}, as the Android build generates it. */
public final class ItemVideoSniffBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView image;
    public final TextView name;
    public final TextView content;
    public final TextView size;

    private ItemVideoSniffBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // If the layout lacks one of these ids, the matching field is null. Nothing in this class
        // checks for that, so the failure appears at first use.
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
        this.size = rootView.findViewById(R.id.size);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemVideoSniffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemVideoSniffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_sniff, parent, false);
        // Runs only when attachToParent is true, after inflating with attach false, so the root is
        // added once; a null parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVideoSniffBinding bind(View rootView) {
        return new ItemVideoSniffBinding((FrameLayout) rootView);
    }
}
