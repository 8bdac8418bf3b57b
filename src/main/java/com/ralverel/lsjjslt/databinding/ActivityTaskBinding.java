/*
 * Gives the task activity layout's back button and list as fields resolved once from the root
 * LinearLayout. inflate builds the tree, bind wraps it, and getRoot returns the root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;

/** View binding of {@code res/layout/activity_task.xml}, as the Android build generates it. */
public final class ActivityTaskBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView back;
    public final RecyclerView rv;

    /**
     * Both lookups search the whole tree, and a missing id leaves that field null.
     */
    private ActivityTaskBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it directly.
     */
    public static ActivityTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskBinding bind(View rootView) {
        // Throws ClassCastException if the view is not a LinearLayout.
        return new ActivityTaskBinding((LinearLayout) rootView);
    }
}
