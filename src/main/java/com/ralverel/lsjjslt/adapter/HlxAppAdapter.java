/*
 * Binds map-backed rows into an image-and-text item layout for BaseAdapter. Every map key and both
 * text pieces come from stringDecrypt at bind time. The image is loaded through Glide and wrapped
 * in a RadiusTransformation by TransformationFactory.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

import transform.TransformationFactory;

import transform.RadiusTransformation;

public class HlxAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxAppAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    /**
     * Turns each pair of characters into one byte, using each character's index in a lookup string
     * as the high and low nibble. It then undoes a chained XOR and decodes the bytes. Any
     * exception is printed and an empty string is returned.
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

            // With seed 108 (0x6c) the key is 0x6c ^ 0x6e = 0x02.
            byte key = (byte) (seed ^ 0x6e);
            bytes[0] ^= 0x25; // 第一个字节特殊处理

            for (int i = 1; i < len; i++) {
                // bytes[i - 1] was already decoded in the previous pass, so each byte depends on
                // the plain byte before it and the loop must run in ascending order.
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
        ItemImageVxatBinding binding = (ItemImageVxatBinding) viewBinding;
        Glide.with(context)
                .load(String.valueOf(itemData.get(stringDecrypt("", 108))))
                .ﺙلﺩج()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority(Priority.IMMEDIATE)
                .apply(TransformationFactory.create(new RadiusTransformation(300, true)))
                .into(binding.image);
        binding.name.setText(String.valueOf(itemData.get(stringDecrypt("", 108))));


// String concatenation writes a missing map value as the text null rather than failing.
binding.content.setText(itemData.get(stringDecrypt("", 108)) + stringDecrypt("", 108) + itemData.get(stringDecrypt("", 108)) + stringDecrypt("", 108));

    }

    /**
     * Returning the position gives every row a distinct view type. onCreateView ignores viewType
     * and supplies the same binding class for all rows.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }
}
