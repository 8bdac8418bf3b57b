/*
 * The static openBrowser is also used by other listeners. It builds a BrowserActivity intent from
 * the row and starts it from the clicked view's context.
 */
package listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralverel.lsjjslt.BrowserActivity;
import com.ralverel.lsjjslt.base.BaseAdapter;

import java.util.HashMap;

public final class ItemClickListener implements BaseAdapter.OnItemClickListener {
    public final int n;

    public ItemClickListener(int n) {
        this.n = n;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int position) {
        openBrowser(view, item);
    }

    // Opens the item in the in-app browser with its title and link, as the inform list does.
    public static void openBrowser(View view, HashMap<String, Object> item) {
        // The view's own context is used, so callers need not pass an activity.
        Context context = view.getContext();
        Intent intent = new Intent(context, BrowserActivity.class);
        // Values pass through String.valueOf, so a missing row entry is sent as the text "null".
        intent.putExtra(BrowserActivity.stringDecrypt("", 48), String.valueOf(item.get(BrowserActivity.stringDecrypt("", 48))));
        intent.putExtra(BrowserActivity.stringDecrypt("", 48), String.valueOf(item.get(BrowserActivity.stringDecrypt("", 48))));
        context.startActivity(intent);
    }
}
