/*
 * Handles clicks on a LanzouFolderActivity list, reached through the LanzouFolderCallback whose
 * owner is that activity. It reads a page URL string extra from the activity's intent and passes
 * it, with the clicked row and the whole listmap, to AppListUiRunnable.openItem.
 */
package listener;

import android.view.View;

import androidx.core.content.res.AppListUiRunnable;

import com.ralverel.lsjjslt.LanzouFolderActivity;
import com.ralverel.lsjjslt.LanzouFolderCallback;
import com.ralverel.lsjjslt.base.BaseAdapter;

import java.util.HashMap;

public final class FolderItemClickListener implements BaseAdapter.OnItemClickListener {
    public final int n;
    public final LanzouFolderCallback cb;

    public FolderItemClickListener(int n, LanzouFolderCallback cb) {
        this.n = n;
        this.cb = cb;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        LanzouFolderActivity activity = this.cb.owner;
        // getStringExtra gives null when the intent lacks that extra.
        String pageUrl = activity.getIntent().getStringExtra(LanzouFolderActivity.stringDecrypt("", 115));
        AppListUiRunnable.openItem(activity, pageUrl, 0, item, activity.listmap);
    }
}
