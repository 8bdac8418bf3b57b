/*
 * Loads a start address plus the keyword in an AgentWeb view. For every network URL the page
 * loads, it runs a HEAD request on a pooled thread to read the status, content type and length.
 * Back on the main thread, addItem builds a row and hands it to the image, video or audio fragment
 * of the owning SearchActivity, chosen by type prefix. Rows are dropped if the activity no longer
 * points at this fragment.
 */
package com.ralverel.lsjjslt.fragment;

import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.SearchActivity;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentSniffWebBinding;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The sniffing page: shows the search page and sorts every resource it loads into the image, video and audio lists.
public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {

    public AgentWeb mAgentWeb;
    /**
     * Keyword appended to the start address in onInitView; empty when the no-argument constructor
     * is used.
     */
    private final String string;
    /**
     * Every URL already seen, so a resource the page loads many times is checked only once.
     */
    private final HashSet<String> sniffed = new HashSet<>();
    /**
     * Threads are created as needed, so many resources loading at once are probed in parallel.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // The network-URL test runs first, so other schemes are never stored; add returns
            // false for a repeat, which stops a second probe.
            if (URLUtil.isNetworkUrl(url) && sniffed.add(url)) {
                sniff(url);
            }
        }

    };

    public SniffWebFragment() {
        this("");
    }

    public SniffWebFragment(String keyword) {
        this.string = keyword;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(binding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(activity.getResources().getColor(R.color.color_primary))
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(SearchActivity.stringDecrypt("", 120) + string);
    }

    @Override
    public void lazyLoad() {
    }

    // Reads the resource's type and length off the main thread, then lists it on the main thread.
    private void sniff(String url) {
        // context is read now, on the main thread, so the worker and addItem use the activity this
        // fragment had when the URL was seen.
        FragmentActivity activity = context;
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // HEAD asks for headers only, so the type and length are known without downloading
                // the body.
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                String mime = connection.getContentType();
                // String.valueOf turns a missing Content-Type into the text "null", which matches
                // none of the prefixes in addItem, so such resources are never listed.
                String type = String.valueOf(mime);
                // -1 when the server gives no length; addItem clamps it to 0.
                long length = connection.getContentLengthLong();
                connection.disconnect();
                // The status was read before disconnect; only 2xx replies are listed, so redirects
                // and errors are dropped.
                if (code < 200 || code > 299) {
                    return;
                }
                String name = URLUtil.guessFileName(url, null, mime);
                // The row is added on the UI thread because add() changes the fragments' lists and
                // notifies their adapters.
                activity.runOnUiThread(() -> addItem((SearchActivity) activity, url, name, type, length));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void addItem(SearchActivity activity, String url, String name, String type, long length) {
        // Results that arrive after the activity has switched to another SniffWebFragment are
        // discarded.
        if (activity.sniffWebFragment != this) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(SearchActivity.stringDecrypt("", 120), url);
        map.put(SearchActivity.stringDecrypt("", 120), name);
        // the size goes last: the lists parse it as a number
        map.put(SearchActivity.stringDecrypt("", 120), String.valueOf(Math.max(length, 0)));
        // The first matching prefix wins, and a type matching none of the three is dropped.
        if (type.startsWith(SearchActivity.stringDecrypt("", 120))) {
            activity.sniffImageFragment.add(map);
        } else if (type.startsWith(SearchActivity.stringDecrypt("", 120))) {
            activity.sniffVideoFragment.add(map);
        } else if (type.startsWith(SearchActivity.stringDecrypt("", 120))) {
            activity.sniffAudioFragment.add(map);
        }
    }
}
