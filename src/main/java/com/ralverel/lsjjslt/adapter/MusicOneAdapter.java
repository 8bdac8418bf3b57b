/*
 * Fills a two-text song item from each map-backed row, with both map keys decoded at bind time by
 * this class's stringDecrypt. No image loading or parsing happens here. Values are shown through
 * String.valueOf, so a missing entry appears as the text null.
 */
package com.ralverel.lsjjslt.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicOneAdapter extends BaseAdapter<HashMap<String, Object>> {

    public MusicOneAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }
        /**
         * Pairs of characters become bytes through lookups in a table string. Byte 0 is XORed with
         * 9 and each later byte with the key and its decoded predecessor. An exception prints its
         * trace and returns an empty string.
         */
        public static String stringDecrypt(String encoded, int seed) {
        try {
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[len];
            String hex = "";
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = hex.indexOf(hexChars[pos]) << 4;
                int low = hex.indexOf(hexChars[pos + 1]);
                bytes[i] = (byte) (high | low);
            }

            // Seed 114 (0x72) gives key 0x72 ^ 0x37 = 0x45.
            byte key = (byte) (seed ^ 0x37);
            bytes[0] ^= 9; // 第一个字节特殊处理

            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i] ^ key ^ bytes[i - 1]); // 循环异或
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each row gets a distinct type value, but onCreateView returns the same binding for every
        // one.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemData, int position, int itemType, ArrayList<HashMap<String, Object>> list) {
        ItemMusicOneBinding binding = (ItemMusicOneBinding) viewBinding;

        binding.song.setText((String.valueOf(itemData.get(stringDecrypt("", 114)))));
        binding.singer.setText((String.valueOf(itemData.get(stringDecrypt("", 114)))));
    }
}
