/*
 * Forwards clicks on OneFragment's list, with the view, row and position, to the static
 * OneFragment.onItemClick, with the fragment as first argument.
 */
package listeners;

import android.view.View;

import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.fragment.OneFragment;

import java.util.HashMap;

public final class HomeToolClickListener implements BaseAdapter.OnItemClickListener {
    public final OneFragment fragment;

    public HomeToolClickListener(OneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        OneFragment.onItemClick(fragment, view, item, position);
    }
}
