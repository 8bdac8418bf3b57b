/*
 * Installs the app-list adapter on a RecyclerView and routes row taps to screen launches. run()
 * reads the owning AppListFragment through the callback, wraps its listmap in an AppListAdapter
 * and binds each tap to openItem. openItem is static, so SearchResultCallback reuses the same
 * routing. A row whose field matches a string from AppListFragment.stringDecrypt opens the folder
 * screen; every other row opens the details screen with row fields, a value built from pageUrl,
 * and the whole list as JSON.
 */
package androidx.core.content.res;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralverel.lsjjslt.AppDetailsActivity;
import com.ralverel.lsjjslt.LanzouFolderActivity;
import com.ralverel.lsjjslt.adapter.AppListAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;
import com.ralverel.lsjjslt.fragment.AppListFragment;
import com.ralverel.lsjjslt.fragment.AppListRefreshCallback;

import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;

public final class AppListUiRunnable implements Runnable {
    public final int n;
    public final AppListRefreshCallback cb;
    public final FragmentAppListBinding binding;

    public AppListUiRunnable(int n, AppListRefreshCallback cb, FragmentAppListBinding binding) {
        this.n = n;
        this.cb = cb;
        this.binding = binding;
    }

    @Override
    public final void run() {
        // The fragment is read when run() executes, not at construction, so the adapter gets
        // whatever listmap holds at that moment.
        AppListFragment fragment = cb.owner;
        // BaseAdapter keeps this exact list reference, so later additions to listmap show after a
        // notify without building a new adapter.
        BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(fragment.listmap);
        // The lambda reads str, position and list at tap time, so it sees the fragment's current
        // values rather than those from when the adapter was set.
        adapter.setOnItemClickListener((view, item, position) -> openItem(fragment.context, fragment.str, fragment.position, item, fragment.list));
        binding.rv.setAdapter(adapter);
    }

    // A folder entry opens the folder screen; a file opens its details with the extras AppDetailsActivity reads.
    public static void openItem(Activity activity, String pageUrl, int position, HashMap<String, Object> item, ArrayList<HashMap<String, Object>> list) {
        // String.valueOf turns a missing field into the text null instead of throwing, so a row
        // without that field falls through to the details branch.
        if (String.valueOf(item.get(AppListFragment.stringDecrypt("", 105))).equals(AppListFragment.stringDecrypt("", 105))) {
            Intent folder = new Intent(activity, LanzouFolderActivity.class);
            folder.putExtra(LanzouFolderActivity.stringDecrypt("", 115), String.valueOf(item.get(AppListFragment.stringDecrypt("", 105))));
            activity.startActivity(folder);
            // Returning here keeps folder rows from also starting the details screen.
            return;
        }
        Intent intent = new Intent(activity, AppDetailsActivity.class);
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), position);
        // Stores a row field with one substring removed through replace, which removes every
        // occurrence.
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), String.valueOf(item.get(AppDetailsActivity.stringDecrypt("", 100))).replace(AppDetailsActivity.stringDecrypt("", 100), ""));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), String.valueOf(item.get(AppDetailsActivity.stringDecrypt("", 100))));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), String.valueOf(item.get(AppDetailsActivity.stringDecrypt("", 100))));
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), AppDetailsActivity.stringDecrypt("", 100) + item.get(AppDetailsActivity.stringDecrypt("", 100)));
        // Concatenates a stringDecrypt piece, the FileSizeFormatter.between result over pageUrl,
        // another piece and a row field into one extra.
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), AppDetailsActivity.stringDecrypt("", 100) + FileSizeFormatter.between(pageUrl, AppDetailsActivity.stringDecrypt("", 100), AppDetailsActivity.stringDecrypt("", 100)) + AppDetailsActivity.stringDecrypt("", 100) + item.get(AppDetailsActivity.stringDecrypt("", 100)));
        // The whole list is sent as Gson JSON, so the details screen receives every row and not
        // just the tapped one.
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 100), new Gson().toJson(list));
        activity.startActivity(intent);
    }
}
