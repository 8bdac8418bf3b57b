/*
 * Main-thread step for the short-video screen. It turns a successful probe into a row holding the
 * URL, then data[0], data[2] and data[1], and appends that row to the adapter's own data list.
 */
package ui;

import com.ralverel.lsjjslt.ShortVideoCallback;
import com.ralverel.lsjjslt.adapter.ShortVideoAdapter;

import java.util.HashMap;

public final class ShortVideoUiRunnable implements Runnable {
    public final ShortVideoCallback callback;
    public final String url;
    public final String[] data;

    public ShortVideoUiRunnable(ShortVideoCallback callback, String url, String[] data) {
        this.callback = callback;
        this.url = url;
        this.data = data;
    }

    // Appends the probed item to the list; the size goes in last (the adapter parses it)
    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ShortVideoCallback.stringDecrypt(""), url);
        map.put(ShortVideoCallback.stringDecrypt(""), data[0]);
        map.put(ShortVideoCallback.stringDecrypt(""), data[2]);
        map.put(ShortVideoCallback.stringDecrypt(""), data[1]);
        ShortVideoAdapter adapter = callback.owner.shortVideoAdapter;
        // Adding to adapter.data and then notifying size() - 1 keeps the adapter in step. Unlike
        // the atlas runnable, the list belongs to the adapter, not the activity.
        adapter.data.add(map);
        adapter.notifyItemInserted(adapter.data.size() - 1);
    }
}
