/*
 * Binds the text dialog layout's views to public final fields resolved once from the root
 * ConstraintLayout. inflate builds the tree and calls bind, which casts and wraps it, and getRoot
 * returns that root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/dialog_text.xml}, as the Android build generates it. */
public final class DialogTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View line;
    public final TextView subTitle;
    public final MaterialButton button1;
    public final MaterialButton button2;

    /**
     * The lookups are independent of each other. An id missing from this layout leaves its field
     * null without an error here.
     */
    private DialogTextBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.line = rootView.findViewById(R.id.line);
        this.subTitle = rootView.findViewById(R.id.sub_title);
        this.button1 = rootView.findViewById(R.id.button1);
        this.button2 = rootView.findViewById(R.id.button2);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogTextBinding inflate(LayoutInflater inflater) {
        // A null parent returns a detached root with no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static DialogTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTextBinding bind(View rootView) {
        // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
        return new DialogTextBinding((ConstraintLayout) rootView);
    }
}
