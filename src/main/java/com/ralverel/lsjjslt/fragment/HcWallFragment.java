/*
 * Loads an HTML page through an HtmlWebView, cuts the markup into per-item chunks, and shows them
 * as a two-column staggered grid through HcWallAdapter. onInitView creates the web view and wires
 * its callback before lazyLoad triggers an automatic refresh. Each refresh resets the page to 1
 * and builds the URL from the constructor's string and the page number. The returned HTML comes
 * back through the callback into renderHtml, which refills listmap and rebuilds the grid.
 */
package com.ralverel.lsjjslt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.lsjjslt.adapter.HcWallAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;

import parse.HtmlParseException;
import util.FileSizeFormatter;
import web.HtmlWebView;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
    //十六进制解码后逐字节异或还原字符串
    public static String stringDecrypt(String encryptedText, int m) {
        try {
            String key = "";
            String key1 = "";

            int length = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int nibble1 = key1.indexOf(hexChars[i * 2]) << 4;
                int nibble2 = key1.indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (nibble1 | nibble2);
            }

            // For the calls here, m = 122 gives 0x7a ^ 0x1d = 0x67 (103). The masks differ from
            // FourFragment's copy, so the two classes do not decode each other's input.
            int m0 = (byte) (m ^ 0x1d);

            int prev = (byte) (bytes[0] ^ 0x4c);
            bytes[0] = (byte) prev;

            for (int i = 1; i < length; i++) {
                byte current = (byte) (prev ^ bytes[i] ^ m0);
                bytes[i] = current;
                prev = current;
            }

            return new String(bytes, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    private String string;

    private HtmlWebView webView;
    /**
     * Reused across refreshes and cleared at the start of each successful render.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Starts at 1 and is placed into the request URL.
     */
    private int page = 1;

    /**
     * Android recreates fragments through a public no-argument constructor; this one delegates to
     * the one-argument constructor.
     */
    public HcWallFragment() {
        this("");
    }

    public HcWallFragment(String str) {
        this.string = str;
    }

    @Override
    public void onInitView(Bundle saveInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        webView = new HtmlWebView(context);
        // Keeps up to 9999 off-screen item views bound instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(this::reloadFirstPage);
        webView.setHtmlCallback(html -> renderHtml(binding, html));
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    private void reloadFirstPage(RefreshLayout refreshLayout) {
        page = 1;
        // The URL is three fixed pieces joined around the path segment and the page number.
        webView.loadUrl(stringDecrypt("",122) + string + stringDecrypt("",122) + page + stringDecrypt("",122));
    }

    private static void handleItemClick(View v, HashMap m, int i) {
    }

    private boolean renderHtml(FragmentWallBinding binding, String homePage) {
        // Null or empty HTML ends the refresh as failed and leaves the current grid untouched.
        if (TextUtils.isEmpty(homePage)) {
            binding.srl.finishRefresh(false);
        } else {
            // The refresh is marked successful before parsing, so a later parse error still shows
            // as a success.
            binding.srl.finishRefresh(true);
            try {
                listmap.clear();
                // between extracts the list section, and split breaks it into one chunk per item.
                String[] string = FileSizeFormatter.between(homePage, stringDecrypt("",122), "")
                        .split(stringDecrypt("",122));
                if (string.length != 0) {
                    for (String strings : string) {
                        HashMap<String, Object> map = new HashMap<>();
                        // Each map holds three fields, each cut from the chunk between its own
                        // pair of markers.
                        map.put(stringDecrypt("",122), FileSizeFormatter.between(strings, stringDecrypt("",122), stringDecrypt("",122)));
                        map.put(stringDecrypt("",122), FileSizeFormatter.between(strings, stringDecrypt("",122), stringDecrypt("",122)));
                        map.put(stringDecrypt("",122), FileSizeFormatter.between(strings, stringDecrypt("",122), stringDecrypt("",122)));
                        listmap.add(map);
                    }
                }

                // A new adapter and layout manager are created on every render, which resets the
                // scroll position; AutoTransition animates the swap.
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                BaseAdapter adapter = new HcWallAdapter(listmap);
                adapter.setOnItemClickListener(HcWallFragment::handleItemClick);
                StaggeredGridLayoutManager s = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // With no gap handling, items are not moved between columns to fill gaps.
                s.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                binding.rv.setLayoutManager(s);
                binding.rv.setItemAnimator(new DefaultItemAnimator());
                binding.rv.setAdapter(adapter);
            } catch (HtmlParseException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Returns true whether or not the HTML was usable.
        return true;
    }
}
