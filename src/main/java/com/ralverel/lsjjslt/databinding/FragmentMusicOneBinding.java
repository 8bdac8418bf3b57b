/*
 * Binds the first music fragment layout, whose root is itself a SmartRefreshLayout, so the
 * fragment can reach the refresh container and its list. inflate builds the tree and calls bind,
 * and getRoot returns the root.
 */
package com.ralverel.lsjjslt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lsjlsj.lsjrjkluluse666.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of {@code res/layout/fragment_music_one.xml}, as the Android build generates it. */
public final class FragmentMusicOneBinding implements ViewBinding {
    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout srl;
    public final RecyclerView rv;

    private FragmentMusicOneBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // The root is the refresh layout, so srl is assigned directly instead of looked up. srl
        // and getRoot() therefore return the same object.
        this.srl = rootView;
        this.rv = rootView.findViewById(R.id.rv);
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static FragmentMusicOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMusicOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_music_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMusicOneBinding bind(View rootView) {
        // A root that is not a SmartRefreshLayout makes this cast throw ClassCastException.
        return new FragmentMusicOneBinding((SmartRefreshLayout) rootView);
    }
}
