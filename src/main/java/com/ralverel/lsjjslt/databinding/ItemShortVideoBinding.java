/*
 * Inflates item_short_video and exposes five views under its FrameLayout root: an ImageView, the
 * MaterialCardView playCard and three TextViews. bind casts the root, and the constructor fills
 * every field in one pass. Each binding instance therefore stays tied to the one view tree it was
 * built from.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_short_video.xml}, as the Android build generates it. */
public final class ItemShortVideoBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView image;
    public final MaterialCardView playCard;
    public final TextView name;
    public final TextView size;
    public final TextView content;

    private ItemShortVideoBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        // Typed as MaterialCardView, so the implicit cast throws ClassCastException if the view
        // with id play_card is of another class.
        this.playCard = rootView.findViewById(R.id.play_card);
        this.name = rootView.findViewById(R.id.name);
        this.size = rootView.findViewById(R.id.size);
        this.content = rootView.findViewById(R.id.content);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemShortVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemShortVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params only; attaching is done separately, so it
        // happens at most once.
        View root = inflater.inflate(R.layout.item_short_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemShortVideoBinding bind(View rootView) {
        return new ItemShortVideoBinding((FrameLayout) rootView);
    }
}
