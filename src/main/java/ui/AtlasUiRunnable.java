/*
 * Main-thread step after a probe succeeds. It builds one list row from the URL and the probed
 * data: data[0] as name, data[2] as type and data[1] as size. The row goes into the
 * AtlasActivity's listmap, and shortVideoAdapter is told about the new last position.
 */
package ui;

import com.ralverel.lsjjslt.AtlasActivity;
import com.ralverel.lsjjslt.AtlasCallback;

import java.util.HashMap;

public final class AtlasUiRunnable implements Runnable {
    public final AtlasCallback callback;
    public final String url;
    public final String[] data;

    public AtlasUiRunnable(AtlasCallback callback, String url, String[] data) {
        this.callback = callback;
        this.url = url;
        this.data = data;
    }

    // Appends the probed item to the list; the size goes in last (the adapter parses it)
    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(AtlasCallback.stringDecrypt(""), url);
        map.put(AtlasCallback.stringDecrypt(""), data[0]);
        map.put(AtlasCallback.stringDecrypt(""), data[2]);
        map.put(AtlasCallback.stringDecrypt(""), data[1]);
        AtlasActivity owner = callback.owner;
        owner.listmap.add(map);
        // size() - 1 is correct only because the row was appended at the end.
        owner.shortVideoAdapter.notifyItemInserted(owner.listmap.size() - 1);
    }
}
