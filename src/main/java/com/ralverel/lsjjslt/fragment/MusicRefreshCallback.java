/*
 * Handles the pull-to-refresh response for MusicOneFragment. It ends the refresh indicator, parses
 * the list held under a decoded key, stores that list as the fragment's listmap and installs a new
 * MusicOneAdapter whose taps call playMusic. A failure only ends the indicator as unsuccessful.
 */
package com.ralverel.lsjjslt.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.lsjjslt.adapter.MusicOneAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.FragmentMusicOneBinding;

import java.util.HashMap;

public final class MusicRefreshCallback extends util.ResponseCallback {
    public final MusicOneFragment fragment;
    public final FragmentMusicOneBinding binding;

    public MusicRefreshCallback(MusicOneFragment musicOneFragment, FragmentMusicOneBinding fragmentMusicOneBinding) {
        super(1);
        this.fragment = musicOneFragment;
        this.binding = fragmentMusicOneBinding;
    }

    @Override
    public void onSuccess(int code, Object response) {
            String responseText = (String) response;
            // The indicator is closed before parsing, so malformed JSON still stops it.
            binding.getRoot().finishRefresh(true);
            try {
                HashMap<String, Object> temp = new com.google.gson.Gson().fromJson(responseText, new MapTypeToken().getType());
                // Replacing listmap rather than appending drops all earlier pages, and
                // loadNextPage later appends to this list. The JSON round trip turns the generic
                // value into a list of maps.
                fragment.listmap = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(temp.get(decryptTitle(""))), new ListMapTypeToken().getType());
                // Animates the change between the old and new list when the adapter is swapped.
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                BaseAdapter adapter = new MusicOneAdapter(fragment.listmap);
                // The row is looked up in fragment.listmap at tap time, by the clicked position.
                adapter.setOnItemClickListener((view, item, position) -> fragment.playMusic(fragment.listmap.get(position)));
                binding.rv.setAdapter(adapter);
            } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
            }
    }

    /**
     * Each character pair becomes one byte from the pair's positions in key. The first byte is
     * XORed with 15 and each later byte with the previous decoded byte and 120. Errors return an
     * empty string.
     */
    public static String decryptTitle(String encryptedText) {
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
            byte decrypted = (byte) (output[0] ^ 15);
            output[0] = decrypted;
            // 异或解密其余字节
            for (int i = 1; i < len; i++) {
                decrypted = (byte) (decrypted ^ output[i] ^ 120);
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
        binding.getRoot().finishRefresh(false);
    }
}
