/*
 * Inflates item_task and binds an ImageView and two TextViews (image, name and content) under a
 * FrameLayout root. All three are resolved once, when bind constructs the object.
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

/** View binding of {@code res/layout/item_task.xml}, as the Android build generates it. */
public final class ItemTaskBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView image;
    public final TextView name;
    public final TextView content;

    private ItemTaskBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each call walks the root's subtree; keeping the results in final fields avoids repeating
        // that walk on every use.
        this.image = rootView.findViewById(R.id.image);
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemTaskBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root is returned detached and without layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    public static ItemTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTaskBinding bind(View rootView) {
        // Throws ClassCastException unless the root is a FrameLayout.
        return new ItemTaskBinding((FrameLayout) rootView);
    }
}
