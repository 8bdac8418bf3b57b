/*
 * Binds task rows: an image loaded by Glide with a radius transformation, plus a name line and a
 * content line. All three are read from the row's map under keys produced by stringDecrypt.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemTaskBinding;

import java.util.ArrayList;
import java.util.HashMap;

import transform.RadiusTransformation;

import transform.TransformationFactory;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {
    public TaskAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * 解密
     */
    public static String stringDecrypt(String codes, int key) {
        try {
            // Two characters make one byte, from their lookup indexes as high and low four bits. A
            // trailing odd character is ignored, and any thrown exception ends in the fallback
            // return.
            int len = codes.length() / 2;
            char[] cs = codes.toCharArray();
            byte[] encryptedData = new byte[len];
            for (int i = 0; i < len; i++) {
                encryptedData[i] =
                        (byte)
                                (("".indexOf(cs[i * 2]) << 4)
                                        | ("".indexOf(cs[i * 2 + 1])));
            }

            // 重构密钥
            byte keyBytes = (byte) (key ^ (0x47));

            // The first byte is XORed with 0x3e alone. Each later byte is XORed with the prior
            // decoded byte and with keyBytes, here 75 ^ 0x47 = 0x0C.
            byte prev = (byte) (encryptedData[0] ^ (0x3e));
            encryptedData[0] = prev;

            for (int i = 1; i < encryptedData.length; i++) {
                prev = (byte) (encryptedData[i] ^ prev ^ keyBytes);
                encryptedData[i] = prev;
            }

            return new String(encryptedData, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each position reports its own index as its type.
        return position;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> map,
            int viewType,
            int position,
            ArrayList<HashMap<String, Object>> datas) {
        ItemTaskBinding binding = (ItemTaskBinding) viewBinding;
        // No override is given here, so Glide sizes the request to the image view, unlike the
        // adapters that pass SIZE_ORIGINAL.
        Glide.with(this.context)
                .load(String.valueOf(map.get(stringDecrypt("", 75))))
                .ﺙلﺩج()
                .priority(Priority.IMMEDIATE)
                .apply(TransformationFactory.create(new RadiusTransformation(300, true)))
                .into(binding.image);
        // A missing value shows as the text "null", because String.valueOf accepts null.
        binding.name.setText(String.valueOf(map.get(stringDecrypt("", 75))));
        binding.content.setText(String.valueOf(map.get(stringDecrypt("", 75))));
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemTaskBinding.class;
    }
}
