/*
 * Shows a start screen that fetches an encrypted configuration over HTTP, fills shared static
 * collections from it and populates the header views. initActivity opens a non-cancelable loading
 * dialog and requests the first address. The callback then either parses the reply or counts a
 * failed attempt. Each failure, whether network or parse, raises tries and opens a dialog for
 * picking one of the six addresses, or closes the app once tries reaches MAX_TRIES. A parsed reply
 * also starts a one-second repeating timer and attaches click handlers, while stringDecrypt and
 * responseDecrypt turn hex-pair text into strings with the same chained XOR scheme under different
 * keys.
 */
package com.ralverel.lsjjslt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityFirstBinding;

import crypto.Crypto;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import http.HttpRequest;
import transform.RadiusTransformation;
import listener.ConfirmClickListener;
import listener.ImageClickListener;
import timer.UpdateRunnable;
import transform.TransformationFactory;
import util.ResponseCallback;
import util.FileSizeFormatter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * The whole decrypted configuration as a generic map. It is static, so it outlives this
     * activity instance, and each successful parse replaces it rather than merging into it.
     */
    public static HashMap<String, Object> config = new HashMap<>();

    /**
     * parseConfig re-creates each list below from one configuration entry, assigning a new list
     * rather than filling the existing one.
     */
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();

    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();

    public static ArrayList<String> hotTools = new ArrayList<>();

    /**
     * Created in LoadingDialog and dismissed by the request callback, so it must exist before the
     * first request is made.
     */
    AlertDialog loadDialog;
    /**
     * The default of 5 stays only until a configuration is parsed, when parseConfig overwrites it
     * with an integer from the config.
     */
    public int duration = 5;
    public Timer timer = new Timer();

    /**
     * Runs on the Timer's background thread, so it hands its work to the UI thread through
     * runOnUiThread.
     */
    TimerTask timerTask =
            new TimerTask() {
                @SuppressLint("")
                @Override
                public final void run() {
                    runOnUiThread(new UpdateRunnable(1, FirstActivity.this));
                }
            };

    /**
     * Six request addresses that chooseLine indexes by position, so this array and titles must
     * stay aligned and hold at least MAX_TRIES entries.
     */
    private String[] urls = {
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33)
    };

    private String[] titles = {
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33),
            stringDecrypt("", 33)
    };

    /**
     * Also sets how many entries chooseLine copies from urls and titles, so raising it past their
     * length makes that copy throw.
     */
    int MAX_TRIES = 6;
    /**
     * Count of failed attempts, which chooseLine's confirm handler resets to the chosen line's
     * index, so it also serves as the preselected line.
     */
    int tries = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        View titleBar = binding.materialbutton1;
        // The button is registered as the title bar view only when it exists, and a zero
        // fitsStatusBarType is switched to 2 first.
        if (titleBar != null) {
            if (immersionBar.fitsStatusBarType == 0) {
                immersionBar.fitsStatusBarType = 2;
            }
            immersionBar.barParams.titleBarView = titleBar;
        }
        immersionBar.navigationBarColor(android.R.color.transparent);
        immersionBar.فمضﺝ();
        immersionBar.statusBarDarkFont(
                getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(
                getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // cardOne gets radius 18 on its first two corners only, while cardTwo gets 24 on all four.
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 18, 18, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // The dialog must be shown before the request, because every path through the callback
        // calls loadDialog.dismiss().
        LoadingDialog(context);
        makeHttpRequest(urls[0]);
    }

    public void makeHttpRequest(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.build().enqueue(
                new ResponseCallback(1) {
                    @Override
                    public void onSuccess(int code, Object response) {
                        parseConfig((String) response);
                    }

                    @Override
                    public void onFailure() {
                        // A network failure takes the same path as a parse failure: the sixth
                        // failed attempt closes the app, and otherwise the line picker opens with
                        // index tries preselected, so the first failure makes tries 1 and
                        // preselects the second address.
                        tries++;
                        if (tries >= MAX_TRIES) {
                            loadDialog.dismiss();
                            finishAffinity();
                        } else {
                            loadDialog.dismiss();
                            chooseLine(tries);
                        }
                    }

                    public void parseConfig(String response) {
                        // Dismissed up front, so the success path and the catch path both run
                        // without the loading dialog.
                        loadDialog.dismiss();
                        try {
                            // A reply containing the marker string is a wrapper whose payload sits
                            // three object levels deep, and only its ciphertext field is
                            // decrypted; any other reply is decrypted whole.
                            if (response.contains(responseDecrypt(""))) {
                                // Each nested level is serialized with toJson and parsed again, so
                                // Gson yields a HashMap instead of its own internal map type for
                                // the inner object.
                                HashMap<String, Object> c2 = new Gson().fromJson(response, new MapTypeToken().getType());
                                HashMap<String, Object> c3 = new Gson().fromJson(new Gson().toJson(c2.get(responseDecrypt(""))), new MapTypeToken().getType());
                                HashMap<String, Object> c4 = new Gson().fromJson(new Gson().toJson(c3.get(responseDecrypt(""))), new MapTypeToken().getType());
                                config = new Gson().fromJson(Crypto.decrypt(String.valueOf(c4.get(responseDecrypt(""))), responseDecrypt(""), responseDecrypt("")), new MapTypeToken().getType());
                            } else {
                                config = new Gson().fromJson(Crypto.decrypt(response, responseDecrypt(""), responseDecrypt("")), new MapTypeToken().getType());
                            }
                            inform = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            fourItem = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            task = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            banner = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            app_top = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            lanzou = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            homeTools = new Gson().fromJson(new Gson().toJson(config.get(responseDecrypt(""))), new ListMapTypeToken().getType());
                            AutoTransition transition = new AutoTransition();
                            transition.setDuration(400);
                            // Animates the layout changes made by the following view updates over
                            // 400 ms.
                            TransitionManager.beginDelayedTransition(binding.getRoot(), transition);
                            Glide.with(context)
                                    .load(String.valueOf(config.get(responseDecrypt(""))))
                                    .ﺙلﺩج()
                                    .priority(Priority.IMMEDIATE)
                                    .apply(TransformationFactory.create(new RadiusTransformation(300, true)))
                                    .into(binding.image);
                            binding.image.setOnClickListener(new ImageClickListener(0, FirstActivity.this));
                            binding.name.setText(String.valueOf(config.get(responseDecrypt(""))));
                            binding.date.setText(String.valueOf(config.get(responseDecrypt(""))));
                            // A missing value becomes the text "null" and a non-numeric one fails
                            // parseInt, so either throws NumberFormatException and sends the
                            // attempt to the failure path after the views above have already been
                            // updated.
                            duration = Integer.parseInt(String.valueOf(config.get(responseDecrypt(""))));
                            // The first tick comes after 1000 ms and then every 1000 ms, each
                            // posting UpdateRunnable to the UI thread.
                            timer.schedule(timerTask, 1000, 1000);
                            binding.materialbutton1.setOnClickListener(new ConfirmClickListener(2, FirstActivity.this));
                        } catch (JsonSyntaxException | NumberFormatException | NullPointerException | UnsupportedEncodingException e) {
                            // 打印异常信息
                            e.printStackTrace();
                            // JSON, number, null-pointer and encoding errors all count as one
                            // failed attempt, exactly like onFailure.
                            tries++;
                            if (tries >= MAX_TRIES) {
                                loadDialog.dismiss();
                                finishAffinity();
                            } else {
                                loadDialog.dismiss();
                                chooseLine(tries);
                            }
                        }
                    }

                    // Decodes the hex strings of the response handling with their own key.
                    public String responseDecrypt(String input) {
                        try {
                            // Two input characters make one byte, so an odd trailing character is
                            // dropped.
                            int n = input.length() / 2;
                            char[] tmp = input.toCharArray();
                            byte[] buff = new byte[n];
                            for (int i = 0; i < n; i++) {
                                int j = i * 2;
                                // The first character's table position supplies the high four bits
                                // and the second character's position the low four bits.
                                buff[i] = (byte) (("".indexOf(tmp[j]) << 4) | "".indexOf(tmp[j + 1]));
                            }
                            byte key = (byte) 119;
                            // The first byte gets a fixed XOR. Each later byte is XORed with the
                            // already decoded previous byte and 119, so decoding must run in order
                            // from index 0.
                            buff[0] = (byte) (buff[0] ^ 0x7c);
                            for (int i = 1; i < n; i++) {
                                buff[i] = (byte) (buff[i] ^ buff[i - 1] ^ key);
                            }
                            return new String(buff, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure yields an empty string, including an input under two
                            // characters, which leaves buff empty so that buff[0] throws.
                            return "";
                        }
                    }
                });
    }

    private void LoadingDialog(Context context) {
        try {
            // The keyboard is hidden first. getCurrentFocus() returns null when nothing has focus,
            // and the resulting exception is caught so the dialog is still built.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(stringDecrypt("", 33));
            inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDialog = new MaterialAlertDialogBuilder(context).create();
        View inflate = View.inflate(context, R.layout.dialog_loading, null);
        loadDialog.setView(inflate);
        // Non-cancelable, so only the request callback can remove it.
        loadDialog.setCancelable(false);
        loadDialog.show();
        Objects.requireNonNull(loadDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 33))));
        WindowManager.LayoutParams layoutParams = loadDialog.getWindow().getAttributes();
        // A square window three fifths of the screen width. Integer division runs first, so a 1080
        // px width gives 1080 / 5 * 3 = 648 px per side.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.dimAmount = 0.6f;
        loadDialog.getWindow().setAttributes(layoutParams);
        loadDialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
    }

    /**
     * Uses the same chained XOR as responseDecrypt, but the per-byte key is derived from password
     * and the first byte uses 0x3b.
     */
    public static String stringDecrypt(String input, int password) {
        try {
            int keyLength = 2;
            int length = input.length();
            int n = length / keyLength;
            char[] tmp = input.toCharArray();
            byte[] buff = new byte[n];
            for (int i = 0; i < n; i++) {
                int j = i * keyLength;
                buff[i] = (byte) (("".indexOf(tmp[j]) << 4) | "".indexOf(tmp[j + 1]));
            }
            // With the password 33 used at every call here, the key is 33 ^ 0x70 = 0x51, that is
            // 81.
            password = (password ^ 0x70);
            buff[0] = (byte) (buff[0] ^ 0x3b);
            for (int i = 1; i < n; i++) {
                buff[i] = (byte) (buff[i] ^ buff[i - 1] ^ password);
            }
            return new String(buff, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * positioned is the index preselected in the single-choice list, taken from the current
     * failure count.
     */
    final void chooseLine(int positioned) {
        // Copies of the first MAX_TRIES titles and addresses, read by the confirm handler after
        // this method returns.
        String[] title = new String[MAX_TRIES];
        String[] url = new String[MAX_TRIES];
        for (int i = 0; i < MAX_TRIES; i++) {
            title[i] = titles[i];
            url[i] = urls[i];
        }
        AlertDialog dialog =
                new MaterialAlertDialogBuilder(context)
                        .setPositiveButton(
                                stringDecrypt("", 33),
                                (dialogInterface, which) -> {
                                    ListView listView = ((AlertDialog) dialogInterface).getListView();
                                    // The confirm button reads the list's checked row at click
                                    // time. A chosen row restarts the request with that address
                                    // and sets tries to its index, so later failures count on from
                                    // there: choosing index 4 sets tries to 4, and two more
                                    // failures reach 6 and close the app.
                                    int checkedItemPosition = listView.getCheckedItemPosition();
                                    if (checkedItemPosition != -1) {
                                        makeHttpRequest(url[checkedItemPosition]);
                                        tries = checkedItemPosition;
                                    }
                                })
                        .setNegativeButton(
                                stringDecrypt("", 33),
                                (dialogInterface, which) -> finishAffinity())
                        .setSingleChoiceItems(title, positioned, null)
                        .setCancelable(false)
                        .create();
        dialog.setTitle(stringDecrypt("", 33));
        dialog.show();
        WindowManager.LayoutParams layoutParams =
                Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // Nine tenths of the screen width after integer division, for example 1080 / 10 * 9 = 972
        // px, while the height stays as built.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.MyDialogScale);
    }
}
