/*
 * Fills a settings-style screen from data held statically on FirstActivity: header texts come from
 * the config map and four item rows come from the fourItem list, each value looked up with a key
 * produced by stringDecrypt. Click handlers then open DownActivity, start a background cache task
 * behind a loading indicator, share a config value through a chooser, open BrowserActivity with an
 * item's values, or hand the fourth item's link to an activity by URI. Both FirstActivity.config
 * and FirstActivity.fourItem must be filled before onInitView runs.
 */
package com.ralverel.lsjjslt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.lsjjslt.BrowserActivity;
import com.ralverel.lsjjslt.DownActivity;
import com.ralverel.lsjjslt.FirstActivity;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentFourBinding;

import cache.CacheUtil;
import util.CacheTimerTask;
import util.FileSizeFormatter;

public class FourFragment extends BaseFragment<FragmentFourBinding> {
    //十六进制解码后逐字节异或还原字符串
    public static String stringDecrypt(String encryptedText, int m) {
        try {
            String key = "";
            String key1 = "";

            // Each output byte is built from two input characters, so a trailing odd character is
            // ignored; input shorter than two characters makes bytes[0] throw, and the catch
            // returns "".
            int length = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // A character's position in key1 is its nibble value, so the first character of
                // each pair gives the high four bits and the second gives the low four.
                int nibble1 = key1.indexOf(hexChars[i * 2]) << 4;
                int nibble2 = key1.indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (nibble1 | nibble2);
            }

            // Mixes the caller's m with a fixed mask and keeps it in signed byte range; for the
            // calls here, m = 50 gives 0x32 ^ 0x10 = 0x22 (34).
            int m0 = (byte) (m ^ 0x10);

            // Only the first byte is undone with a fixed constant. Each later byte also depends on
            // the byte decoded just before it, so decoding must run left to right.
            int prev = (byte) (bytes[0] ^ 0x5b);
            bytes[0] = (byte) prev;

            for (int i = 1; i < length; i++) {
                byte current = (byte) (prev ^ bytes[i] ^ m0);
                bytes[i] = current;
                prev = current;
            }

            // key names the charset used to turn the bytes into text; an unknown charset throws,
            // and the catch returns "".
            return new String(bytes, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Set to the cache path each time loadCache runs.
     */
    public String str;
    @Override
    public void onInitView(Bundle saveInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
        // String.valueOf turns a missing key into the text "null" instead of throwing, but a null
        // config map still throws here.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));
        binding.size.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));

        //设置圆角
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 12, 12, 0, 0);
        // cardOne gets a radius of 12 on only two of its four corners, while cardTwo gets 24 on
        // all four.
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);

        //设置点击事件
        binding.one.setOnClickListener(this::openDownloads);
        binding.two.setOnClickListener(this::shareConfig);
        binding.three.setOnClickListener(this::loadCache);

        //设置配置界面
        try {
            // Each row's listener is set only after its texts, so a short list leaves the later
            // rows unfilled and unclickable. For example, with two entries, get(2) throws and rows
            // three and four keep their layout defaults.
            binding.oneName.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",50))));
            binding.oneContent.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",50))));
            binding.itemOne.setOnClickListener(this::openFourItem0);

            binding.twoName.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",50))));
            binding.twoContent.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",50))));
            binding.itemTwo.setOnClickListener(this::openFourItem1);

            binding.threeName.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",50))));
            binding.threeContent.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",50))));
            binding.itemThree.setOnClickListener(this::openFourItem2);

            binding.fourName.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",50))));
            binding.fourContent.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",50))));
            binding.itemFour.setOnClickListener(this::openFourItem3Link);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }

        // Outside the try, so the icon card is clickable even when the item rows fail.
        binding.iconCard.setOnClickListener(this::shareContent);

    }

    private void loadCache(View view) {
        try {
            // A failure here is rethrown unchecked, so the loading indicator and the task are
            // never started.
            str = CacheUtil.getCachePath(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The indicator is shown on the calling thread before CacheTimerTask starts on a new
        // thread.
        FileSizeFormatter.showLoading(context);
        new Thread(new CacheTimerTask(context)).start();
    }

    private void openDownloads(View view) {
        //打开下载界面
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * Builds an implicit intent with a config value as an extra and wraps it in a chooser so the
     * user picks the target app.
     */
    private void shareConfig(View view) {
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("",50));
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));
        intent.setType(stringDecrypt("",50));
        startActivity(Intent.createChooser(intent, stringDecrypt("",50)));//分享
    }

    private void openFourItem0(View view) {
        //打开网页浏览器
        Intent intent = new Intent(context, BrowserActivity.class);
        // There is no bounds guard, but this listener is only set after get(0) has succeeded in
        // onInitView.
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",50))));
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",50))));
        startActivity(intent);
    }

    private void openFourItem1(View view) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",50))));
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",50))));
        startActivity(intent);
    }

    private void openFourItem2(View view) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",50))));
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",50))));
        startActivity(intent);
    }

    /**
     * Any failure, such as no activity that can open the parsed URI, is caught and printed, so a
     * bad link does not crash the screen.
     */
    private void openFourItem3Link(View view) {
        try {
            //打开第四项的链接
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("",50));
            Uri content_url = Uri.parse(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",50))));
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the same shape as shareConfig: an action, one extra from config, a type, and a chooser.
     */
    private void shareContent(View view) {
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("",50));
        intent.putExtra(stringDecrypt("",50), String.valueOf(FirstActivity.config.get(stringDecrypt("",50))));
        intent.setType(stringDecrypt("",50));
        startActivity(Intent.createChooser(intent, stringDecrypt("",50)));//分享
    }

    /**
     * Paints a top-left to bottom-right gradient from colour a to colour b. Color.parseColor
     * throws IllegalArgumentException for text it cannot parse.
     */
    private void setGradientDrawable(View view, String a, String b) {
        GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(a), Color.parseColor(b)});
        view.setBackground(gradientDrawable1);
    }

    @Override
    public void lazyLoad() {

    }
}
