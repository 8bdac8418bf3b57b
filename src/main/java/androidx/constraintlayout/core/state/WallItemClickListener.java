/*
 * Row click listener for wallpaper rows that passes the tapped view and row map to
 * ItemClickListener.openBrowser, ignoring the position argument.
 */
package androidx.constraintlayout.core.state;

import android.view.View;

import com.ralverel.lsjjslt.base.BaseAdapter;

import java.util.HashMap;

import listener.ItemClickListener;

public final class WallItemClickListener implements BaseAdapter.OnItemClickListener {
    public final int n;

    public WallItemClickListener(int n) {
        this.n = n;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        ItemClickListener.openBrowser(view, item);
    }
}
