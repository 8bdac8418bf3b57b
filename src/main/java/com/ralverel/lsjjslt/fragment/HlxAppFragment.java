/*
 * Shows a paged list fetched over HTTP in a RecyclerView inside a pull-to-refresh layout. A
 * refresh resets the page offset, fetches the first page and installs a new HlxAppAdapter over the
 * parsed rows. Loading more goes through LoadMoreListener to the static loadMore, which appends
 * the next 20-row page to the same list and reports the inserted range. lazyLoad starts the first
 * refresh, so loadMore assumes that an adapter already exists. A MediaPlayer is created in
 * onInitView and released in onDestroyView.
 */
package com.ralverel.lsjjslt.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.HlxAppItemClickListener;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.slider.Slider;
import com.ralverel.lsjjslt.adapter.HlxAppAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentMusicTwoBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import util.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import http.HttpRequest;
import loadmore.LoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {

    private MediaPlayer mediaPlayer;
    /**
     * The refresh callback replaces this list and passes it to the new adapter; loadMore appends
     * to it and then reports the inserted range to that adapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recent page, so its size is the count of rows just appended.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Suffix added to every request URL; the no-argument constructor sets it to an empty string.
     */
    private String string;
    /**
     * Offset of the last requested page, in steps of 20: it is reset to 0 on refresh, raised
     * before each load-more and lowered again when that request fails.
     */
    private int pageOffset = 0;
    private Slider seekBar;
    /**
     * When false, the runnable leaves the slider where it is.
     */
    private boolean tracking = true;
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Each run copies the player's position in milliseconds to the slider while the player is
     * playing, then reposts itself 1000 ms later, so once posted it repeats every second until it
     * is removed from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                long duration = mediaPlayer.getCurrentPosition();
                if (tracking) {
                    seekBar.setValue((int) duration);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public HlxAppFragment() {
        this("");
    }

    public HlxAppFragment(String str) {
        string = str;
    }

    @Override
    public void onDestroyView() {
        // Depends on onInitView having created the player first.
        mediaPlayer.release();
        super.onDestroyView();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding b, FragmentActivity mActivity) {
        // A large cache keeps item views attached instead of recycling them.
        b.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        b.srl.setOnRefreshListener(l -> {
            // Resetting here means the first load-more after a refresh asks for offset 20.
            pageOffset = 0;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("", 95) + string;
            request.build().enqueue(new ResponseCallback(1) {
                @Override
                public void onFailure() {
                    b.getRoot().finishRefresh(false);
                }

                @Override
                public void onSuccess(int tag, Object obj) {
                    String jsonString = (String) obj;
                    // Finishing before the parse stops the spinner even when the body cannot be
                    // parsed.
                    b.getRoot().finishRefresh(true);
                    try {
                        // The response is first read as a generic map; the value under the decoded
                        // key is written back to JSON and parsed again, which turns an untyped
                        // Object into a list of maps.
                        HashMap<String, Object> resultMap = new Gson().fromJson(jsonString, new MapTypeToken().getType());
                        listmap = new Gson().fromJson(new Gson().toJson(resultMap.get(decryptKey())), new ListMapTypeToken().getType());
                        TransitionManager.beginDelayedTransition(b.rv, new AutoTransition());
                        BaseAdapter adapter = new HlxAppAdapter(listmap);
                        adapter.setOnItemClickListener(new HlxAppItemClickListener());
                        b.rv.setAdapter(adapter);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                // Decodes the obfuscated key of the result list in the response
                public static String decryptKey() {
                    try {
                        String para1 = "";
                        String para2 = "";
                        int offset = 7;
                        char[] toDecrypt = para1.toCharArray();
                        byte[] decrypted = new byte[8];
                        for (int i = 0; i < decrypted.length; i++) {
                            decrypted[i] = (byte) ((para2.indexOf(toDecrypt[i * 2]) << 4) | para2.indexOf(toDecrypt[2 * i + 1]));
                        }
                        int loopEnd = 8;
                        decrypted[0] = (byte) (decrypted[0] ^ offset);
                        for (int i = 1; i < decrypted.length; i++) {
                            decrypted[i] = (byte) (decrypted[i - 1] ^ decrypted[i] ^ loopEnd);
                        }
                        return new String(decrypted, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

            });
        });
        // The listener receives this fragment and the binding, the same objects that the static
        // loadMore takes.
        b.srl.setOnLoadMoreListener(new LoadMoreListener(this, b));
    }

    // Requests the next page and appends it to the list
    public static void loadMore(HlxAppFragment fragment, FragmentMusicTwoBinding b, RefreshLayout srl) {
        // The offset rises before the request, so the URL is prefix + offset + prefix + suffix;
        // after a refresh the first call requests offset 20.
        fragment.pageOffset += 20;
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 95) + fragment.pageOffset + stringDecrypt("", 95) + fragment.string;
        request.build().enqueue(new ResponseCallback(1) {
            @Override
            public void onFailure() {
                // Rolling back keeps a retry on the same page instead of skipping 20 rows.
                fragment.pageOffset -= 20;
                b.getRoot().finishLoadMore(false);
            }

            @Override
            public void onSuccess(int tag, Object obj) {
                String jsonString = (String) obj;
                b.getRoot().finishLoadMore(true);
                try {
                    HashMap<String, Object> resultMap = new Gson().fromJson(jsonString, new MapTypeToken().getType());
                    fragment.morelistmap = new Gson().fromJson(new Gson().toJson(resultMap.get(decryptKey())), new ListMapTypeToken().getType());
                    fragment.listmap.addAll(fragment.morelistmap);
                    // The cache grows with the list so that appended rows are kept as well.
                    b.rv.setItemViewCacheSize(fragment.listmap.size());
                    // The new rows sit at the tail: with 20 rows before and 20 added, the range
                    // starts at 40 − 20 = 20 and counts 20. Without an adapter, requireNonNull
                    // throws, and the NullPointerException clause catches it.
                    Objects.requireNonNull(b.rv.getAdapter()).notifyItemRangeInserted(fragment.listmap.size() - fragment.morelistmap.size(), fragment.morelistmap.size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Decodes the obfuscated key of the result list in the response
            public static String decryptKey() {
                try {
                    String para1 = "";
                    String toDecrypt = "";
                    int offset = 0x7a;
                    int loopEnd = 56;
                    char[] toDecrypt_c = para1.toCharArray();
                    byte[] decrypted = new byte[8];
                    for (int i = 0; i < decrypted.length; i++) {
                        decrypted[i] = (byte) ((toDecrypt.indexOf(toDecrypt_c[i * 2]) << 4) | toDecrypt.indexOf(toDecrypt_c[2 * i + 1]));
                    }
                    decrypted[0] = (byte) (decrypted[0] ^ offset);
                    for (int i = 1; i < decrypted.length; i++) {
                        decrypted[i] = (byte) (decrypted[i - 1] ^ decrypted[i] ^ loopEnd);
                    }
                    return new String(decrypted, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

        });
    }

    // Decodes a hex-encoded, xor-chained obfuscated string
    public static String stringDecrypt(String encoded, int offset) {
        try {

            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[2 * i + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 0x4d);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i - 1] ^ bytes[i] ^ (offset ^ 0x78));
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first page is loaded when lazy loading
        // runs.
        binding.srl.autoRefresh();
    }

    /**
     * The int is read as milliseconds since the epoch, so the formatted text follows the default
     * time zone.
     */
    private String formatTime(int milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("", 95));
        return format.format(date);
    }

}
