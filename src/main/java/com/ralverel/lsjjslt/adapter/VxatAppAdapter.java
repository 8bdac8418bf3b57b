/*
 * Binds rows with an image loaded at its source size and two text lines rendered from HTML. All
 * values come from the row's map under keys decoded by stringDecrypt.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

import transform.RadiusTransformation;

import transform.TransformationFactory;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public VxatAppAdapter(ArrayList<HashMap<String, Object>> datas) {
        super(datas);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> map,
            int viewType,
            int position,
            ArrayList<HashMap<String, Object>> datas) {
        ItemImageVxatBinding binding = (ItemImageVxatBinding) viewBinding;
        // SIZE_ORIGINAL makes Glide load the image at its own pixel size instead of the view's
        // size.
        Glide.with(this.context)
                .load(String.valueOf(map.get(stringDecrypt("", 40))))
                .ﺙلﺩج()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority(Priority.IMMEDIATE)
                .apply(TransformationFactory.create(new RadiusTransformation(300, true)))
                .into(binding.image);

        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks, and tags become
        // styling spans rather than visible text. A missing key renders as "null".
        binding.name.setText(
                HtmlCompat.fromHtml(
                        String.valueOf(map.get(stringDecrypt("", 40))),
                        HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.content.setText(
                HtmlCompat.fromHtml(
                        String.valueOf(map.get(stringDecrypt("", 40))),
                        HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * 解密
     */
    public static String stringDecrypt(String codes, int key) {
        try {
            // Each pair of characters forms one byte from two lookup indexes. An odd final
            // character is dropped by the division.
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
            byte keyBytes = (byte) (key ^ (0x53));

            // The first byte uses 0x6b alone. Every later byte is XORed with the previous decoded
            // byte and with keyBytes, here 40 ^ 0x53 = 0x7B.
            byte prev = (byte) (encryptedData[0] ^ (0x6b));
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
        // Each position returns its own index as the type.
        return position;
    }
}
