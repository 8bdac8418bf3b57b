/*
 * Ignores the position and hands the view and row to ItemClickListener.openBrowser.
 */
package kotlinx.coroutines.internal;

import android.view.View;

import com.ralverel.lsjjslt.base.BaseAdapter;

import java.util.HashMap;

import listener.ItemClickListener;

public final class HlxSqAppItemClickListener implements BaseAdapter.OnItemClickListener {
    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        ItemClickListener.openBrowser(view, item);
    }
}
