/*
 * Reads an API index and a share URL from the launching Intent, looks up that entry in
 * FirstActivity.atlas_api and sends either an HttpRequest or a PostRequest built from the entry's
 * address, headers and JSON parameters. When the response text contains a marker, the list and
 * floating button are revealed with a slide transition. The text after that marker is split into
 * pieces, and each piece is handed to its own GetItemTask on a thread pool. The fab then gets a
 * GetFabClickListener bound to this activity. Runtime strings come from three hex-and-chained-XOR
 * decoders that differ only in their constants.
 */
package com.ralverel.lsjjslt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.ShortVideoAdapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityAtlasBinding;
import codec.UrlCodec;
import com.google.gson.Gson;
import handler.GetFabClickListener;
import handler.GetItemTask;
import http.HttpRequest;
import http.PostRequest;
import com.google.gson.reflect.TypeToken;
import util.FileSizeFormatter;
import util.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {
    /**
     * Public so that other classes holding this activity, such as the GetItemTask and
     * GetFabClickListener instances it creates, can reach the adapter; it wraps listmap as its
     * data.
     */
    public ShortVideoAdapter shortVideoAdapter;
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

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

        // Keeps up to 9999 off-screen item views cached instead of recycling them, so
        // scrolled-away rows keep their bound state.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);
        shortVideoAdapter.setOnItemClickListener((view, map, position) -> {
        });
        // New rows slide in from below over 200 ms instead of using the default animator.
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
        itemAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(itemAnimator);
        binding.rv.setAdapter(shortVideoAdapter);

        initData();
    }

    private void initData() {
        // Falls back to index 0 when the Intent carries no such extra, and that index selects the
        // row of FirstActivity.atlas_api used for every lookup below.
        int api_index = getIntent().getIntExtra(stringDecrypt("", 66), 0);
        // The arguments are, in order: the endpoint, the request type, a header map parsed from
        // JSON, a parameter map parsed from JSON after a placeholder is replaced by the
        // URL-encoded share URL, and the raw share URL.
        getVideoUrl(String.valueOf(FirstActivity.atlas_api.get(api_index).get(stringDecrypt("", 66))),
                String.valueOf(FirstActivity.atlas_api.get(api_index).get(stringDecrypt("", 66))),
                new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(api_index).get(stringDecrypt("", 66))), new TypeToken<HashMap<String, String>>() {
                }.getType()),
                new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(api_index).get(stringDecrypt("", 66))).replace(stringDecrypt("", 66), UrlCodec.encode(getIntent().getStringExtra(stringDecrypt("", 66)))), new TypeToken<HashMap<String, String>>() {
                }.getType()),
                getIntent().getStringExtra(stringDecrypt("", 66))
        );

    }

    /**
     * The two blocks are separate if statements, not else-if, so each compares type against its
     * own decoded string; the first sends an HttpRequest and the second a PostRequest.
     */
    private void getVideoUrl(String api, String type, HashMap<String, String> httpheads, HashMap<String, String> params, String shareurl) {
        if (type.equals(stringDecrypt("", 66))) {
            HttpRequest request = new HttpRequest();
            request.headers = httpheads;
            request.params = params;
            // Here the encoded share URL is appended directly to the endpoint, whereas the post
            // branch sends api unchanged and carries the share URL only inside params.
            request.url = api + UrlCodec.encode(shareurl);
            request.build().enqueue(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int state, Object data) {
                    String jsonstring = (String) data;
                    try {
                        // Without the marker nothing happens, so the list and button stay in
                        // whatever visibility the layout gave them.
                        if (jsonstring.contains(decryptString(""))) {
                            // beginDelayedTransition must run before the visibility changes below,
                            // so that those changes are animated as a 400 ms slide from the
                            // bottom.
                            androidx.transition.TransitionManager.beginDelayedTransition(binding.getRoot(), new androidx.transition.Slide(Gravity.BOTTOM).setDuration(400));
                            binding.rv.setVisibility(View.VISIBLE);
                            binding.fab.setVisibility(View.VISIBLE);
                            // Takes the text that FileSizeFormatter.between returns for the
                            // decoded start marker, then splits it on a decoded separator;
                            // String.split treats that separator as a regular expression.
                            String[] jsonData = FileSizeFormatter.between(jsonstring, decryptString(""), "").split(decryptString(""));

                            for (String tempurl : jsonData) {
                                // Each piece gets a new cached thread pool and a GetItemTask built
                                // with 0, this activity and the piece itself.
                                Executors.newCachedThreadPool().execute(new GetItemTask(0, AtlasActivity.this, tempurl));
                            }
                            // The button listener is attached only after every task has been
                            // submitted, and again on each successful response.
                            binding.fab.setOnClickListener(new GetFabClickListener(0, AtlasActivity.this));
                        }

                    } catch (Exception exception) {
                        // Exceptions from decoding, splitting or task creation are printed, and
                        // any visibility changes already made stay in place.
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }

        if (type.equals(stringDecrypt("", 66))) {
            PostRequest request = new PostRequest();
            request.headers = httpheads;
            request.params = params;
            request.url = api;
            request.build().enqueue(new ResponseCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int state, Object data) {
                    String jsonstring = (String) data;
                    try {
                        // Same flow as the first branch, but the markers come from decryptString2,
                        // so the two request types can recognise different response formats.
                        if (jsonstring.contains(decryptString2(""))) {
                            androidx.transition.TransitionManager.beginDelayedTransition(binding.getRoot(), new androidx.transition.Slide(Gravity.BOTTOM).setDuration(400));
                            binding.rv.setVisibility(View.VISIBLE);
                            binding.fab.setVisibility(View.VISIBLE);
                            String[] jsonData = FileSizeFormatter.between(jsonstring, decryptString2(""), "").split(decryptString2(""));

                            for (String tempurl : jsonData) {
                                Executors.newCachedThreadPool().execute(new GetItemTask(0, AtlasActivity.this, tempurl));
                            }
                            binding.fab.setOnClickListener(new GetFabClickListener(0, AtlasActivity.this));

                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    // Hex-decodes the input, then undoes the chained XOR using the given key
    public static String stringDecrypt(String strBytesinString, int keyInt) {
        String datakey;
        datakey = ("");
        try {
            // Two hex characters make one byte, so an odd-length input drops its last character;
            // each nibble is the character's position in datakey.
            int len = strBytesinString.length() / 2;
            char[] hexs = strBytesinString.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                data[i] = (byte) ((datakey.indexOf(hexs[pos]) << 4) | datakey.indexOf(hexs[pos + 1]));
            }
            // With keyInt 66 (0x42) this gives 0x42 ^ 0x65 = 0x27.
            byte pre = (byte) (keyInt ^ 0x65);
            // The first byte has no predecessor, so it is unmasked with a fixed 0xa only.
            data[0] = (byte) (data[0] ^ 0xa);
            // data[k - 1] has already been decoded by the previous pass, so the chain uses plain
            // bytes; for example, stored 0x10 after decoded 0x41 with pre 0x27 gives 0x10 ^ 0x41 ^
            // 0x27 = 0x76.
            for (int k = 1; k < len; k++)
                data[k] = (byte) (data[k] ^ (data[k - 1]) ^ pre);
            // The charset comes from the name in the literal, and any exception, including an
            // unsupported charset name, is printed before an empty string is returned.
            return new String(data, "");
        } catch (java.lang.Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same hex and chained-XOR scheme as stringDecrypt, but with a fixed chain value of
     * 0x02 and a first-byte mask of 0x5e instead of a key argument.
     */
    private static String decryptString(String encrypted) {
		try {
			String  datakey     = "";

			byte data[]     = new byte [encrypted.length() / 2];
			char hexs[]     = encrypted.toCharArray();
			int  pos        = 0;

			for (int i = 0;  i < data.length;  i++) {
				pos = i * 2;
				 data[i] = (byte) (datakey.indexOf(hexs[pos]) <<  4 |datakey.indexOf(hexs[pos +  1]));
			}

			byte pre = (byte)0x02;
			data[0] = (byte)(data[0] ^ 0x5e);
			
			for (int i = 1; i < data.length; i++) {
				data[i] = (byte)(data[i] ^ data[i - 1] ^ pre);
			}
			   return new String(data,  "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

    /**
     * Same scheme again, with chain value 0x29 and first-byte mask 0x68; it supplies the markers
     * for the post branch.
     */
    private static String decryptString2(String encrypted) {
		try {
			String  datakey     = "";

			byte data[]     = new byte [encrypted.length() / 2];
			char hexs[]     = encrypted.toCharArray();
			int  pos        = 0;

			for (int i = 0;  i < data.length;  i++) {
				pos = i * 2;
				 data[i] = (byte) (datakey.indexOf(hexs[pos]) <<  4 |datakey.indexOf(hexs[pos +  1]));
			}

			byte pre = (byte)0x29;
			data[0] = (byte)(data[0] ^ 0x68);
			
			for (int i = 1; i < data.length; i++) {
				data[i] = (byte)(data[i] ^ data[i - 1] ^ pre);
			}
			   return new String(data,  "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
