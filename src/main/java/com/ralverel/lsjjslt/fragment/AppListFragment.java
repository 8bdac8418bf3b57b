/*
 * Shows a refreshable, pageable list built from a scraped web page. A refresh clears the lists,
 * seeds them with the pinned entries given at construction, fetches the page at str, and pulls
 * eight request parameters and any folder entries out of its text. It then posts those parameters
 * to a second endpoint whose callback receives the fragment. Loading more bumps the stored page
 * number, refetches the page and repeats the post with another callback, rolling the page back on
 * failure. Listener and task classes reach the private loaders through static wrappers, and a
 * next-page load reuses the parameter fields left by the last full load.
 */
package com.ralverel.lsjjslt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import actions.RetryClickListener;
import http.HttpRequest;
import http.PostRequest;
import handlers.LoadFailedRunnable;
import refresh.RefreshListener;
import tasks.FragmentTask;
import tasks.LoadMoreListener;
import util.ResponseCallback;
import util.FileSizeFormatter;

public class AppListFragment extends BaseFragment<FragmentAppListBinding>{
    @Override
    public void lazyLoad() {
    }
    /**
     * Used as the URL of the page fetched on every load; a segment cut from it also forms the path
     * of the post request.
     */
    public String str;
    public int position;
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Filled from the page text by loadAppList and sent unchanged by loadNextPage, except pg,
     * which loadNextPage moves up or down by one.
     */
    private String lx,fid,uid,pg,rep,t,k,up;
    /**
     * Combined list rebuilt on each full load: pinned app_top entries first, then any folder
     * entries parsed from the page.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    HashMap<String, Object> map1 = new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * The framework recreates fragments through the public no-argument constructor, so this
     * delegates with an empty URL, position 0 and no pinned entries.
     */
    public AppListFragment() {
        this("", 0, new ArrayList<>());
    }

    public AppListFragment(String str, int position, ArrayList<HashMap<String, Object>> app_top) {
        this.str = str;
        this.position = position;
        // Keeps the caller's list object itself, so later changes to it show up in the next
        // refresh.
        this.app_top=app_top;
    }
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity context) {
        // A cache this large keeps almost every row view built rather than recycling it.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new RefreshListener(this, binding, 0));
        binding.srl.setOnLoadMoreListener(new LoadMoreListener(1, this, binding));
        binding.sx.setOnClickListener(new RetryClickListener(5, binding));
        // Starts a refresh with zero delay, which runs the refresh listener and so the first load.
        binding.srl.autoRefresh(0);

    }
    private void loadAppList(FragmentAppListBinding binding) {
        // Clearing first means a repeated refresh rebuilds the lists instead of appending
        // duplicates.
        listmap.clear();
        list.clear();
        folder.clear();
        listmap.addAll(app_top);
        HttpRequest request = new HttpRequest();
        request.url = str;
        // The header name comes from stringDecrypt with seed 105; the value is the device's
        // default WebView user agent.
        request.addHeader(stringDecrypt("", 105), WebSettings.getDefaultUserAgent(requireContext()));
        request.build().enqueue(new ResponseCallback(1) {
            @Override
            public final void onSuccess(int what, Object response) {
                String strr = (String) response;
                try {
                    // requireContext throws IllegalStateException once the fragment is detached;
                    // the outer catch takes it, so parsing stops and no post is sent.
                    requireContext();
                    // Most parameters are read from this section rather than the whole page, which
                    // keeps markers elsewhere in the page from matching.
                    String content = FileSizeFormatter.between(strr, decrypt(""), decrypt(""));
                    requireContext();
                    lx = FileSizeFormatter.between(content, decrypt(""), decrypt(""));
                    requireContext();
                    fid = FileSizeFormatter.between(content, decrypt(""), decrypt(""));
                    requireContext();
                    uid = FileSizeFormatter.between(content, decrypt(""), decrypt(""));
                    requireContext();
                    requireContext();
                    // Two steps: a name is first cut from the section, then the value is searched
                    // in the full page after that name plus a suffix; t and k below follow the
                    // same pattern.
                    pg = FileSizeFormatter.between(strr, FileSizeFormatter.between(content, decrypt(""), decrypt("")) + decrypt(""), decrypt(""));
                    requireContext();
                    rep = FileSizeFormatter.between(content, decrypt(""), decrypt(""));
                    requireContext();
                    requireContext();
                    t = FileSizeFormatter.between(strr, FileSizeFormatter.between(content, decrypt(""), decrypt("")) + decrypt(""), decrypt(""));
                    requireContext();
                    requireContext();
                    k = FileSizeFormatter.between(strr, FileSizeFormatter.between(content, decrypt(""), decrypt("")) + decrypt(""), decrypt(""));
                    requireContext();
                    up = FileSizeFormatter.between(content, decrypt(""), decrypt(""));
                    // A separate try means a folder-parsing error only drops the folder entries;
                    // the post request below still goes out.
                    try {
                        if (strr.contains(decrypt(""))) {
                            // The page text after a marker is split into one chunk per folder
                            // entry.
                            String[] folder1 = FileSizeFormatter.between(strr, decrypt(""), "").split(decrypt(""));
                            if (folder1.length!=0){
                                // The loop variable hides the folder field, which is why the add
                                // below names AppListFragment.this.folder.
                                for (String folder : folder1) {
                                    HashMap<String, Object> mapss = new HashMap<>();
                                    mapss.put(decrypt(""), FileSizeFormatter.between(folder, decrypt(""), decrypt("")));
                                    mapss.put(decrypt(""), FileSizeFormatter.between(folder, decrypt(""), decrypt("")));
                                    mapss.put(decrypt(""), FileSizeFormatter.between(folder, decrypt(""), decrypt("")));
                                    // Every folder entry gets the same fixed value under this key,
                                    // alongside three fields cut from its chunk.
                                    mapss.put(decrypt(""), decrypt(""));
                                    AppListFragment.this.folder.add(mapss);
                                }
                                // After the loop the name folder again means the field, so all
                                // parsed folder maps land after the pinned entries.
                                listmap.addAll(folder);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PostRequest postRequest = new PostRequest();
                    // The post URL is a fixed prefix and suffix around a piece cut from str.
                    postRequest.url = decrypt("") + FileSizeFormatter.between(str, decrypt(""), decrypt("")) + decrypt("");
                    postRequest.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(context));
                    postRequest.addParam(decrypt(""), lx);
                    postRequest.addParam(decrypt(""), fid);
                    postRequest.addParam(decrypt(""), uid);
                    postRequest.addParam(decrypt(""), pg);
                    postRequest.addParam(decrypt(""), rep);
                    postRequest.addParam(decrypt(""), t);
                    postRequest.addParam(decrypt(""), k);
                    postRequest.addParam(decrypt(""), up);
                    // The refresh callback is given the fragment, and the public lists above are
                    // reachable through it.
                    postRequest.build().enqueue(new AppListRefreshCallback(AppListFragment.this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Decodes a hex-encoded, xor-chained string
            public static String decrypt(String encoded) {
                try {
                    int length = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[length];
                    for (int index = 0; index < length; index++) {
                        int pos = index * 2;
                        int high = "".indexOf(chars[pos]) << 4;
                        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                    }
                    // Each decoded byte is the previous decoded byte xor the current raw byte xor
                    // the key; with a previous byte 0x41, raw byte 0x10 and key 67 (0x43), the
                    // result is 0x12.
                    byte key = (byte) 67;
                    // Only the first byte is xored with the constant 2; every later byte depends
                    // on the one before it.
                    byte last = (byte) (bytes[0] ^ 2);
                    bytes[0] = last;
                    for (int index = 1; index < length; index++) {
                        last = (byte) (last ^ bytes[index] ^ key);
                        bytes[index] = last;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final void onComplete() {
                // Runs LoadFailedRunnable in mode 0 on the UI thread once the request completes,
                // since view changes must happen there.
                context.runOnUiThread(new LoadFailedRunnable(0, binding));
            }
        });
    }

    private void loadInBackground(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        // A new single-thread executor per call runs one FragmentTask off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new FragmentTask(1, this, binding));
        // shutdown lets the queued task finish, then releases the executor's thread.
        executor.shutdown();
    }

    private void loadNextPage(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        try {
            // The page is advanced before any request, so both requests use the new value; with pg
            // "2" this sends "3".
            pg = String.valueOf(Integer.parseInt(pg) + 1);
            HttpRequest request = new HttpRequest();
            request.url = str;
            request.addHeader(stringDecrypt("", 105), WebSettings.getDefaultUserAgent(requireContext()));
            request.build().enqueue(new ResponseCallback(1) {
                @SuppressLint("NewApi")
                @Override
                public final void onSuccess(int what, Object response) {
                    String strr = (String) response;
                    try {
                        // Detachment throws here, and the catch then calls onFailure, which undoes
                        // the page increment.
                        requireContext();
                        FileSizeFormatter.between(strr, decrypt(""), decrypt(""));
                        PostRequest postRequest = new PostRequest();
                        postRequest.url = decrypt("") + FileSizeFormatter.between(str, decrypt(""), decrypt("")) + decrypt("");
                        postRequest.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(context));
                        postRequest.addParam(decrypt(""), lx);
                        postRequest.addParam(decrypt(""), fid);
                        postRequest.addParam(decrypt(""), uid);
                        postRequest.addParam(decrypt(""), pg);
                        postRequest.addParam(decrypt(""), rep);
                        postRequest.addParam(decrypt(""), t);
                        postRequest.addParam(decrypt(""), k);
                        postRequest.addParam(decrypt(""), up);
                        // A different callback from the full load, so results go to the more-items
                        // path rather than replacing the list.
                        postRequest.build().enqueue(new MoreAppListCallback(AppListFragment.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decodes a hex-encoded, xor-chained string
                public static String decrypt(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        // Same chain as the refresh callback's decoder, but with key 65 and
                        // first-byte mask 0x57.
                        byte key = (byte) 65;
                        byte last = (byte) (bytes[0] ^ 0x57);
                        bytes[0] = last;
                        for (int index = 1; index < length; index++) {
                            last = (byte) (last ^ bytes[index] ^ key);
                            bytes[index] = last;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure() {
                    // Undoes the earlier increment so the next attempt asks for the same page
                    // again; "3" goes back to "2".
                    pg = String.valueOf(Integer.parseInt(pg) - 1);
                    binding.srl.finishLoadMore(false);
                }

                @Override
                public final void onComplete() {
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Reached when pg is null or not a number; the increment never happened, so there is
            // nothing to roll back, only the load-more spinner to stop with a failure.
            binding.srl.finishLoadMore(false);
        }
    }

    private static void retry(FragmentAppListBinding binding, View view) {
        // Hides the layout before restarting the refresh, which reruns the whole load chain.
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }

    // Decodes a hex-encoded, xor-chained string using the given key
    public static String stringDecrypt(String encoded, int keySeed) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The xor key is derived from the seed; seed 105 (0x69) xor 0x0C gives 0x65, which is
            // 101.
            byte key = (byte) (keySeed ^ 0xc);
            // The first byte is xored with 5 alone, and the chain then runs as in the nested
            // decoders.
            byte last = (byte) (bytes[0] ^ 5);
            bytes[0] = last;
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ key);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the listener and task classes
    public static void callLoadInBackground(AppListFragment fragment, FragmentAppListBinding binding, SmartRefreshLayout layout) {
        // Lets a task or listener start a background load without access to the private method.
        fragment.loadInBackground(binding, layout);
    }

    public static void callRetry(FragmentAppListBinding binding, View view) {
        // Static wrapper so a click listener can reset the view and restart the refresh.
        retry(binding, view);
    }

    public static void callLoadNextPage(AppListFragment fragment, FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        // Called when more items are requested; it depends on pg and the other fields from an
        // earlier full load.
        fragment.loadNextPage(binding, refreshLayout);
    }

    public static void callLoadAppList(AppListFragment fragment, FragmentAppListBinding binding) {
        // Starts the full load that resets the lists and refills the shared parameter fields.
        fragment.loadAppList(binding);
    }

}
