/*
 * Inflates item_switch_list, whose root is a MaterialCardView, and exposes that card plus two
 * TextViews, name and content, found by id inside it.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/item_switch_list.xml}, as the Android build generates it. */
public final class ItemSwitchListBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final TextView name;
    public final TextView content;

    private ItemSwitchListBinding(MaterialCardView rootView) {
        this.rootView = rootView;
        // Searched from the card downward once, at construction; a missing id leaves the field
        // null.
        this.name = rootView.findViewById(R.id.name);
        this.content = rootView.findViewById(R.id.content);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemSwitchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSwitchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws from the addView call below.
        View root = inflater.inflate(R.layout.item_switch_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSwitchListBinding bind(View rootView) {
        // Unlike most item bindings here, the root must be a MaterialCardView; passing a
        // FrameLayout or any other view throws ClassCastException.
        return new ItemSwitchListBinding((MaterialCardView) rootView);
    }
}
