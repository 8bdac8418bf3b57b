/*
 * Shows a remote folder page as a pull-to-refresh list, plus a text card whose content can be
 * copied from a bottom sheet. A refresh GETs the page URL from the Intent and cuts the request
 * fields lx, fid, uid, pg, rep, t, k and up out of the HTML with FileSizeFormatter.between. It
 * then collects any folder entries into folder and listmap, and POSTs those fields to a URL built
 * from an Intent extra, handing the reply to LanzouFolderCallback. Load-more repeats the GET,
 * bumps pg and POSTs through FolderMoreCallback, so it relies on fields filled by an earlier
 * refresh, which autoRefresh starts. Static helpers decode hex strings into the header names,
 * parameter names, map keys and markers used throughout.
 */
package com.ralverel.lsjjslt;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityLanzouFolderBinding;
import com.ralverel.lsjjslt.databinding.DialogTextBinding;
import http.HttpRequest;
import http.PostRequest;
import util.FileSizeFormatter;
import util.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Rows for the folder list; each refresh clears it and adds the parsed folder entries, and the
     * callbacks receive this activity instance.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Cleared at the start of every refresh, together with listmap and folder.
     */
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Folder entries parsed from the current page; rebuilt on each refresh before being copied
     * into listmap.
     */
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();

    HashMap<String, Object> map1 = new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    /**
     * Form values scraped from the page on refresh and sent unchanged with every POST, except pg,
     * the page number kept as a decimal string.
     */
    private String lx;
    private String fid;
    private String uid;
    private String vip;
    private String pg;
    private String rep;
    private String t;
    private String k;
    private String up;
    private String str;

    /**
     * Fetches the next page: re-reads the page for its cookies-free HTML, then POSTs the stored
     * form fields with pg one higher, letting FolderMoreCallback handle the reply.
     */
    private void loadMoreData(RefreshLayout refreshLayout) {
        try {
            // pg goes up before any request so the POST asks for the next page, for example "2"
            // becomes "3"; if pg is null or not numeric, parseInt throws, the catch below ends the
            // load-more as failed, and pg stays unchanged.
            pg = String.valueOf(Integer.parseInt(pg) + 1);

            HttpRequest getRequest = new HttpRequest();
            // Same Intent extra and user-agent header as the refresh GET, so both paths read the
            // same page.
            getRequest.url = getIntent().getStringExtra(stringDecrypt("", 115));
            getRequest.addHeader(stringDecrypt("", 115), WebSettings.getDefaultUserAgent(context));
            getRequest.build().enqueue(new ResponseCallback(1) {
                @Override
                public final void onSuccess(int code, Object result) {
                    String str = (String) result;
                    try {
                        FileSizeFormatter.between(str, decryptLoadMoreString(""), decryptLoadMoreString(""));

                        PostRequest postRequest = new PostRequest();
                        // The URL is a fixed prefix, the part of the Intent extra between two
                        // markers, and a fixed suffix; a missing extra makes requireNonNull throw,
                        // which lands in the catch and calls onFailure.
                        postRequest.url = decryptLoadMoreString("") + FileSizeFormatter.between(Objects.requireNonNull(getIntent().getStringExtra(decryptLoadMoreString(""))), decryptLoadMoreString(""), decryptLoadMoreString("")) + decryptLoadMoreString("");
                        postRequest.addHeader(decryptLoadMoreString(""), WebSettings.getDefaultUserAgent(context));
                        // Parameters go in the same order and with the same values as in the
                        // refresh POST; only pg differs.
                        postRequest.addParam(decryptLoadMoreString(""), lx);
                        postRequest.addParam(decryptLoadMoreString(""), fid);
                        postRequest.addParam(decryptLoadMoreString(""), uid);
                        postRequest.addParam(decryptLoadMoreString(""), pg);
                        postRequest.addParam(decryptLoadMoreString(""), rep);
                        postRequest.addParam(decryptLoadMoreString(""), t);
                        postRequest.addParam(decryptLoadMoreString(""), k);
                        postRequest.addParam(decryptLoadMoreString(""), up);
                        postRequest.build().enqueue(new FolderMoreCallback(LanzouFolderActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or build error is routed to onFailure so the pg increment is
                        // undone and the footer stops.
                        onFailure();
                    }
                }

                // Decodes a hex-encoded string whose bytes are chained with XOR.
                public static String decryptLoadMoreString(String s) {
                    try {
                        // Each pair of characters gives one byte: the first character's position
                        // in the lookup string is the high nibble, the second's the low nibble, so
                        // a trailing odd character is ignored.
                        int length = s.length() / 2;
                        char[] chars = s.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte key = (byte) 55;
                        // The first byte is XORed with 0x30; each later byte becomes the previous
                        // decoded byte XOR the raw byte XOR 55. For raw bytes 0x41, 0x10 this
                        // gives 0x71, then 0x71 ^ 0x10 ^ 0x37 = 0x56.
                        byte prev = (byte) (bytes[0] ^ 0x30);
                        bytes[0] = prev;
                        for (int index = 1; index < length; index++) {
                            prev = (byte) (prev ^ bytes[index] ^ key);
                            bytes[index] = prev;
                        }
                        // Any exception during decoding is logged and turned into an empty string.
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public final void onFailure() {
                    // Rolls pg back by one so a retry requests the same page again, then reports
                    // the load-more as failed.
                    pg = String.valueOf(Integer.parseInt(pg) - 1);
                    refreshLayout.finishLoadMore(false);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Wires the refresh and load-more listeners to the SmartRefreshLayout and starts the first
     * refresh.
     */
    private void initData() {
        binding.srl.setOnRefreshListener(refreshLayout -> {
            // Lists are emptied before the request so a refresh replaces the content rather than
            // appending to it.
            listmap.clear();
            list.clear();
            folder.clear();
            try {

                HttpRequest getRequest = new HttpRequest();
                getRequest.url = getIntent().getStringExtra(stringDecrypt("", 115));
                getRequest.addHeader(stringDecrypt("", 115), WebSettings.getDefaultUserAgent(context));

                getRequest.build().enqueue(new ResponseCallback(1) {
                    @Override
                    public final void onSuccess(int code, Object result) {
                        String str = (String) result;
                        try {
                            // query is a slice of the page; most fields are read from it directly.
                            String query = FileSizeFormatter.between(str, decryptRefreshString(""), decryptRefreshString(""));

                            lx = FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString(""));

                            fid = FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString(""));

                            uid = FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString(""));

                            // pg, t and k use a two-step lookup: a variable name is taken from
                            // query, a suffix is appended, and that string is the start marker
                            // searched for in the whole page.
                            pg = FileSizeFormatter.between(str, FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString("")) + decryptRefreshString(""), decryptRefreshString(""));

                            rep = FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString(""));

                            t = FileSizeFormatter.between(str, FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString("")) + decryptRefreshString(""), decryptRefreshString(""));

                            k = FileSizeFormatter.between(str, FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString("")) + decryptRefreshString(""), decryptRefreshString(""));

                            up = FileSizeFormatter.between(query, decryptRefreshString(""), decryptRefreshString(""));

                            // The content card is shown with a 400 ms auto transition only when
                            // the page contains the marker; otherwise it is hidden.
                            if (str.contains(decryptRefreshString(""))) {
                                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400L));
                                binding.contentCard.setVisibility(View.VISIBLE);
                                binding.content.setText(FileSizeFormatter.between(str, decryptRefreshString(""), decryptRefreshString("")));
                            } else {
                                binding.contentCard.setVisibility(View.GONE);
                            }
                            // Folder parsing has its own try so a malformed folder block is only
                            // logged and the POST below is still sent.
                            try {

                                if (str.contains(decryptRefreshString(""))) {
                                    // Takes everything after the start marker (the empty end
                                    // marker reaches to the end) and splits it into items; each
                                    // item yields a map with three parsed values and one constant
                                    // fourth entry.
                                    for (String item : FileSizeFormatter.between(str, decryptRefreshString(""), "").split(decryptRefreshString(""))) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put(decryptRefreshString(""), FileSizeFormatter.between(item, decryptRefreshString(""), decryptRefreshString("")));
                                        map.put(decryptRefreshString(""), FileSizeFormatter.between(item, decryptRefreshString(""), decryptRefreshString("")));
                                        map.put(decryptRefreshString(""), FileSizeFormatter.between(item, decryptRefreshString(""), decryptRefreshString("")));
                                        map.put(decryptRefreshString(""), decryptRefreshString(""));
                                        folder.add(map);
                                    }
                                    // Folder entries enter listmap before the POST is sent, so
                                    // they are present before its reply is handled.
                                    listmap.addAll(folder);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PostRequest postRequest = new PostRequest();
                            postRequest.url = decryptRefreshString("") + FileSizeFormatter.between(Objects.requireNonNull(getIntent().getStringExtra(decryptRefreshString(""))), decryptRefreshString(""), decryptRefreshString("")) + decryptRefreshString("");
                            postRequest.addHeader(decryptRefreshString(""), WebSettings.getDefaultUserAgent(context));
                            postRequest.addParam(decryptRefreshString(""), lx);
                            postRequest.addParam(decryptRefreshString(""), fid);
                            postRequest.addParam(decryptRefreshString(""), uid);
                            postRequest.addParam(decryptRefreshString(""), pg);
                            postRequest.addParam(decryptRefreshString(""), rep);
                            postRequest.addParam(decryptRefreshString(""), t);
                            postRequest.addParam(decryptRefreshString(""), k);
                            postRequest.addParam(decryptRefreshString(""), up);
                            // LanzouFolderCallback receives the activity and handles the POST
                            // reply.
                            postRequest.build().enqueue(new LanzouFolderCallback(LanzouFolderActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Errors here end the refresh as failed; the lists stay cleared.
                            onFailure();
                        }
                    }

                    // Decodes a hex-encoded string whose bytes are chained with XOR.
                    public static String decryptRefreshString(String s) {
                        // Same hex-pair decoding as the load-more helper, but the first byte is
                        // XORed with 0x7d and the chain key is 32.
                        try {
                            int length = s.length() / 2;
                            char[] chars = s.toCharArray();
                            byte[] bytes = new byte[length];
                            for (int index = 0; index < length; index++) {
                                int pos = index * 2;
                                int high = "".indexOf(chars[pos]) << 4;
                                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                            }
                            byte key = (byte) 32;
                            byte prev = (byte) (bytes[0] ^ 0x7d);
                            bytes[0] = prev;
                            for (int index = 1; index < length; index++) {
                                prev = (byte) (prev ^ bytes[index] ^ key);
                                bytes[index] = prev;
                            }
                            return new String(bytes, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public final void onFailure() {
                        binding.srl.finishRefresh(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Load-more only works after a refresh has filled pg and the other fields.
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMoreData(refreshLayout));

        // autoRefresh fires the refresh listener set above, so the first page loads without a
        // pull; it must come after the listener is registered.
        binding.srl.autoRefresh();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Transparent status bar with light icons and a blue navigation bar.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.blue);
        immersionBar.فمضﺝ();
        immersionBar.statusBarDarkFont(false);
        // 33 is the normal UI type with night mode on; every other uiMode value, including other
        // UI types in night mode, gets dark navigation icons.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(view -> handleBack(view));
        // Only the top two corners of cardOne are rounded, while cardTwo gets all four rounded.
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // Data loading starts after the bars and cards are set up, because initData triggers a
        // refresh straight away.
        initData();


        binding.contentCard.setOnClickListener(view -> buildContentDialog(view));
    }

    /**
     * Dismisses the sheet; the view argument only matches the click-listener signature.
     */
    private static void closeDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();

    }

    // Expands the sheet when shown and widens the handle line while it slides.
    private final class ExpandSheetOnShowListener implements DialogInterface.OnShowListener {
        private final BottomSheetDialog dialog;
        private final DialogTextBinding dialogBinding;

        private ExpandSheetOnShowListener(BottomSheetDialog dialog, DialogTextBinding dialogBinding) {
            this.dialog = dialog;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            // Looks up the Material bottom-sheet container; requireNonNull throws if the dialog
            // has no such view.
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
            Objects.requireNonNull(bottomSheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // Opens fully expanded rather than at the peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dialogBinding.line.getLayoutParams();
                    // Handle width is 40 dp times (1 + offset): offset 0 gives 40 dp, 0.5 gives 60
                    // dp, 1 gives 80 dp, and a hidden sheet at -1 gives 0.
                    params.width = FileSizeFormatter.dpToPx(context, 40 * (1 + slideOffset));
                    dialogBinding.line.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * Opens a bottom sheet showing the card text, with a close button and a copy-to-clipboard
     * button.
     */
    private void buildContentDialog(View v) {
        final DialogTextBinding dialogBinding = DialogTextBinding.inflate(LayoutInflater.from(context));
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetEdit);
        dialog.setContentView(dialogBinding.getRoot());
        // The show listener is attached before show() so it runs when the sheet first appears.
        dialog.setOnShowListener(new ExpandSheetOnShowListener(dialog, dialogBinding));
        dialog.show();
        // getWindow is called after show(), when the dialog window exists.
        dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);

        FileSizeFormatter.setRoundCorners(context, dialogBinding.getRoot(), 24, 24, 0, 0);
        // Reads the card text at open time; later changes to the card do not update the sheet.
        dialogBinding.subTitle.setText(String.valueOf(binding.content.getText()));
        dialogBinding.button1.setOnClickListener(view -> closeDialog(dialog, view));
        dialogBinding.button2.setOnClickListener(view -> {
            dialog.dismiss();
            // Dismisses first, then copies the card text as a plain-text clip and shows a short
            // toast.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 115));
            ClipData clip = ClipData.newPlainText(stringDecrypt("", 115), String.valueOf(binding.content.getText()));

            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, stringDecrypt("", 115), Toast.LENGTH_SHORT).show();

        });
    }

    // Decodes a hex-encoded string whose bytes are chained with XOR.
    public static String stringDecrypt(String s, int i) {
        // Decodes hex pairs like the other helpers; the chain key is i XOR 0x36, so the value 115
        // used by every caller gives 0x73 ^ 0x36 = 0x45, and the first byte is XORed with 0x20.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte key = (byte) (i ^ 0x36);
            byte prev = (byte) (bytes[0] ^ 0x20);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void handleBack(View view) {
        // The back button behaves like the system back action.
        onBackPressed();
    }
}
