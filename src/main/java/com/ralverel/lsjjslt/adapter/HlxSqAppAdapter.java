/*
 * Binds map-backed rows into a two-text item layout, where the second field shows a stored
 * timestamp as a formatted date. The map keys and the date pattern come from stringDecrypt, this
 * class's copy of the shared decoder with its own XOR constants.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemMusicOneBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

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

            // Unlike the other adapters, this one uses the seed directly, so seed 27 gives key
            // 0x1b.
            byte key = (byte) seed;
            bytes[0] ^= 0x56; // 第一个字节特殊处理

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
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemData, int position, int itemType, ArrayList<HashMap<String, Object>> list) {
        ItemMusicOneBinding binding = (ItemMusicOneBinding) viewBinding;

        binding.song.setText((String.valueOf(itemData.get(stringDecrypt("", 27)))));
        // The stored value is parsed as a double and rounded to whole milliseconds for Date, so
        // 1.7E12 becomes 1700000000000. A missing or non-numeric value makes parseDouble throw.
        binding.singer.setText(new SimpleDateFormat(stringDecrypt("", 27)).format(new Date(Math.round(Double.parseDouble(String.valueOf(itemData.get(stringDecrypt("", 27))))))));

    }
    /**
     * Each position is its own view type value, yet onCreateView still returns one binding class
     * for all of them.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }
}
