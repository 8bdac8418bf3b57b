/*
 * Shows a paged, refreshable list of music items fetched over HTTP for the current query string,
 * and plays a tapped item in a bottom sheet. Pull-to-refresh resets page to 0 and passes the
 * response to MusicRefreshCallback, which replaces listmap and the adapter. Load-more increments
 * page and appends to listmap. Tapping a row calls playMusic, which fetches the item's stream
 * address, opens the player sheet and prepares the one shared MediaPlayer. A Handler-driven
 * runnable moves the slider once per second until onDestroyView removes it and releases the
 * player.
 */
package com.ralverel.lsjjslt.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.DialogMusicPlayBinding;
import com.ralverel.lsjjslt.databinding.FragmentMusicOneBinding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {

    /**
     * One player is reused for every track. playMusic resets it before each new source, and it is
     * released only in onDestroyView.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set from the sheet each time playMusic succeeds. The progress runnable writes to it, so it
     * stays null until a sheet has been built.
     */
    public Slider seekBar;
    /**
     * Rows shown by the list. MusicRefreshCallback replaces it on refresh, loadNextPage appends to
     * it, and taps index into it by adapter position.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the most recently loaded page, which is used to work out the inserted range.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Zero-based page number put into the list URL. loadNextPage undoes its increment on failure.
     */
    private int page = 0;
    /**
     * Query text placed into list URLs and into one playMusic header. It is changed through
     * refresh.
     */
    private String string;
    /**
     * When false, the runnable leaves the slider alone while playback continues.
     */
    public boolean followProgress = true;

    @Override
    public void lazyLoad() {
        // Triggers the refresh listener registered in onInitView, so the first page loads through
        // loadFirstPage.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding binding, FragmentActivity fragmentActivity) {
        // A large cache keeps rows from being rebound while scrolling. loadNextPage later sets it
        // to the exact list size.
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        /* 刷新动作 */
        binding.srl.setOnRefreshListener(srl -> this.loadFirstPage(binding, srl));
        /* 加载动作 */
        binding.srl.setOnLoadMoreListener(srl -> this.loadNextPage(binding, srl));
    }

    /**
     * Restarts paging at page 0 and lets MusicRefreshCallback rebuild the list. The srl argument
     * goes unused because that callback finishes the refresh itself.
     */
    private void loadFirstPage(FragmentMusicOneBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout srl) {
        page = 0;
        http.HttpRequest request = new http.HttpRequest();
        // The URL is the page number and the query string joined between fixed decoded pieces.
        request.url = stringDecrypt("", 80) + page + stringDecrypt("", 80) + string + stringDecrypt("", 80);
        request.build().enqueue(new MusicRefreshCallback(this, binding));
    }

    private void loadNextPage(FragmentMusicOneBinding binding, com.scwang.smart.refresh.layout.api.RefreshLayout srl) {
        // Incremented before sending so the URL asks for the next page. onFailure decrements it,
        // so a retry repeats the same page.
        page++;
        http.HttpRequest request = new http.HttpRequest();
        request.url = stringDecrypt("", 80) + page + stringDecrypt("", 80) + string + stringDecrypt("", 80);
        request.build().enqueue(new util.ResponseCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                String responseText = (String) response;
                // The load-more indicator is closed before parsing, so a parse error still ends
                // the spinner.
                binding.getRoot().finishLoadMore(true);
                try {
                    HashMap<String, Object> temp = new com.google.gson.Gson().fromJson(responseText, new MapTypeToken().getType());
                    // The list under the decoded key is round-tripped through JSON to turn Gson's
                    // generic value into a list of maps. A missing list ends in the
                    // NullPointerException caught below.
                    morelistmap = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(temp.get(decryptKey())), new ListMapTypeToken().getType());
                    listmap.addAll(morelistmap);
                    binding.rv.setItemViewCacheSize(listmap.size());
                    // New rows start at the old size. With 20 rows and 10 loaded, listmap becomes
                    // 30 and rows 20 to 29 are inserted.
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Each pair of input characters gives one byte, taking its high and low four bits from
            // the positions of those characters in key, and seven bytes are read. Byte 0 is XORed
            // with 86, and each later byte with the previous decoded byte and 86. Any exception
            // yields an empty string.
            public static String decryptKey() {
                String key = "";
                try {
                    // 将密文转换为字节数组
                    char[] temp = "".toCharArray();
                    byte[] output = new byte[7];
                    for (int i = 0; i < 7; i++) {
                        output[i] = (byte) (key.indexOf(temp[i * 2]) << 4 | key.indexOf(temp[i * 2 + 1]));
                    }
                    // 异或解密第一个字节
                    byte decrypted = (byte) (output[0] ^ 86);
                    output[0] = decrypted;
                    // 异或解密其余字节
                    for (int i = 1; i < 7; i++) {
                        decrypted = (byte) (decrypted ^ output[i] ^ 86);
                        output[i] = decrypted;
                    }
                    return new String(output, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onFailure() {
                // Rolls back the increment made before the request.
                page--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    /**
     * The parameter is the tapped row and hides the listmap field. A loading dialog stays up until
     * the request succeeds or fails.
     */
    final void playMusic(HashMap<String, Object> listmap) {
        util.FileSizeFormatter.showLoading(context);
        http.HttpRequest request = new http.HttpRequest();
        // The row's value read under a decoded key goes into the URL.
        request.url = stringDecrypt("", 80) + listmap.get(stringDecrypt("", 80)) + stringDecrypt("", 80);
        // Sends the device's default WebView user agent. The next header carries the query string
        // behind a fixed prefix.
        request.addHeader(stringDecrypt("", 80), WebSettings.getDefaultUserAgent(context));
        request.addHeader(stringDecrypt("", 80), stringDecrypt("", 80) + string);
        request.build().enqueue(new util.ResponseCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                String responseText = (String) response;
                util.FileSizeFormatter.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> temp = new com.google.gson.Gson().fromJson(responseText, new MapTypeToken().getType());
                    DialogMusicPlayBinding dialogBinding = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
                    bottomSheetDialog.setContentView(dialogBinding.getRoot());

                    // Listeners are attached before show so this display reaches them.
                    bottomSheetDialog.setOnShowListener(new listener.PlayerShowListener(MusicOneFragment.this, bottomSheetDialog, dialogBinding));

                    // 设置 BottomSheetDialog 关闭监听
                    bottomSheetDialog.setOnDismissListener(new listener.PlayerDismissListener(MusicOneFragment.this));

                    bottomSheetDialog.show();

                    // 在 BottomSheetDialog 显示后设置窗口的动画样式
                    bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
                    // Rounds only the top two corners, by 24 each.
                    util.FileSizeFormatter.setRoundCorners(context, dialogBinding.getRoot(), 24, 24, 0, 0);
                    dialogBinding.title.setText(String.valueOf(listmap.get(decryptText(""))));
                    dialogBinding.subTitle.setText(String.valueOf(listmap.get(decryptText(""))));

                    // 初始化 MediaPlayer 和 SeekBar
                    seekBar = dialogBinding.seekbar;

                    try {
                        // reset returns the reused player to the idle state, since setDataSource
                        // throws IllegalStateException on a player that already holds a source.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(String.valueOf(temp.get(decryptText(""))));
                        // Preparation runs asynchronously and is reported to the
                        // PlayerPreparedListener set next.
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new listener.PlayerPreparedListener(MusicOneFragment.this));
                        mediaPlayer.setOnCompletionListener(new listener.PlayerCompletionListener(bottomSheetDialog));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    dialogBinding.button1.setOnClickListener(view -> {
                        bottomSheetDialog.dismiss();
                    });
                } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Uses the same character pairing as decryptKey but for any even length. The first
            // byte is XORed with 65 and each later byte with the previous decoded byte and 122.
            // Errors return an empty string.
            public static String decryptText(String encryptedText) {
                String key = "";
                try {
                    // 将密文转换为字节数组
                    int len = encryptedText.length() / 2;
                    char[] temp = encryptedText.toCharArray();
                    byte[] output = new byte[len];
                    for (int i = 0; i < len; i++) {
                        output[i] = (byte) (key.indexOf(temp[i * 2]) << 4 | key.indexOf(temp[i * 2 + 1]));
                    }
                    // 异或解密第一个字节
                    byte decrypted = (byte) (output[0] ^ 65);
                    output[0] = decrypted;
                    // 异或解密其余字节
                    for (int i = 1; i < len; i++) {
                        decrypted = (byte) (decrypted ^ output[i] ^ 122);
                        output[i] = decrypted;
                    }
                    return new String(output, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onFailure() {
                // Only the loading dialog is closed, and no sheet is opened on failure.
                util.FileSizeFormatter.loadingDialog.dismiss();
            }
        });
    }

    // 格式化时间的方法
    public final String formatTime(int milliseconds) {
        // The milliseconds are read as an instant after the epoch, so formatting in UTC leaves
        // just the elapsed time. For example, 65000 gives a minute field of 1 and a second field
        // of 5.
        Date date = new Date(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat(stringDecrypt("", 80));
        format.setTimeZone(TimeZone.getTimeZone("UTC")); // a duration, not a time of day
        return format.format(date);
    }

    /**
     * Turns each character pair into a byte from the pair's positions in key (high four bits, then
     * low four bits). The first byte is XORed with 0x19, and each later byte with the previous
     * decoded byte and mask. With seed 80 the mask is 0x50 ^ 0x7d = 0x2d. Any exception prints its
     * trace and returns an empty string.
     */
    public static String stringDecrypt(String encryptedText, int seed) {
        String key = "";
        try {
            // 将密文转换为字节数组
            int len = encryptedText.length() / 2;
            char[] temp = encryptedText.toCharArray();
            byte[] output = new byte[len];
            for (int i = 0; i < len; i++) {
                output[i] = (byte) (key.indexOf(temp[i * 2]) << 4 | key.indexOf(temp[i * 2 + 1]));
            }
            byte mask = (byte) (seed ^ 0x7d);
            // 异或解密第一个字节
            byte decrypted = (byte) (output[0] ^ 0x19);
            output[0] = decrypted;
            // 异或解密其余字节
            for (int i = 1; i < len; i++) {
                decrypted = (byte) (decrypted ^ output[i] ^ mask);
                output[i] = decrypted;
            }
            return new String(output, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so the runnable runs there.
     */
    public Handler handler = new Handler(Looper.myLooper());

    // 创建一个 Runnable 任务来更新进度
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While paused or stopped the slider keeps its value, but the task still reschedules
            // itself.
            if (mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                if (followProgress) {
                    seekBar.setValue(currentPosition);
                }
            }
            // 延迟执行该任务，每秒执行一次
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Fragments that the system recreates use this no-argument constructor.
     */
    public MusicOneFragment() {
        this("");
    }

    public MusicOneFragment(String string) {
        this.string = string;
    }

    @Override
    public void onDestroyView() {
        // Callbacks are removed before release so the runnable cannot query a released player,
        // which would throw IllegalStateException.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    /**
     * Replaces the query and reloads from page 0 through the refresh listener.
     */
    public void refresh(String string) {
        this.string = string;
        binding.srl.autoRefresh();
    }
}
