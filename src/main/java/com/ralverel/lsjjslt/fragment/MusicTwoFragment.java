/*
 * Shows a paged music list in a RecyclerView inside a pull-to-refresh layout, and keeps a slider
 * in step with a MediaPlayer. A refresh goes through refreshData, which resets page to 1 and hands
 * the response to MusicTwoFragmentCallback. That callback replaces listmap and installs a new
 * adapter. Load-more, wired in onInitView, raises page, fetches the next page with the same
 * parameters plus the constructor string, and appends to listmap. The player is created in
 * onInitView, polled by a runnable that reposts itself, and released in onDestroyView once the
 * polling is cancelled.
 */
package com.ralverel.lsjjslt.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentMusicTwoBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;

import com.google.gson.Gson;
import http.HttpRequest;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Holds the current rows. The refresh callback replaces this list wholesale and load-more
     * appends to it, so both paths act on whatever list this field refers to at that moment.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
    public MediaPlayer mediaPlayer;
    /**
     * Holds the last page requested. Load-more raises it before sending and lowers it again on
     * failure, so a failed page is requested again on the next load-more.
     */
    private int page = 1;
    /**
     * Sent as the last request parameter on both refresh and load-more; the no-argument
     * constructor passes an empty string.
     */
    private String string;
    /**
     * Gates the slider updates in the polling runnable. The constructor sets it to true, so
     * updates happen until something clears it.
     */
    public boolean is;
    public Handler handler;
    public Runnable runnable;
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<HashMap<String, Object>>();
    public Slider seekBar;

    public MusicTwoFragment() {
        this("");
    }

    public MusicTwoFragment(String string) {
        this.is = true;
        // Bound to the looper of the thread that builds the fragment, so the runnable runs on that
        // thread.
        this.handler = new Handler(Looper.myLooper());
        this.runnable = new Runnable() {
            @Override
            public final void run() {
                if (mediaPlayer.isPlaying()) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    if (is) {
                        // Moves the slider to the player's position, in milliseconds.
                        seekBar.setValue(currentPosition);
                    }
                }
                // Reposts on every tick whether or not the player is playing, so polling continues
                // once a second until onDestroyView removes it.
                handler.postDelayed(this, 1000);
            }
        };
        this.string = string;
    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed before the release so the runnable cannot query a player that has
        // already been released.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // Starts with a large view cache; load-more later sets it to the current row count.
        binding.rv.setItemViewCacheSize(9999);
        this.mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(new listeners.MusicRefreshListener(this, binding)); // 刷新回调
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            page++;
            HttpRequest request = new HttpRequest();
            request.url = stringDecrypt("", 71);
            request.addParam(stringDecrypt("", 71), stringDecrypt("", 71));
            request.addParam(stringDecrypt("", 71), String.valueOf(page));
            request.addParam(stringDecrypt("", 71), stringDecrypt("", 71));
            request.addParam(stringDecrypt("", 71), string);

            request.build().enqueue(new util.ResponseCallback(1) {

                @Override
                public void onSuccess(int i, Object obj) {
                    String result = (String) obj;
                    // Load-more is reported finished before parsing, so a malformed body still
                    // ends the loading state as a success.
                    binding.getRoot().finishLoadMore(true);
                    try {
                        // Gson yields null for an empty body, which makes addAll throw. The catch
                        // below absorbs that, and it also absorbs a missing adapter.
                        morelistmap = new Gson().fromJson(result, new ListMapTypeToken().getType());
                        listmap.addAll(morelistmap);
                        binding.rv.setItemViewCacheSize(listmap.size());
                        RecyclerView.Adapter adapter = binding.rv.getAdapter();
                        Objects.requireNonNull(adapter);
                        // The insert range starts at the old size. With 20 rows and 10 new ones,
                        // listmap holds 30 and rows 20 to 29 are announced.
                        adapter.notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    // Undoes the increment so the next load-more asks for the same page.
                    page--;
                    binding.getRoot().finishLoadMore(false);
                }
            });
        });
    }

    public static void refreshData(final MusicTwoFragment fragment, final FragmentMusicTwoBinding binding, SmartRefreshLayout swipeRefreshLayout) {
        // Restarting at page 1 lets later load-more calls count on from the first page.
        fragment.page = 1;

        HttpRequest requestParams = new HttpRequest();
        requestParams.url = stringDecrypt("",71);
        requestParams.addParam(stringDecrypt("",71), stringDecrypt("",71));
        requestParams.addParam(stringDecrypt("",71), String.valueOf(fragment.page));
        requestParams.addParam(stringDecrypt("",71), stringDecrypt("",71));
        requestParams.addParam(stringDecrypt("",71), fragment.string);

        // The callback swaps in the parsed list and a fresh adapter instead of appending.
        requestParams.build().enqueue(new MusicTwoFragmentCallback(fragment, binding));
    }

    // Decodes a hex string, then undoes a chained XOR keyed by the second argument.
    public static String stringDecrypt(String textContent, int user_info_id) {
        try {
            // Two characters make one byte, so a trailing odd character is ignored.
            int length = textContent.length() / 2;
            char[] byteArray = textContent.toCharArray();
            byte[] b = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                // The first character of each pair gives the high four bits and the second gives
                // the low four.
                b[i] = (byte) ("".indexOf(byteArray[i2]) << 4 | "".indexOf(byteArray[i2 + 1]));
            }
            byte[] result = new byte[b.length];
            result[0] = (byte) (b[0] ^ 21);
            for (int i3 = 1; i3 < result.length; i3++) {
                // Each output byte depends on the previous output byte, so the bytes must be
                // produced in order from index 0.
                result[i3] = (byte) (result[i3 - 1] ^ b[i3] ^ (user_info_id ^ 75));
            }
            return new String(result, "");
        } catch (Exception e) {
            // Any failure is printed and returned as an empty string, so callers never see an
            // exception.
            e.printStackTrace();
            return "";
        }
    }

    public final String formatTime(int i) {
        // The int becomes milliseconds since the epoch. Formatting in UTC keeps the device's zone
        // offset out of the formatted fields.
        Date date = new Date((long) i);
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("",71));
        format.setTimeZone(TimeZone.getTimeZone("UTC")); // a duration, not a time of day
        return format.format(date);
    }

}
