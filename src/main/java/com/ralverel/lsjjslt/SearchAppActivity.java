/*
 * Lets the user type a query, choose one entry of FirstActivity.lanzou in a single-choice dialog,
 * and then runs a two-step network search against that entry. The chosen entry's address is stored
 * in url and fetched with a GET that sends the device's default WebView user agent. A substring
 * cut from that page and the query text are then posted to an address built from part of url, and
 * the reply is handed to SearchResultCallback together with this activity. initActivity styles the
 * system bars and cards, wires the back button and ends with initData, which installs the search
 * listener.
 */
package com.ralverel.lsjjslt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivitySearchAppBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import http.PostRequest;
import util.ResponseCallback;
import util.FileSizeFormatter;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {
    /**
     * Holds the address of the entry last chosen in the dialog; the GET callback reads it again to
     * build the POST address, so it is assigned before the GET is enqueued.
     */
    public String url;
    HashMap<String, Object> map = new HashMap<>();
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private void initData() {
        // Only the keyboard's search action is handled and consumed by returning true; any other
        // action returns false so the default handling still runs.
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // With an empty query nothing is sent and no dialog appears, yet the search action
                // is still consumed.
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 4));
                    // The keyboard is hidden before the dialog opens, and only when an input
                    // method is active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Labels are built in the same order as FirstActivity.lanzou, so a checked
                    // position in the dialog indexes the same entry in that list.
                    String[] itemStr = new String[FirstActivity.lanzou.size()];
                    for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
                        itemStr[i] = String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 4)));
                    }
                    final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                            .setPositiveButton(stringDecrypt("", 4), (dialog1, which) -> {
                                // Position -1 means no row is checked, and then the click does
                                // nothing; because the list preselects row 0, the first entry is
                                // chosen unless the user picks another.
                                int mCheckedItem = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                                if (mCheckedItem != -1) {
                                    url = String.valueOf(FirstActivity.lanzou.get(mCheckedItem).get(stringDecrypt("", 4)));
                                    FileSizeFormatter.showLoading(context);
                                    // Fetch the selected page first, then post a value taken from it together with the search text
                                    HttpRequest getRequest = new HttpRequest();
                                    getRequest.url = url;
                                    getRequest.addHeader(stringDecrypt("", 4), WebSettings.getDefaultUserAgent(context));
                                    // The response body arrives in onSuccess as a String; tag 1 is
                                    // passed through to the callback.
                                    getRequest.build().enqueue(new ResponseCallback(1) {
                                        @Override
                                        public final void onSuccess(int tag, Object obj) {
                                            String _getQmsg = (String) obj;
                                            try {
                                                String extracted = FileSizeFormatter.between(_getQmsg, decodeHexXor(""), decodeHexXor(""));
                                                PostRequest postRequest = new PostRequest();
                                                // The POST address is a fixed prefix, the part of
                                                // url between two markers, and a fixed suffix, so it
                                                // changes with the chosen entry.
                                                postRequest.url = decodeHexXor("") + FileSizeFormatter.between(url, decodeHexXor(""), decodeHexXor("")) + decodeHexXor("");

                                                postRequest.addParam(decodeHexXor(""), FileSizeFormatter.between(extracted, decodeHexXor(""), decodeHexXor("")));
                                                postRequest.addParam(decodeHexXor(""), String.valueOf(binding.searchText.getText()));
                                                // The search text is read again at this point, so
                                                // edits made while the GET was running are what gets
                                                // posted.
                                                postRequest.build().enqueue(new SearchResultCallback(SearchAppActivity.this));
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
                                                byte key = (byte) 0x1a;
                                                byte prev = (byte) (b[0] ^ 0x2f);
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
                            })
                            .setNegativeButton(stringDecrypt("", 4), null)
                            .setSingleChoiceItems(itemStr, 0, null)
                            .create();
                    // The dialog is shown before its window is resized and animated, so the width
                    // set below applies to the visible window.
                    dialog.setTitle(stringDecrypt("", 4));
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    // Integer division comes first: a 1080-pixel screen gives 1080/10*9 = 972
                    // pixels.
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
                }
                return true;
            }
            return false;
        });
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
            byte key = (byte) (seed ^ 0x5b);
            byte prev = (byte) (b[0] ^ 0x36);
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

    /**
     * Static helper that the back button's lambda forwards to, ending in the normal back handling.
     */
    public static void onBackClick(SearchAppActivity searchAppActivity, View v) {
        searchAppActivity.onBackPressed();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.blue);
        immersionBar.فمضﺝ();
        immersionBar.statusBarDarkFont(false);
        // Dark navigation icons are requested for every uiMode value other than 33.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(v -> onBackClick(this, v));
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // Runs last, after the bars and cards are styled, to install the search listener.
        initData();
    }
}
