/*
 * Inflates item_app_manager and caches five views from its FrameLayout root: an ImageView, three
 * TextViews and the SlantedTextView st. Each is found by id once, in the constructor.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.haozhang.lib.SlantedTextView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_app_manager.xml}, as the Android build generates it. */
public final class ItemAppManagerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imgIcon;
    public final TextView name;
    public final TextView versionName;
    public final TextView size;
    public final SlantedTextView st;

    private ItemAppManagerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.imgIcon = rootView.findViewById(R.id.img_icon);
        this.name = rootView.findViewById(R.id.name);
        this.versionName = rootView.findViewById(R.id.version_name);
        this.size = rootView.findViewById(R.id.size);
        // findViewById's result is cast to the field's type on assignment, so this throws
        // ClassCastException if the view with id st is not a SlantedTextView.
        this.st = rootView.findViewById(R.id.st);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params derived from a container; the
     * three-argument form with a parent supplies them.
     */
    public static ItemAppManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAppManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAppManagerBinding bind(View rootView) {
        // Building from an existing view skips inflation but still repeats all five lookups.
        return new ItemAppManagerBinding((FrameLayout) rootView);
    }
}
