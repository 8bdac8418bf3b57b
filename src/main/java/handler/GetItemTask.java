/*
 * Probes url through GetResultTask and hands the result to an AtlasCallback bound to the owner
 * activity and that same URL.
 */
package handler;

import com.ralverel.lsjjslt.AtlasActivity;
import com.ralverel.lsjjslt.AtlasCallback;

import task.GetResultTask;

public final class GetItemTask implements Runnable {
    public final AtlasActivity owner;
    public final String url;

    public GetItemTask(int n, AtlasActivity owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        GetResultTask.probe(url, new AtlasCallback(owner, url));
    }
}
