/*
 * Forwards every click on the ThreeFragment list to the static ThreeFragment.onItemClick, with the
 * fragment first, then the view, the row map and the position.
 */
package handlers;

import android.view.View;

import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.fragment.ThreeFragment;

import java.util.HashMap;

public final class InformItemClickListener implements BaseAdapter.OnItemClickListener {
    public final int n;
    public final ThreeFragment fragment;

    public InformItemClickListener(int n, ThreeFragment fragment) {
        this.n = n;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        ThreeFragment.onItemClick(fragment, view, item, position);
    }
}
