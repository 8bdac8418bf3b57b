/*
 * Binds the app-list fragment layout's views to public final fields resolved once from the root
 * FrameLayout. These give access to the SmartRefreshLayout, the list, a LinearLayout and sx.
 * inflate builds the tree, bind wraps it, and getRoot returns the root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.lsjlsj.lsjrjkluluse666.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of {@code res/layout/fragment_app_list.xml}, as the Android build generates it. */
public final class FragmentAppListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;
    public final LinearLayout layout;
    public final MaterialButton sx;

    /**
     * A field whose id is absent from this tree stays null.
     */
    private FragmentAppListBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.srl = rootView.findViewById(R.id.srl);
        this.rv = rootView.findViewById(R.id.rv);
        this.layout = rootView.findViewById(R.id.layout);
        this.sx = rootView.findViewById(R.id.sx);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAppListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A container passed with attachToParent false gives the root its layout params, while the
     * caller stays responsible for adding the view.
     */
    public static FragmentAppListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAppListBinding bind(View rootView) {
        // Throws ClassCastException if the view is not a FrameLayout.
        return new FragmentAppListBinding((FrameLayout) rootView);
    }
}
