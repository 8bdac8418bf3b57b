/*
 * Shows a web page in an AgentWeb view and, for each file download the page starts, offers a
 * dialog to queue it with Aria, hand the URL to another app, or copy it. initActivity does all the
 * wiring. It styles the system bars and cards, sets the title and loads the page from intent
 * extras, installs the download listener, and builds a small pop-up list that opens and closes by
 * swapping two cards. Every text and key comes from stringDecrypt at runtime. Queuing a download
 * opens DownActivity, and back navigation walks the web history before closing the screen.
 */
package com.ralverel.lsjjslt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.SwitchListAdapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ActivityBrowserBinding;
import util.FileSizeFormatter;
import util.StoragePaths;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    public AgentWeb mAgentWeb;
    /**
     * Passed to AgentWeb in initActivity; deciding whether to override a URL load is left to the
     * library default through super.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    };

    /**
     * Passed to AgentWeb in initActivity; title events go only to the library default, and the
     * toolbar title comes from the intent instead.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    };

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.navigationBarColor(R.color.blue);
        mImmersionBar.فمضﺝ();
        mImmersionBar.statusBarDarkFont(false);
        // Navigation icons are dark unless uiMode is exactly 33 (night yes 0x20 plus normal type
        // 0x01); any other value, including night mode with another type, still gets dark icons.
        mImmersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        // init() applies the settings chained above, so it must come after them.
        mImmersionBar.init();

        binding.back.setOnClickListener(v -> onBackPressed());
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 48)));
        // AgentWeb creates its own WebView inside binding.scroll at full size and shows a progress
        // indicator in the primary color. It opens links in the same view and intercepts URLs with
        // unknown schemes. go() starts loading the URL taken from the intent extra.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.color_primary))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 48)));
        // The WebView exists only after createAgentWeb(), so this tweak and the download listener
        // must follow the builder chain.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);


        // The WebView calls this when a response should be downloaded instead of shown; each call
        // builds a fresh dialog for that URL.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Buttons get null listeners here so they still appear. Their real handlers are
            // attached on show, because getButton returns them only once the dialog is shown.
            // Handlers set this way do not dismiss the dialog, hence the explicit dismiss() calls.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("", 48), null)
                    .setNegativeButton(stringDecrypt("", 48), null)
                    .setNeutralButton(stringDecrypt("", 48), null)
                    .create();
            dialog.setTitle(stringDecrypt("", 48));
            dialog.setMessage(stringDecrypt("", 48));
            dialog.setOnShowListener(dialogInterface -> {
                View mPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                View mNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                View mNeutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                mPositiveButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    // Queues the download with Aria and skips its permission and occupied-path
                    // checks. The path joins StoragePaths.getDownloadDir(), two decoded pieces,
                    // the app name and the cleaned name from downloadFileName. DownActivity opens
                    // right after to show the task list.
                    Aria.download(context)
                            .load(url)
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(getIntent().getStringExtra(stringDecrypt("", 48)))
                            .setFilePath(StoragePaths.getDownloadDir() + stringDecrypt("", 48) + getString(R.string.app_name) + stringDecrypt("", 48) + downloadFileName(url, contentDisposition, mimeType))
                            .create();
                    startActivity(new Intent(context, DownActivity.class));
                });
                mNegativeButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    // Launches an Intent with a decoded action and the URL as data; if no app can
                    // handle it, the exception is caught and only printed.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("", 48));
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                mNeutralButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    // Puts the URL on the clipboard as plain text and confirms with a short toast.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(stringDecrypt("", 48));
                    cmb.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 48), url));
                    Toast.makeText(context, stringDecrypt("", 48), Toast.LENGTH_SHORT).show();
                });
            });
            dialog.show();
            // The width is set after show() so it replaces the size the window got when shown.
            // Integer division runs first: 1080 px gives 1080 / 10 * 9 = 972, and 1085 px also
            // gives 972.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        });

        // Three menu rows, each a map holding a title key and a detail key, all details empty, fed
        // to SwitchListAdapter.
        String[] titles = {stringDecrypt("", 48), stringDecrypt("", 48), stringDecrypt("", 48)};
        String[] details = {"", "", ""};
        ArrayList<HashMap<String, Object>> arraylist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(stringDecrypt("", 48), titles[i]);
            map.put(stringDecrypt("", 48), details[i]);
            arraylist.add(map);
        }
        BaseAdapter<HashMap<String, Object>> mAdapter = new SwitchListAdapter(arraylist);
        // Picking a row closes the pop-up the same way a tap on switchLayout does: it hides the
        // layout and swaps switchCard back to iconCard.
        mAdapter.setOnItemClickListener((view, data, pos) -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            FileSizeFormatter.swapCards(binding.getRoot(), binding.switchCard, binding.iconCard);
            if (titles[0].equals(data.get(stringDecrypt("", 48)))) {

            }
            if (titles[1].equals(data.get(stringDecrypt("", 48)))) {

            }
        });
        binding.switchRv.setAdapter(mAdapter);
        binding.switchLayout.setOnClickListener(v -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            FileSizeFormatter.swapCards(binding.getRoot(), binding.switchCard, binding.iconCard);
        });
        // Opening the pop-up passes the two cards to swapCards in the reverse order.
        binding.iconCard.setOnClickListener(v -> {
            binding.switchLayout.setVisibility(View.VISIBLE);
            FileSizeFormatter.swapCards(binding.getRoot(), binding.iconCard, binding.switchCard);
        });
        initData();
    }

    private void initData() {

    }

    /**
     * Starts from URLUtil's guess based on the URL, the Content-Disposition header and the MIME
     * type. It then percent-decodes the guess and replaces both slash kinds with '_' so the name
     * stays one path segment: a guess of a%2Fb+c.pdf decodes to a/b c.pdf and becomes a_b c.pdf.
     * If the result is empty, "." or "..", the undecoded guess is returned. A malformed escape
     * such as a lone % makes decode throw IllegalArgumentException, which this method does not
     * catch.
     */
    private static String downloadFileName(String url, String contentDisposition, String mimeType) {
        String guessed = URLUtil.guessFileName(url, contentDisposition, mimeType);
        String name = URLDecoder.decode(guessed).replace('/', '_').replace('\\', '_');
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return guessed;
        }
        return name;
    }

    @Override
    public void onBackPressed() {
        // Back, from the system or the toolbar button, first steps back through the page history
        // and closes the screen only when there is no history left.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }

    // Decodes a hex string whose bytes are chained with XOR against the key
    public static String stringDecrypt(String str, int key) {
        // Each pair of characters becomes one byte, with the high nibble taken from the first
        // character's position in the lookup string; a trailing odd character is ignored. The
        // first byte is XORed with a fixed constant. Each later byte is XORed with the already
        // decoded byte before it and with key ^ 112, so bytes must be decoded in order; key 48
        // gives 48 ^ 112 = 64. Any exception is printed and "" is returned.
        try {

            int len = str.length();
            int count = len / 2;
            char[] hb = str.toCharArray();
            byte[] b = new byte[count];
            for (int i = 0; i < count; i++) {
                int pos = i * 2;
                int firstbyte = "".indexOf(hb[pos]) << 4;
                b[i] = (byte) (firstbyte | "".indexOf(hb[pos + 1]));
            }
            byte lastbyte = (byte) (key ^ 112);
            b[0] ^= 64;
            for (int i = 1; i < b.length; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ lastbyte);
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
