/*
 * Shows one app's details from Intent extras, then fetches a page to fill in more text and an
 * image, and offers the app for download. The download button either opens a link, copies it, or
 * resolves a download page into the WebView, whose download listener hands the URL to Aria and
 * opens DownActivity. A JSON list in the extras supplies up to five randomly chosen
 * recommendations; tapping one restarts this activity with extras built from that entry and
 * forwards the whole list. Nearly every extra key, label and marker comes from the XOR decoders at
 * the bottom.
 */
package com.ralverel.lsjjslt;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.AppListAdapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ActivityAppDetailsBinding;

import http.HttpRequest;
import com.google.gson.Gson;
import transform.TransformationFactory;
import com.google.gson.reflect.TypeToken;
import text.Patterns;
import transform.RadiusTransformation;
import util.FileSizeFormatter;
import util.ResponseCallback;
import util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * binding and context are not declared here, so they come from the BaseActivity superclass and are
 * used by every method below.
 */
public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

    /**
     * Full recommendation list parsed from the JSON extra; onItemClicked forwards it unchanged so
     * the next details page can pick its own recommendations from it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Last URL handed to the WebView's download listener.
     */
    private String url;
    /**
     * The picked entries, each copied into a fresh map; the adapter shows this list and
     * onItemClicked indexes it by the clicked position, so its order must match the adapter's.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    /**
     * Order matters: the header is filled from extras, the WebView listeners are set before any
     * button can load a page, and listmap is filled before the adapter is built from it.
     */
    @Override
    public void initActivity(Bundle _savedInstanceState) {
        
        // 配置页面沉浸式效果
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.navigationBarColor(R.color.blue);
        bar.فمضﺝ();
        bar.statusBarDarkFont(false);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        // ImmersionBar applies the settings above only when init() runs, so this call must stay
        // last.
        bar.init();
        
        // 设置点击事件监听器
        binding.back.setOnClickListener(view -> onBackClicked(view));
        
        // 应用圆角
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        FileSizeFormatter.setRoundCorners(context, binding.bottom, 24, 24, 0, 0);
        
        // Fills the header from extras at once and starts the async request that may overwrite the
        // name later.
        initData();
        
        // 处理WebView下载
        binding.webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            this.url = url;
            try {
                // Wrapped in try so a failed dismiss of the loading dialog cannot stop the
                // download from being queued.
                FileSizeFormatter.loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The target path joins the download directory, the app name and the name currently
            // shown, so a name changed by initData's response changes the file name.
            Aria.download(context).load(url)
                .ignoreCheckPermissions() //忽略权限检查
                .ignoreFilePathOccupy() //忽略文件路径占用
                .setExtendField(getIntent().getStringExtra(stringDecrypt("", 100)))
                .setFilePath(StoragePaths.getDownloadDir() + stringDecrypt("", 100) + getString(R.string.app_name) + stringDecrypt("", 100) + binding.name.getText())
                .create(); //创建并启动下载
            // DownActivity opens right after create(), which already starts the task.
            startActivity(new Intent(context, DownActivity.class));
        });
        
        // 设置WebViewClient以处理页面加载
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link loads inside this WebView and true is returned, so redirects never
                // leave to a browser and downloads they trigger still reach the listener above.
                webView.loadUrl(url);
                return true;
            }
        });
        
        // 设置下载按钮点击监听
        binding.download.setOnClickListener(view -> onDownloadClicked(view));
        
        // 获取推荐APP列表
        list = new Gson().fromJson(getIntent().getStringExtra(stringDecrypt("", 100)), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
        // Gson returns null for a missing extra, so list.size() throws NullPointerException and
        // the catch hides the section.
        try {
            // 随机选择推荐应用
            if (list.size() < 5) {
                // 如果列表小于5个，显示所有
                int[] _arr = new int[list.size()];
                // With an empty list the array has no slot 0, so this throws
                // ArrayIndexOutOfBoundsException and the catch hides the section.
                _arr[0] = 0;
                for (int _idx = 0; _idx < list.size(); _idx++) {
                    // Draws an index in [0, size); e.g. size 3 might give 2, then 2 again
                    // (collision, redrawn as 0), then 1, leaving [2, 0, 1].
                    int g = (int) (Math.random() * list.size());
                    for (int h = 0; h < _idx; h++) {
                        // Setting h to -1 makes the loop restart at 0 after h++, so a redrawn
                        // value is checked against every earlier slot.
                        if (_arr[h] == g) { g = (int) (Math.random() * list.size()); h = -1; }
                    }
                    _arr[_idx] = g;
                }
                for (int i = 0; i < list.size(); i++) {
                    HashMap<String,Object> map = new HashMap<>();
                    // Copies five fields of the chosen entry into a new map, so the adapter never
                    // holds the maps from list.
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    listmap.add(map);
                }
            } else {
                // 从列表中随机选5个展示
                int[] _arr = new int[5];
                _arr[0] = 0;
                for (int _idx = 0; _idx < 5; _idx++) {
                    int g = (int) (Math.random() * list.size());
                    for (int h = 0; h < _idx; h++) {
                        if (_arr[h] == g) { g = (int) (Math.random() * list.size()); h = -1; }
                    }
                    _arr[_idx] = g;
                }
                for (int i = 0; i < 5; i++) {
                    HashMap<String,Object> map = new HashMap<>();
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    map.put(stringDecrypt("", 100), list.get(_arr[i]).get(stringDecrypt("", 100)));
                    listmap.add(map);
                }
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            binding.hot.setVisibility(View.GONE);
        }
        
        // 设置推荐应用列表
        BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(listmap);
        adapter.setOnItemClickListener((view, map, position) -> onItemClicked(view, map, position));
        binding.rv.setAdapter(adapter);
    }
    
    /**
     * Shows the extras at once, then requests a page and overwrites the name and fills the
     * download label, info text and info image from slices of the response.
     */
    private void initData() {
        binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 100)));
        binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 100)));
        binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 100)));
        Glide.with(context).load(getIntent().getStringExtra(stringDecrypt("", 100))).ﺙلﺩج().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).priority(Priority.IMMEDIATE).apply(TransformationFactory.create(new RadiusTransformation(300, true))).into(binding.image);
        
        // 获取应用信息并展示
        HttpRequest request = new HttpRequest();
        request.url = getIntent().getStringExtra(stringDecrypt("", 100));
        // Sends the WebView's default user agent so the server sees the same client string as the
        // WebView.
        request.addHeader(stringDecrypt("", 100), WebSettings.getDefaultUserAgent(context));
        request.build().enqueue(new ResponseCallback(1) {
            @Override
            @SuppressLint("")
            public final void onSuccess(int _statusCode, Object _response) {
                String _responseBody = (String) _response;
                // Started before the text changes so the resulting layout changes animate.
                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                // Fields are set in order, so if one slice fails the fields before it are already
                // updated and the rest keep their earlier values.
                try {
                    binding.name.setText(FileSizeFormatter.between(_responseBody, decodeInfoString(""), decodeInfoString("")));
                    binding.download.setText(FileSizeFormatter.between(_responseBody, decodeInfoString(""), decodeInfoString("")));
                    String content = FileSizeFormatter.between(_responseBody, decodeInfoString(""), decodeInfoString(""));
                    // Removes the prefix found by Patterns.extractPrefix, trims, takes one more
                    // between() slice and renders it as compact HTML.
                    binding.info.setText(HtmlCompat.fromHtml(FileSizeFormatter.between(content.replace(Patterns.extractPrefix(content), "").trim(), decodeInfoString(""), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
                    // The image URL comes from the FirstActivity.lanzou entry at the int extra's
                    // index, with 0 when the extra is absent.
                    Glide.with(AppDetailsActivity.this).load(FirstActivity.lanzou.get(AppDetailsActivity.this.getIntent().getIntExtra(decodeInfoString(""), 0)).get(decodeInfoString(""))).ﺙلﺩج().priority(Priority.IMMEDIATE).apply(TransformationFactory.create(new RadiusTransformation(300, true))).into(binding.infoImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            // 解码混淆的字符串常量
            public static String decodeInfoString(String in) {
                try {
                    int len = in.length() / 2;
                    char[] charArray = in.toCharArray();
                    byte[] out = new byte[len];
                    for (int i = 0; i < len; i++) {
                        // The first character supplies the high four bits and the second the low
                        // four.
                        out[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
                    }
                    byte mask = (byte) 39;
                    byte prev = (byte) (out[0] ^ 0x1b);
                    out[0] = prev;
                    for (int i2 = 1; i2 < len; i2++) {
                        // Each result feeds the next step, so one wrong byte corrupts every byte
                        // after it.
                        prev = (byte) (prev ^ out[i2] ^ mask);
                        out[i2] = prev;
                    }
                    return new String(out, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
            
            // This request shows no loading dialog, so nothing needs closing here.
            @Override
            public final void onComplete() {
            }
        });
    }
    
    // 下载按钮点击事件
    private void onDownloadClicked(View _view) {
        // For one kind of lanzou entry a local file must be present in the files directory, named
        // from FirstActivity.config, before anything else happens.
        if (stringDecrypt("", 100).equals(FirstActivity.lanzou.get(getIntent().getIntExtra(stringDecrypt("", 100), 0)).get(stringDecrypt("", 100)))) {
            // 本地文件不存在时打开任务页面
            String path = context.getFilesDir() + stringDecrypt("", 100) + FirstActivity.config
                    .get(stringDecrypt("", 100));
            // True unless the path exists and is a regular file; then TaskActivity opens and the
            // rest of the method is skipped.
            if (new File(path).exists() ? !new File(path).isFile() : true) {
                startActivity(new Intent(context, TaskActivity.class));
                return;
            }
        }
        // Names with a certain ending get a three-way dialog; all others open the extra's URI
        // directly with an Intent.
        if (String.valueOf(binding.name.getText()).endsWith(stringDecrypt("", 100))) {
            // 显示下载选项弹窗
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(AppDetailsActivity.this)
                    .setPositiveButton(stringDecrypt("", 100), null)
                    .setNegativeButton(stringDecrypt("", 100), null)
                    .setNeutralButton(stringDecrypt("", 100), null);
            AlertDialog showing = dialog.create();
            showing.setTitle(stringDecrypt("", 100));
            showing.setMessage(stringDecrypt("", 100));
            showing.setOnShowListener(dialog1 -> {
                View positiveButton = showing.getButton(AlertDialog.BUTTON_POSITIVE);
                View negativeButton = showing.getButton(AlertDialog.BUTTON_NEGATIVE);
                View neutralButton = showing.getButton(AlertDialog.BUTTON_NEUTRAL);
                positiveButton.setOnClickListener(v -> {
                    // 解析下载页并在WebView中加载
                    showing.dismiss();
                    // The loading dialog stays up until the download listener or onComplete
                    // dismisses it.
                    FileSizeFormatter.showLoading(AppDetailsActivity.this);
                    HttpRequest request = new HttpRequest();
                    // The page address is the extra's URL with one substring replaced.
                    request.url = getIntent().getStringExtra(stringDecrypt("", 100)).replace(stringDecrypt("", 100), stringDecrypt("", 100));
                    request.addHeader(stringDecrypt("", 100), WebSettings.getDefaultUserAgent(AppDetailsActivity.this));
                    request.build().enqueue(new ResponseCallback(1) {
                        @Override
                        @SuppressLint("")
                        public final void onSuccess(int _statusCode, Object _response) {
                            String _responseBody = (String) _response;
                            try {
                                // Loads two response slices joined into one URL; the download this
                                // page triggers reaches the WebView download listener.
                                binding.webview.loadUrl(FileSizeFormatter.between(_responseBody, decodeLinkString(""), decodeLinkString("")) + (FileSizeFormatter.between(_responseBody, decodeLinkString(""), decodeLinkString(""))));
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any failure falls back to opening the extra's URI with an
                                // Intent; String.valueOf turns a missing extra into the text
                                // "null" so Uri.parse still gets a string.
                                Uri uri_ = Uri.parse(String.valueOf(getIntent().getStringExtra(decodeLinkString(""))));
                                Intent intent = new Intent();
                                intent.setAction(decodeLinkString(""));
                                intent.setData(uri_);
                                startActivity(intent);
                            }
                        }
                        
                        // 解码混淆的字符串常量
                        public static String decodeLinkString(String in) {
                            try {
                                int len = in.length() / 2;
                                char[] charArray = in.toCharArray();
                                byte[] out = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    out[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
                                }
                                byte mask = (byte) 80;
                                byte prev = (byte) (out[0] ^ 0x18);
                                out[0] = prev;
                                for (int i2 = 1; i2 < len; i2++) {
                                    prev = (byte) (prev ^ out[i2] ^ mask);
                                    out[i2] = prev;
                                }
                                return new String(out, "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                return "";
                            }
                        }
                        
                        @Override
                        public final void onComplete() {
                            // Dismissed here as well, so the spinner does not depend on the page
                            // firing a download.
                            FileSizeFormatter.loadingDialog.dismiss();
                        }
                    });
                });
                negativeButton.setOnClickListener(v -> {
                    // 通过Intent打开地址
                    showing.dismiss();
                    // Opens the extra's URI with the decoded Intent action.
                    Uri uri_ = Uri.parse(getIntent().getStringExtra(stringDecrypt("", 100)));
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("", 100));
                    intent.setData(uri_);
                    startActivity(intent);
                });
                neutralButton.setOnClickListener(v -> {
                    // 复制地址到剪贴板
                    showing.dismiss();
                    // Copies the extra's URL to the clipboard and confirms with a short toast.
                    final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(stringDecrypt("", 100));
                    final ClipData clipData = ClipData.newPlainText(stringDecrypt("", 100), getIntent().getStringExtra(stringDecrypt("", 100)));
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(context, stringDecrypt("", 100), Toast.LENGTH_SHORT).show();
                });
            });
            showing.show();
            Window window = showing.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Dividing first truncates: a width of 1085 gives 108 * 9 = 972 pixels.
            lp.width = dm.widthPixels / 10 * 9;
            window.setAttributes(lp);
        } else {
            // 通过Intent打开地址
            Uri uri_ = Uri.parse(getIntent().getStringExtra(stringDecrypt("", 100)));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 100));
            intent.setData(uri_);
            startActivity(intent);
        }
    }
    
    // 返回按钮点击事件
    private void onBackClicked(View _view) {
        // Behaves exactly like the system back action.
        onBackPressed();
    }
    
    // 列表项点击事件
    private void onItemClicked(View v, HashMap<String, Object> hashMap, int p) {
        Intent intent = new Intent(context, AppDetailsActivity.class);
        intent.putExtra(stringDecrypt("", 100), String.valueOf(hashMap.get(stringDecrypt("", 100))).replace(stringDecrypt("", 100), ""));
        intent.putExtra(stringDecrypt("", 100), String.valueOf(hashMap.get(stringDecrypt("", 100))));
        intent.putExtra(stringDecrypt("", 100), String.valueOf(hashMap.get(stringDecrypt("", 100))));
        intent.putExtra(stringDecrypt("", 100), stringDecrypt("", 100) + hashMap.get(stringDecrypt("", 100)));
        intent.putExtra(stringDecrypt("", 100), stringDecrypt("", 100) + FileSizeFormatter.between(getIntent().getStringExtra(stringDecrypt("", 100)), stringDecrypt("", 100), stringDecrypt("", 100)) + stringDecrypt("", 100) + listmap.get(p).get(stringDecrypt("", 100)));
        // The whole list goes on as JSON, so recommendations keep working on the next page.
        intent.putExtra(stringDecrypt("", 100), new Gson().toJson(list));
        startActivity(intent);
    }
    
    // 解码混淆的字符串常量
    public static String stringDecrypt(String in, int key) {
        try {
            int len = in.length() / 2;
            char[] charArray = in.toCharArray();
            byte[] out = new byte[len];
            for (int i = 0; i < len; i++) {
                out[i] = (byte) (("".indexOf(charArray[i * 2]) << 4) | "".indexOf(charArray[(i * 2) + 1]));
            }
            byte mask = (byte) (key ^ 0x6b);
            byte prev = (byte) (out[0] ^ 0x6a);
            out[0] = prev;
            for (int i2 = 1; i2 < len; i2++) {
                prev = (byte) (prev ^ out[i2] ^ mask);
                out[i2] = prev;
            }
            return new String(out, "");
        } catch (Exception e) {
            // Failures return an empty string instead of null, so callers can still call equals or
            // replace on the result.
            e.printStackTrace();
            return "";
        }
    }

}
