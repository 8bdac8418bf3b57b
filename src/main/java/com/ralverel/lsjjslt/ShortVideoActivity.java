/*
 * Reads a position and a link from the launching intent, looks up that entry of
 * FirstActivity.shortvideo_api and sends the link to the entry's API with the entry's stored
 * headers and params. The entry's parse type selects a GET, which appends the URL-encoded link to
 * the address and shows the whole reply in a dialog, or a POST to the address as it stands. In
 * both cases, when the reply contains a marker, the text after it is split and each piece goes to
 * a GetResultTask that receives this activity, and the RecyclerView is made visible. initActivity
 * sets up shortVideoAdapter over listmap before initData starts the request.
 */
package com.ralverel.lsjjslt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.ShortVideoAdapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityShortVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import codec.UrlCodec;
import http.HttpRequest;
import http.PostRequest;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import com.google.gson.Gson;
import task.GetResultTask;
import com.google.gson.reflect.TypeToken;
import ui.DialogShowListener;
import util.ResponseCallback;
import util.FileSizeFormatter;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {
    public ShortVideoAdapter shortVideoAdapter;
    /**
     * Backing list of shortVideoAdapter, passed to it in initActivity.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * URL is the API address, parseType picks the request kind, and headers and param are sent as
     * given; videoUrl is used only by the GET branch.
     */
    private void getVideoUrl(String URL, String parseType, HashMap<String, String> headers, HashMap<String, String> param, String videoUrl) {

        if (parseType.equals(stringDecrypt("", 14))) {
            HttpRequest getRequest = new HttpRequest();
            getRequest.headers = headers;
            getRequest.params = param;
            // The encoded link is appended directly, so URL must end where the link value belongs,
            // for example a base ending in "?url=".
            getRequest.url = URL + UrlCodec.encode(videoUrl);
            getRequest.build().enqueue(new ResponseCallback(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(int tag, Object obj) {
                    String message = (String) obj;
                    // Both buttons have null listeners and only dismiss; the show listener is
                    // attached before show() so it receives the dialog, context, the reply and 1.
                    final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                            .setPositiveButton(FileSizeFormatter.stringDecrypt(""), null)
                            .setNegativeButton(FileSizeFormatter.stringDecrypt(""), null)
                            .create();
                    dialog.setTitle("");
                    dialog.setMessage(message);
                    dialog.setOnShowListener(new DialogShowListener(dialog, context, message, 1));
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
                    try {
                        // Parsing runs and the list is shown only when the reply contains the
                        // marker; otherwise the dialog with the raw reply is the only result.
                        if (message.contains(decodeHexXor(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            for (String s : FileSizeFormatter.between(message, decodeHexXor(""), "").split(decodeHexXor(""))) {
                                // Each piece gets its own executor and a GetResultTask with tag 0,
                                // so the tasks can run in parallel and finish in any order.
                                Executors.newCachedThreadPool().execute(new GetResultTask(0, ShortVideoActivity.this, s));
                            }
                        }
                    } catch (Exception e) {
                        // A failure while cutting or splitting the reply is printed; the dialog
                        // stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onComplete() {
                }

                // Decodes a hex string with a chained XOR
                public static String decodeHexXor(String s) {
                    try {
                        int dataLen = s.length() / 2;
                        char[] a = s.toCharArray();
                        byte[] b = new byte[dataLen];
                        for (int i = 0; i < dataLen; i++) {
                            int p = i * 2;
                            int i1 = ("".indexOf(a[p]) << 4 | "".indexOf(a[p + 1]));
                            b[i] = (byte) (i1);
                        }
                        byte key = (byte) 0x71;
                        byte prev = (byte) (b[0] ^ 0x16);
                        b[0] = prev;
                        for (int i = 1; i < dataLen; i++) {
                            prev = (byte) (prev ^ b[i] ^ key);
                            b[i] = prev;
                        }
                        return new String(b, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            });
        }
        // The POST branch shows no dialog and sends URL unchanged; the link reaches the server
        // only through param, where initData has already placed it encoded.
        if (parseType.equals(stringDecrypt("", 14))) {
            PostRequest postRequest = new PostRequest();
            postRequest.headers = headers;
            postRequest.params = param;
            postRequest.url = URL;
            postRequest.build().enqueue(new ResponseCallback(1) {
                @Override
                @SuppressLint("SimpleDateFormat")
                public final void onSuccess(int tag, Object obj) {
                    String message = (String) obj;
                    try {
                        if (message.contains(decodeHexXor(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            for (String s : FileSizeFormatter.between(message, decodeHexXor(""), "").split(decodeHexXor(""))) {
                                Executors.newCachedThreadPool().execute(new GetResultTask(0, ShortVideoActivity.this, s));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onComplete() {
                }

                // Decodes a hex string with a chained XOR
                public static String decodeHexXor(String s) {
                    try {
                        int dataLen = s.length() / 2;
                        char[] a = s.toCharArray();
                        byte[] b = new byte[dataLen];
                        for (int i = 0; i < dataLen; i++) {
                            int p = i * 2;
                            int i1 = ("".indexOf(a[p]) << 4 | "".indexOf(a[p + 1]));
                            b[i] = (byte) (i1);
                        }
                        byte key = (byte) 0x3b;
                        byte prev = (byte) (b[0] ^ 0x4a);
                        b[0] = prev;
                        for (int i = 1; i < dataLen; i++) {
                            prev = (byte) (prev ^ b[i] ^ key);
                            b[i] = prev;
                        }
                        return new String(b, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            });
        }
    }

    /**
     * Reads the address, parse type, headers JSON and params JSON of the selected entry. A
     * placeholder in the params JSON is replaced with the URL-encoded link before Gson parses both
     * JSON texts into string maps, and the raw link is passed for the GET branch, which encodes it
     * itself.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing position extra falls back to 0, the first API entry.
        int position = intent.getIntExtra(stringDecrypt("", 14), 0);
        // Headers and params of the selected API entry are stored as JSON
        getVideoUrl(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 14))), String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 14))), new Gson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 14))), new TypeToken<HashMap<String, String>>() {
        }.getType()), new Gson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(position).get(stringDecrypt("", 14))).replace(stringDecrypt("", 14), UrlCodec.encode(getIntent().getStringExtra(stringDecrypt("", 14)))), new TypeToken<HashMap<String, String>>() {
        }.getType()), getIntent().getStringExtra(stringDecrypt("", 14)));
    }

    // Decodes a hex string with a chained XOR
    public static String stringDecrypt(String s, int seed) {
        try {
            int dataLen = s.length() / 2;
            char[] a = s.toCharArray();
            byte[] b = new byte[dataLen];
            for (int i = 0; i < dataLen; i++) {
                int p = i * 2;
                int i1 = ("".indexOf(a[p]) << 4 | "".indexOf(a[p + 1]));
                b[i] = (byte) (i1);
            }
            byte key = (byte) (seed ^ 0x30);
            byte prev = (byte) (b[0] ^ 0x2a);
            b[0] = prev;
            for (int i = 1; i < dataLen; i++) {
                prev = (byte) (prev ^ b[i] ^ key);
                b[i] = prev;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void ignoreClick(View v, HashMap hashMap, int position) {
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.blue);
        immersionBar.فمضﺝ();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(v -> onBackPressed());
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // Keeps up to 9999 off-screen item views without rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);
        // Item clicks are accepted and ignored.
        shortVideoAdapter.setOnItemClickListener((view, map, position) -> {
        });
        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
        // Each added item slides up over 200 ms.
        slideInUpAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(slideInUpAnimator);
        binding.rv.setAdapter(shortVideoAdapter);
        // Called after the adapter is attached, so results arriving from the request have a list
        // to appear in.
        initData();
    }
}
