/*
 * Inflates item_down and exposes eight views under its FrameLayout root: two MaterialCardViews, an
 * ImageView, three TextViews, a ProgressBar and a MaterialButton. bind casts the root, and the
 * private constructor resolves every field by id in one pass. A binding is therefore complete once
 * returned and never queries the tree again.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_down.xml}, as the Android build generates it. */
public final class ItemDownBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final MaterialCardView cardview;
    public final MaterialCardView iconCard;
    public final ImageView imageview1;
    public final TextView name;
    public final TextView fileSize;
    public final TextView speed;
    public final ProgressBar progressBar;
    public final MaterialButton button;

    private ItemDownBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.cardview = rootView.findViewById(R.id.cardview);
        this.iconCard = rootView.findViewById(R.id.icon_card);
        this.imageview1 = rootView.findViewById(R.id.imageview1);
        this.name = rootView.findViewById(R.id.name);
        this.fileSize = rootView.findViewById(R.id.file_size);
        this.speed = rootView.findViewById(R.id.speed);
        // progressBar and button are plain references: progress and click handlers are set on
        // these objects directly, and the binding keeps no state of its own.
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.button = rootView.findViewById(R.id.button);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemDownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDownBinding bind(View rootView) {
        // Any root that is not a FrameLayout makes the cast throw ClassCastException before any
        // lookup runs.
        return new ItemDownBinding((FrameLayout) rootView);
    }
}
