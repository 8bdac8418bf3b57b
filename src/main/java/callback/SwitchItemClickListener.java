/*
 * Row click listener for the switch list. It passes the tapped view, row map and position to
 * SearchActivity.dispatchSwitchItemClick, together with the held activity and SwitchListAdapter,
 * so the handler can reach the adapter it came from.
 */
package callback;

import android.view.View;

import com.ralverel.lsjjslt.SearchActivity;
import com.ralverel.lsjjslt.adapter.SwitchListAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;

import java.util.HashMap;

public final class SwitchItemClickListener implements BaseAdapter.OnItemClickListener {
    public final SearchActivity activity;
    public final SwitchListAdapter adapter;

    public SwitchItemClickListener(SearchActivity activity, SwitchListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        SearchActivity.dispatchSwitchItemClick(activity, adapter, view, item, position);
    }
}
