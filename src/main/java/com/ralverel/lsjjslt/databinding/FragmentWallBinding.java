/*
 * Binds fragment_wall, whose SmartRefreshLayout root is reachable as getRoot or srl and holds a
 * RecyclerView that is found once by the id rv.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of {@code res/layout/fragment_wall.xml}, as the Android build generates it. */
public final class FragmentWallBinding implements ViewBinding {
    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;

    private FragmentWallBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // Same instance as rootView: the refresh layout is the layout's outermost element, so no
        // findViewById call is needed.
        this.srl = rootView;
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentWallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is created with parent only to get its layout params. The attach step below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWallBinding bind(View rootView) {
        return new FragmentWallBinding((SmartRefreshLayout) rootView);
    }
}
