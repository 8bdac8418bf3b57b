/*
 * Binds short-video rows, each built from a map whose keys come from stringDecrypt. Every row
 * shows a name and a formatted size, then takes one or both of two media paths, depending on which
 * marker a map field contains. The first path hides playCard and starts a Glide load on the
 * calling thread. The second shows playCard and runs loadCover on a pool thread, which posts
 * setImage back through the Activity.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemShortVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.FileSizeFormatter;

import transform.RadiusTransformation;

import transform.TransformationFactory;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
    }

    @Override
    @SuppressLint("")
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int viewType,
            int position,
            ArrayList<HashMap<String, Object>> datas) {
        ItemShortVideoBinding binding = (ItemShortVideoBinding) viewBinding;
        binding.name.setText(String.valueOf(data.get(stringDecrypt("", 85))));
        // The size field must parse as a double after the replace. Math.round then yields a long
        // for FileSizeFormatter.format, so 2048.6 becomes 2049. Text that does not parse throws
        // NumberFormatException out of onBindView.
        binding.size.setText(
                FileSizeFormatter.format(
                        Math.round(
                                Double.parseDouble(
                                        String.valueOf(data.get(stringDecrypt("", 85)))
                                                .replace(
                                                        stringDecrypt("", 85),
                                                        stringDecrypt("", 85)))))

        );
        // These are two separate ifs, so a value matching both runs both blocks in order, and the
        // second one's content and playCard win. A value matching neither leaves content, playCard
        // and image as they were.
        if (String.valueOf(data.get(stringDecrypt("", 85))).contains(stringDecrypt("", 85))) {
            binding.content.setText(stringDecrypt("", 85));
            binding.playCard.setVisibility(View.INVISIBLE);
            // SIZE_ORIGINAL asks Glide for the source's own pixel size rather than the view's
            // size.
            Glide.with(this.context)
                    .load(String.valueOf(data.get(stringDecrypt("", 85))))
                    .ﺙلﺩج()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .priority(Priority.IMMEDIATE)
                    .apply(TransformationFactory.create(new RadiusTransformation(300, true)))
                    .into(binding.image);
        }
        if (String.valueOf(data.get(stringDecrypt("", 85))).contains(stringDecrypt("", 85))) {
            binding.content.setText(stringDecrypt("", 85));
            binding.playCard.setVisibility(View.VISIBLE);
            Runnable task = () -> loadCover(this, data, binding);
            // 创建一个线程池执行该任务
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.execute(task);
            executor.shutdown();

        }
    }

    // 设置图片
    public static void setImage(ItemShortVideoBinding binding, Bitmap bitmap) {
        // This touches a view, so it must run on the main thread; loadCover reaches it only
        // through runOnUiThread.
        binding.image.setImageBitmap(bitmap);
    }

    // 加载并设置视频封面
    public static void loadCover(
            ShortVideoAdapter adapter, HashMap<String, Object> data, ItemShortVideoBinding binding) {
        // 创建视频封面Bitmap
        Bitmap bitmap =
                FileSizeFormatter.createVideoThumbnail(
                        String.valueOf(data.get(stringDecrypt("", 85))));
        // 使用Activity的runOnUiThread方法更新UI
        ((Activity) adapter.context).runOnUiThread(() -> setImage(binding, bitmap));
    }

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * 解密
     */
    public static String stringDecrypt(String codes, int key) {
        try {
            // Each pair of characters gives one byte: the first character's lookup index forms the
            // high four bits and the second's the low four. An odd trailing character is dropped
            // by the division.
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
            byte keyBytes = (byte) (key ^ (0x58));

            // Only the first byte uses the fixed constant. Each later byte is XORed with the
            // decoded byte before it and with keyBytes, which here is 85 ^ 0x58 = 0x0D.
            byte prev = (byte) (encryptedData[0] ^ (0x62));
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
        // Returns the row index itself, so no two positions report the same type.
        return position;
    }
}
