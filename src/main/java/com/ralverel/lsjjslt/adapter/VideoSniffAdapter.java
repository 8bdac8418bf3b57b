/*
 * Binds sniffed-video rows: a thumbnail built off the main thread, plus a name, a fixed content
 * label and a formatted size. The thumbnail is created on a pool thread and handed to the UI
 * thread through the Activity, so the context must be an Activity.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.FileSizeFormatter;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int viewType,
            int position,
            ArrayList<HashMap<String, Object>> datas) {
        ItemVideoSniffBinding binding = (ItemVideoSniffBinding) viewBinding;
        // execute returns at once, so the text fields below are set before the thumbnail exists.
        // The image view keeps its earlier bitmap until the posted runnable runs.
        Executors.newCachedThreadPool()
                .execute(
                        () -> {
                            Bitmap bitmap =
                                    FileSizeFormatter.createVideoThumbnail(
                                            String.valueOf(
                                                    data.get(stringDecrypt("", 65))));
                            // 通过runOnUiThread方法切回主线程，并设置图片
                            ((Activity) context)
                                    .runOnUiThread(
                                            () -> {
                                                binding.image.setImageBitmap(bitmap);
                                            });
                        });

        binding.name.setText(String.valueOf(data.get(stringDecrypt("", 65))));
        binding.content.setText(stringDecrypt("", 65));
        // The size text must parse as a double after the replace. Math.round turns 512.4 into 512
        // before formatting, and text that does not parse throws NumberFormatException.
        binding.size.setText(
                FileSizeFormatter.format(
                        Math.round(
                                Double.parseDouble(
                                        String.valueOf(
                                                        data.get(stringDecrypt("", 65)))
                                                .replace(
                                                        stringDecrypt("", 65),
                                                        stringDecrypt("", 65)))))

        );
    }

    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * 解密
     */
    public static String stringDecrypt(String codes, int key) {
        try {
            // Input is consumed two characters per byte, with the lookup indexes giving the high
            // and low four bits. Fewer than two characters makes index 0 throw, and the catch
            // returns the fallback.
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
            byte keyBytes = (byte) (key ^ (0x35));

            // The chain runs front to back: each later byte is XORed with the byte just decoded
            // and with keyBytes, here 65 ^ 0x35 = 0x74.
            byte prev = (byte) (encryptedData[0] ^ (0x42));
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
        // The type is the row index itself.
        return position;
    }
}
