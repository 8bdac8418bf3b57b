/*
 * Shows a two-column staggered grid of items fetched over HTTP in pages of 100, with
 * pull-to-refresh and load-more. onInitView registers listeners that go through the static refresh
 * and loadMore methods to refreshStickers and loadMoreStickers, which share pageOffset and
 * listmap. A refresh resets the offset, replaces listmap and installs a new adapter and layout
 * manager. A load-more advances the offset and appends the next page to the same listmap, so it
 * relies on an adapter set by an earlier successful refresh. lazyLoad starts the first refresh,
 * and every URL piece and request parameter comes from stringDecrypt.
 */
package com.ralverel.lsjjslt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.constraintlayout.core.state.StickerItemClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.lsjjslt.adapter.StickerAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.ResponseCallback;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {

    private HashMap<String,Object> map = new HashMap<>(); 
    /**
     * Holds every item shown so far; the adapter is built on this list, so items appended in
     * loadMoreStickers become visible through it.
     */
    private ArrayList<HashMap<String,Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recent load-more page, used to compute where the inserted range starts.
     */
    private ArrayList<HashMap<String,Object>> listmap1 = new ArrayList<>();
    /**
     * Appended to the end of each request URL; the no-argument constructor sets it to an empty
     * string.
     */
    private String string;
    /**
     * Offset of the next page in the remote list, moving in steps of 100 (0, 100, 200, ...).
     */
    private int pageOffset = 0;

    public StickerFragment() {
        this("");
    }

    public StickerFragment(String string) {
        this.string = string;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        // autoRefresh in lazyLoad also reaches this listener, so both a user pull and the first
        // display run refreshStickers.
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(StickerFragment.this, binding, binding.srl));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(StickerFragment.this, binding, binding.srl));
    }

    public static void loadMore(StickerFragment fragment, FragmentWallBinding binding, RefreshLayout refreshLayout) {
        fragment.loadMoreStickers(binding, refreshLayout);
    }

    public static void refresh(StickerFragment fragment, FragmentWallBinding binding, SmartRefreshLayout layout) {
        fragment.refreshStickers(binding, layout);
    }

    private void refreshStickers(FragmentWallBinding binding, RefreshLayout refreshLayout) {
        // Resetting to 0 makes a later load-more request offset 100 again, whatever was loaded
        // before.
        pageOffset = 0;
        HttpRequest request = new HttpRequest();
        // The URL is the offset placed between two decoded pieces, followed by the filter string
        // passed to the constructor.
        request.url = stringDecrypt("",35) + pageOffset + stringDecrypt("",35) + string;
        request.addParam(stringDecrypt("",35), stringDecrypt("",35));
        request.build()
            .enqueue(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int code, Object object) {
                    String response = (String) object;
                    // The refresh indicator is stopped before parsing, so it also stops when the
                    // body fails to parse.
                    binding.srl.finishRefresh(true);
                    try {
                        // Replaces listmap with a new list instead of clearing it, which is why a
                        // new adapter has to be created below.
                        listmap = new Gson().fromJson(response, new ListMapTypeToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new StickerAdapter(listmap);
                        adapter.setOnItemClickListener(new StickerItemClickListener(1));
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        // Each successful refresh registers another scroll listener with a new
                        // layout manager on the same RecyclerView.
                        binding.rv.addOnScrollListener(new ScrollListener(layoutManager));
                        binding.rv.setLayoutManager(layoutManager);
                        binding.rv.setItemAnimator(new DefaultItemAnimator());
                        binding.rv.setAdapter(adapter);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    binding.srl.finishRefresh(false);
                } 
            });
    }

    private void loadMoreStickers(FragmentWallBinding binding, RefreshLayout refreshLayout) {
        // Advanced before the request so the URL asks for the next page; onFailure moves it back.
        pageOffset += 100;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("",35) + pageOffset + stringDecrypt("",35) + string;
        request.addParam(stringDecrypt("",35), stringDecrypt("",35));
        request.build()
            .enqueue(new ResponseCallback(1) {
                @Override
                public void onSuccess(int code, Object object) {
                    String response = (String) object;
                    binding.srl.finishLoadMore(true);
                    try {
                        listmap1 = new Gson().fromJson(response, new ListMapTypeToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // Appends to the list the current adapter was built on, so only a range
                        // notification is needed instead of a new adapter.
                        listmap.addAll(listmap1);
                        RecyclerView.Adapter adapter = Objects.requireNonNull(binding.rv.getAdapter());
                        // With 100 items shown and a page of 100 received, listmap grows to 200
                        // and the range inserted is start 100, count 100.
                        adapter.notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // Undoes the advance, so after a failed request from offset 200 to 300 the
                    // next attempt asks for 300 again.
                    pageOffset -= 100;
                    binding.srl.finishLoadMore(false);
                }
            });
    }

    // Decodes a hex-encoded string that was scrambled with a chained XOR.
    public static String stringDecrypt(String input, int key) {
        try {
            // Two input characters make one byte, and integer division drops a trailing odd
            // character.
            int len = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each character's position in the lookup string gives one nibble: the first
                // character is the high four bits and the second the low four.
                data[i] = (byte) ((("").indexOf(hexChars[i * 2]) << 4) | ("").indexOf(hexChars[i * 2 + 1]));
            }
            // For key 35 (0x23), 0x23 ^ 0x71 gives 0x52 as the running XOR key.
            byte xorKey = (byte) (key ^ 0x71);
            data[0] ^= (byte) 0x2f;
            for (int i = 1; i < len; i++) {
                // Each byte is XORed with the byte before it, already decoded, and with xorKey, so
                // decoding has to run from left to right.
                data[i] ^= data[i - 1] ^ xorKey;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void lazyLoad() {
        // Fires the refresh listener set in onInitView, so the first page is requested only when
        // the base fragment calls lazyLoad.
        binding.srl.autoRefresh();
    }
}
