/*
 * Shows a paged grid of items loaded over HTTP, with pull-to-refresh and load-more on binding.srl.
 * A refresh resets pageOffset to 0 and builds a URL from decrypted pieces, the package text and
 * the offset. Its callback parses a nested JSON response into listmap and installs a fresh
 * WallOneAdapter. Load-more advances the offset by 30, appends the next page to listmap and
 * notifies the existing adapter, rolling the offset back on failure. The is flag picks between two
 * variants that differ in decode constants, click handler and column count. Because loadMore needs
 * the adapter that a refresh sets, a successful refresh has to come before any load-more.
 */
package com.ralverel.lsjjslt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.lsjjslt.adapter.WallOneAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import util.ResponseCallback;
import handlers.ItemClickHandler;

public class WallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Holds the last parsed response and is overwritten twice per response: first with the outer
     * object, then with the inner object found under one of its keys.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The rows the current adapter was built from. A refresh replaces both this list and the
     * adapter; load-more appends to it in place and reports the new rows by index.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * The package text placed in the middle of every request URL.
     */
    private String string;
    /**
     * Chooses the request and layout variant: true gives a 2-column grid with ItemClickHandler,
     * false a 3-column grid with WallItemClickListener.
     */
    private boolean is;
    /**
     * The paging offset written into the URL. Refresh sets it to 0, each load-more adds 30, and a
     * failed load-more subtracts 30 again: 0, then 30, then 60.
     */
    private int pageOffset = 0;
    /**
     * Only the most recent load-more page, kept apart so its size gives the inserted range.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    /**
     * Delegates with no package text and is = false, so this instance uses the 3-column variant.
     */
    public WallFragment() {
        this("", false);
    }

    public WallFragment(String packagename, boolean itemtype) {
        string = packagename;
        is = itemtype;
    }

    @Override
    public void lazyLoad() {
        // Starts the refresh listener through autoRefresh, so the first page is loaded by the same
        // path as a manual pull.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentWallBinding binding, FragmentActivity activity) {
        // Keeps up to 9999 off-screen item views cached instead of rebinding them while scrolling.
        binding.rv.setItemViewCacheSize(9999);

        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Reset before the URL is built, so every refresh requests the first page.
            pageOffset = 0;
            HttpRequest request;
            if (is) {
                HttpRequest materialBuilder =
                        new HttpRequest();
                // The URL is a decrypted piece, the package text, another piece, the current
                // offset and a last piece, each piece decoded with key 0x2A.
                materialBuilder.url =
                        stringDecrypt(
                                        "",
                                        0x2A)
                                + string
                                + stringDecrypt(
                                        "",
                                        0x2A)
                                + pageOffset
                                + stringDecrypt(
                                        "",
                                        0x2A);
                // build() produces the request that is enqueued. The callback below runs once the
                // response arrives.
                request = materialBuilder.build();
                request.enqueue(
                        new ResponseCallback(1) {

                            @Override
                            @SuppressLint("SimpleDateFormat")
                            public void onSuccess(int responseCode, Object response) {
                                String response1 = (String) response;
                                // Marked finished before parsing, so a malformed response still
                                // stops the refresh indicator and reports success.
                                binding.srl.finishRefresh(true);
                                try {

                                    // Parses the raw body into the outer map, which the next step
                                    // replaces with its nested object.
                                    map = new Gson().fromJson(response1, new MapTypeToken().getType());
                                    // The nested value is re-serialized and parsed again so that
                                    // Gson returns a typed map instead of an untyped object.
                                    map =
                                            new Gson()
                                                    .fromJson(
                                                            new Gson()
                                                                    .toJson(map.get(decodeString("")))
                                                            ,
                                                            new MapTypeToken()
                                                                    .getType());
                                    // The list under a second key of the inner map becomes the new
                                    // listmap through the same JSON round trip.
                                    listmap =
                                            new Gson()
                                                    .fromJson(
                                                            new Gson()
                                                                    .toJson(map.get(decodeString("")))
                                                            ,
                                                            new ListMapTypeToken()
                                                                    .getType());
                                    // Animates the change in the list's layout caused by swapping
                                    // in the new adapter.
                                    TransitionManager.beginDelayedTransition(
                                            binding.rv, new AutoTransition());
                                    // A new adapter on every refresh replaces all rows shown
                                    // before.
                                    BaseAdapter adapter = new WallOneAdapter(listmap);

                                    adapter.setOnItemClickListener(
                                            new ItemClickHandler(
                                                    1));
                                    // Two columns in this variant; the other branch uses three.
                                    binding.rv.setLayoutManager(
                                            new GridLayoutManager(context, 2));
                                    binding.rv.setAdapter(adapter);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Hex text, then a chained XOR
                            public static String decodeString(String str) {
                                // Decodes keys for this callback only. Its constants differ from
                                // the other copies, so a string works only with the copy whose
                                // constants it was encoded for.
                                try {
                                    int len = str.length() / 2;
                                    char[] chars = str.toCharArray();
                                    byte[] bytes = new byte[len];
                                    for (int i = 0; i < len; i++)
                                        bytes[i] =
                                                (byte)
                                                        ("".indexOf(chars[i * 2]) << 4
                                                                | "".indexOf(chars[i * 2 + 1]));
                                    // Mask 11 and first-byte constant 0xc belong to this copy
                                    // alone.
                                    byte mask = (byte) 11;
                                    byte previous = (byte) (bytes[0] ^ 0xc);
                                    bytes[0] = previous;
                                    for (int i = 1; i < len; i++) {
                                        previous = (byte) (previous ^ bytes[i] ^ mask);
                                        bytes[i] = previous;
                                    }
                                    return new String(bytes, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            public void onFailure() {
                                // Stops the indicator as failed and leaves the list and adapter
                                // unchanged.
                                binding.srl.finishRefresh(false);
                            }
                        });
            } else {
                // Builds its URL and parses its response the same way as the is branch. It differs
                // in decode constants, click listener and column count.
                HttpRequest materialBuilder =
                        new HttpRequest();
                materialBuilder.url =
                        stringDecrypt(
                                        "",
                                        0x2A)
                                + string
                                + stringDecrypt(
                                        "",
                                        0x2A)
                                + pageOffset
                                + stringDecrypt(
                                        "",
                                        0x2A);
                request = materialBuilder.build();
                request.enqueue(
                        new ResponseCallback(1) {

                            @Override
                            @SuppressLint("SimpleDateFormat")
                            public void onSuccess(int responseCode, Object response) {
                                String response1 = (String) response;
                                binding.srl.finishRefresh(true);
                                try {

                                    map = new Gson().fromJson(response1, new MapTypeToken().getType());
                                    map =
                                            new Gson()
                                                    .fromJson(
                                                            new Gson()
                                                                    .toJson(map.get(decodeString("")))
                                                            ,
                                                            new MapTypeToken()
                                                                    .getType());
                                    listmap =
                                            new Gson()
                                                    .fromJson(
                                                            new Gson()
                                                                    .toJson(map.get(decodeString("")))
                                                            ,
                                                            new ListMapTypeToken()
                                                                    .getType());
                                    TransitionManager.beginDelayedTransition(
                                            binding.rv, new AutoTransition());
                                    BaseAdapter adapter = new WallOneAdapter(listmap);
                                    adapter.setOnItemClickListener(
                                            new androidx.constraintlayout.core.state.WallItemClickListener(2));
                                    // Three columns in this variant.
                                    binding.rv.setLayoutManager(
                                            new GridLayoutManager(context, 3));
                                    binding.rv.setAdapter(adapter);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Hex text, then a chained XOR
                            public static String decodeString(String str) {
                                try {
                                    int len = str.length() / 2;
                                    char[] chars = str.toCharArray();
                                    byte[] bytes = new byte[len];
                                    for (int i = 0; i < len; i++)
                                        bytes[i] =
                                                (byte)
                                                        ("".indexOf(chars[i * 2]) << 4
                                                                | "".indexOf(chars[i * 2 + 1]));
                                    // Mask 122 and first-byte constant 0x44 are specific to this
                                    // copy.
                                    byte mask = (byte) 122;
                                    byte previous = (byte) (bytes[0] ^ 0x44);
                                    bytes[0] = previous;
                                    for (int i = 1; i < len; i++) {
                                        previous = (byte) (previous ^ bytes[i] ^ mask);
                                        bytes[i] = previous;
                                    }
                                    return new String(bytes, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            public void onFailure() {
                                // A failed refresh stops the indicator and keeps whatever was
                                // shown.
                                binding.srl.finishRefresh(false);
                            }
                        });
            }
        });

        // Load-more is handled by loadMore, which receives the same binding that onInitView was
        // given.
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding, refreshLayout));
    }

    private void loadMore(FragmentWallBinding binding, RefreshLayout refreshLayout) {
        // Fetches the next page and appends it to the rows the refresh adapter was built from.
        HttpRequest request;
        if (is) {
            // Advanced before the URL is built so the request asks for the next page; onFailure
            // undoes this.
            pageOffset += 30;
            HttpRequest materialBuilder =
                    new HttpRequest();
            materialBuilder.url =
                    stringDecrypt(
                                    "",
                                    0x2A)
                            + string
                            + stringDecrypt(
                                    "",
                                    0x2A)
                            + pageOffset
                            + stringDecrypt(
                                    "",
                                    0x2A);
            request = materialBuilder.build();
            request.enqueue(
                    new ResponseCallback(1) {

                        @Override
                        public void onSuccess(int responseCode, Object response) {
                            String response1 = (String) response;
                            // Marked finished before parsing, so the footer stops even if the page
                            // cannot be read.
                            binding.srl.finishLoadMore(true);
                            try {
                                map = new Gson().fromJson(response1, new MapTypeToken().getType());
                                map =
                                        new Gson()
                                                .fromJson(
                                                        new Gson()
                                                                .toJson(map.get(decodeString("")))
                                                        ,
                                                        new MapTypeToken()
                                                                .getType());
                                // The new page goes into listmap1 instead of listmap so its size
                                // stays known for the notification.
                                listmap1 =
                                        new Gson()
                                                .fromJson(
                                                        new Gson()
                                                                .toJson(map.get(decodeString("")))
                                                        ,
                                                        new ListMapTypeToken()
                                                                .getType());
                                // Appended in place so that earlier rows keep their positions.
                                listmap.addAll(listmap1);
                                TransitionManager.beginDelayedTransition(
                                        binding.rv, new AutoTransition());
                                // The inserted range starts at the old size. With 30 rows shown
                                // and a new page of 30, listmap grows to 60 and rows 30 to 59 are
                                // reported. If no adapter is set yet, requireNonNull throws, and
                                // the catch below logs it after the rows were already appended.
                                Objects.requireNonNull(binding.rv.getAdapter())
                                        .notifyItemRangeInserted(
                                                listmap.size() - listmap1.size(),
                                                listmap1.size());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        // Hex text, then a chained XOR
                        public static String decodeString(String str) {
                            // Same hex-and-chain decoding, but with this callback's own constants.
                            try {
                                int len = str.length() / 2;
                                char[] chars = str.toCharArray();
                                byte[] bytes = new byte[len];
                                for (int i = 0; i < len; i++)
                                    bytes[i] =
                                            (byte)
                                                    ("".indexOf(chars[i * 2]) << 4
                                                            | "".indexOf(chars[i * 2 + 1]));
                                // Mask 101 and first-byte constant 0x5f apply only here.
                                byte mask = (byte) 101;
                                byte previous = (byte) (bytes[0] ^ 0x5f);
                                bytes[0] = previous;
                                for (int i = 1; i < len; i++) {
                                    previous = (byte) (previous ^ bytes[i] ^ mask);
                                    bytes[i] = previous;
                                }
                                return new String(bytes, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onFailure() {
                            // Rolls back the advance so the next load-more requests the same page.
                            // An offset of 30 goes to 60 for the request and back to 30 on
                            // failure.
                            pageOffset -= 30;
                            binding.srl.finishLoadMore(false);
                        }
                    });
        } else {
            // Same paging steps as the is branch; only its decode constants differ.
            pageOffset += 30;
            HttpRequest materialBuilder =
                    new HttpRequest();
            materialBuilder.url =
                    stringDecrypt(
                                    "",
                                    0x2A)
                            + string
                            + stringDecrypt(
                                    "",
                                    0x2A)
                            + pageOffset
                            + stringDecrypt(
                                    "",
                                    0x2A);
            request = materialBuilder.build();
            request.enqueue(
                    new ResponseCallback(1) {

                        @Override
                        public void onSuccess(int responseCode, Object response) {
                            String response1 = (String) response;
                            binding.srl.finishLoadMore(true);
                            try {
                                map = new Gson().fromJson(response1, new MapTypeToken().getType());
                                map =
                                        new Gson()
                                                .fromJson(
                                                        new Gson()
                                                                .toJson(map.get(decodeString("")))
                                                        ,
                                                        new MapTypeToken()
                                                                .getType());
                                listmap1 =
                                        new Gson()
                                                .fromJson(
                                                        new Gson()
                                                                .toJson(map.get(decodeString("")))
                                                        ,
                                                        new ListMapTypeToken()
                                                                .getType());
                                listmap.addAll(listmap1);
                                TransitionManager.beginDelayedTransition(
                                        binding.rv, new AutoTransition());
                                Objects.requireNonNull(binding.rv.getAdapter())
                                        .notifyItemRangeInserted(
                                                listmap.size() - listmap1.size(),
                                                listmap1.size());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        // Hex text, then a chained XOR
                        public static String decodeString(String str) {
                            // Decodes keys for this callback with its own pair of constants.
                            try {
                                int len = str.length() / 2;
                                char[] chars = str.toCharArray();
                                byte[] bytes = new byte[len];
                                for (int i = 0; i < len; i++)
                                    bytes[i] =
                                            (byte)
                                                    ("".indexOf(chars[i * 2]) << 4
                                                            | "".indexOf(chars[i * 2 + 1]));
                                // Mask 64 and first-byte constant 0x35 are used only by this copy.
                                byte mask = (byte) 64;
                                byte previous = (byte) (bytes[0] ^ 0x35);
                                bytes[0] = previous;
                                for (int i = 1; i < len; i++) {
                                    previous = (byte) (previous ^ bytes[i] ^ mask);
                                    bytes[i] = previous;
                                }
                                return new String(bytes, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onFailure() {
                            // Undoes the 30 added before the request so the failed page can be
                            // asked for again.
                            pageOffset -= 30;
                            binding.srl.finishLoadMore(false);
                        }
                    });
        }
    }

    // Hex text, then a chained XOR whose mask comes from the key
    public static String stringDecrypt(String data, int key) {
        // Hex pairs are turned into bytes through the lookup string, then unchained with a mask
        // derived from the key. With the key 0x2A used throughout this class, the mask is 0x2A ^
        // 0x76 = 0x5C.
        try {
            int len = data.length() / 2;
            final char[] chars = data.toCharArray();
            final byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] =
                        (byte)
                                ("".indexOf(chars[i * 2]) << 4
                                        | "".indexOf(chars[i * 2 + 1]));
            }
            byte mask = (byte) (key ^ 0x76);
            // The first byte is XORed only with 0x61. Each later byte also takes in the byte
            // decoded before it.
            byte previous = (byte) (bytes[0] ^ 0x61);
            bytes[0] = previous;
            for (int i = 1; i < len; i++) {
                // Each output byte depends on all earlier ones, so the string cannot be decoded
                // starting from the middle.
                previous = (byte) (previous ^ bytes[i] ^ mask);
                bytes[i] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any caught exception, such as input shorter than two characters, ends in an empty
        // result, which would leave a blank piece in the URL.
        return "";
    }
}
