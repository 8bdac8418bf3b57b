/*
 * Inflates item_music_songlist and holds its FrameLayout root together with one ImageView, image,
 * which is found by id when the binding is built.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_music_songlist.xml}, as the Android build generates it. */
public final class ItemMusicSonglistBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView image;

    private ItemMusicSonglistBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Single lookup; the field is null if the layout has no view with the id image.
        this.image = rootView.findViewById(R.id.image);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemMusicSonglistBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the root stays detached and has no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    public static ItemMusicSonglistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_music_songlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMusicSonglistBinding bind(View rootView) {
        // The cast rejects any root other than a FrameLayout with a ClassCastException.
        return new ItemMusicSonglistBinding((FrameLayout) rootView);
    }
}
