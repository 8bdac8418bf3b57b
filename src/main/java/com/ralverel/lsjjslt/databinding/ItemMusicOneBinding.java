/*
 * Inflates item_music_one and binds two TextViews, song and singer, under a FrameLayout root.
 * inflate defers all lookups to bind and the constructor.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_music_one.xml}, as the Android build generates it. */
public final class ItemMusicOneBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView song;
    public final TextView singer;

    private ItemMusicOneBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Resolved once; a layout without these ids leaves the fields null, which only shows when
        // a caller touches them.
        this.song = rootView.findViewById(R.id.song);
        this.singer = rootView.findViewById(R.id.singer);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemMusicOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMusicOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root the parent's layout params,
        // while the add, if any, is left to the branch below.
        View root = inflater.inflate(R.layout.item_music_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMusicOneBinding bind(View rootView) {
        return new ItemMusicOneBinding((FrameLayout) rootView);
    }
}
