/*
 * Home screen fragment that fills its views from static data held on FirstActivity: banner
 * entries, a tool list and a config map. onInitView sets the texts and click listeners. lazyLoad
 * builds the banner and the tool list and sets a content string. The static helpers take the
 * fragment as their first argument and open search, share the app, or act on a tapped tool.
 */
package com.ralverel.lsjjslt.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.lsjjslt.BrowserActivity;
import com.ralverel.lsjjslt.FirstActivity;
import com.ralverel.lsjjslt.SearchAppActivity;
import com.ralverel.lsjjslt.adapter.BannerAdapter;
import com.ralverel.lsjjslt.adapter.HomeToolsAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import actions.SearchCardClickListener;
import listeners.HomeToolClickListener;
import util.FileSizeFormatter;

public class OneFragment extends BaseFragment<FragmentOneBinding> {

    @Override
    public void lazyLoad() {
        // One try block covers everything, so an exception in the banner part also skips the tool
        // list and the content string.
        try {
            // Builds one BannerBean per banner map, reading image, title and link from map keys.
            ArrayList<bean.BannerBean> arrayList = new ArrayList<bean.BannerBean>();
            for (int i = 0; i < FirstActivity.banner.size(); i++) {
                bean.BannerBean bannerBean = new bean.BannerBean();
                bannerBean.image = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",6)));
                bannerBean.title = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",6)));
                bannerBean.link = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",6)));
                arrayList.add(bannerBean);
                // This call sits inside the loop, so the banner is rebuilt once per entry with the
                // list built so far, and only the last pass shows every entry. With no entries it
                // is never called.
                binding.banner.setAdapter(new BannerAdapter()).setLifecycleRegistry(getLifecycle()).create(arrayList);
            }
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            BaseAdapter hometoolsadapter = new HomeToolsAdapter(FirstActivity.homeTools);
            // Clicks on tools go to a listener built with this fragment.
            hometoolsadapter.setOnItemClickListener(new HomeToolClickListener(OneFragment.this));
            binding.rv.setAdapter(hometoolsadapter);
            binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("",6))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void openSearch(OneFragment fragment, View view) {
        // Uses the fragment's context field; the view argument is not read.
        fragment.startActivity(new Intent(fragment.context, SearchAppActivity.class));
    }


    public static void shareApp(OneFragment fragment, View view) {
        Intent intent = new Intent();
        // Action, extra key and MIME type come from decoded constants, and the extra value comes
        // from config. The chooser wraps the intent so the user picks the target.
        intent.setAction(stringDecrypt("",6));
        intent.putExtra(stringDecrypt("",6), String.valueOf(FirstActivity.config.get(stringDecrypt("",6))));
        intent.setType(stringDecrypt("",6));
        fragment.startActivity(Intent.createChooser(intent, stringDecrypt("",6)));
    }

    public static void onItemClick(OneFragment fragment, View view, HashMap hashMap, int i) {
        // When one map value equals a fixed string, the item opens in BrowserActivity with two
        // extras and the method returns. Any other value falls through to the generic intent
        // below, which is the only part guarded by try.
        if (String.valueOf(hashMap.get(stringDecrypt("",6))).equals(stringDecrypt("",6))) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("",6), String.valueOf(hashMap.get(stringDecrypt("",6))));
            intent.putExtra(stringDecrypt("",6), String.valueOf(hashMap.get(stringDecrypt("",6))));
            fragment.startActivity(intent);
            return;
        }
        try {
            // A null entry becomes the text "null" through String.valueOf. A start that fails,
            // such as when no app can handle the data, is caught and printed.
            Uri parse = Uri.parse(String.valueOf(hashMap.get(stringDecrypt("",6))));
            Intent intent2 = new Intent();
            intent2.setAction(stringDecrypt("",6));
            intent2.setData(parse);
            fragment.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Decodes a hex string, then undoes a chained XOR keyed by the second argument.
    public static String stringDecrypt(String textContent, int user_info_id) {
        try {
            int length = textContent.length() / 2;
            char[] byteArray = textContent.toCharArray();
            byte[] b = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                b[i] = (byte) ("".indexOf(byteArray[i2]) << 4 | "".indexOf(byteArray[i2 + 1]));
            }
            byte[] result = new byte[b.length];
            // Uses the same pair-to-byte chain as in MusicTwoFragment, with 40 for the first byte
            // and the argument XOR 91 for each later link. Every call in this class passes 6.
            result[0] = (byte) (b[0] ^ 40);
            for (int i3 = 1; i3 < result.length; i3++) {
                result[i3] = (byte) (result[i3 - 1] ^ b[i3] ^ (user_info_id ^ 91));
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {

        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 6))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 6))));
        binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 6))));
        // The two cards get different values: the first gets 12, 12, 0, 0 and the second gets 24
        // for all four.
        FileSizeFormatter.setRoundCorners(context, binding.cardOne, 12, 12, 0, 0);
        FileSizeFormatter.setRoundCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // Both listeners receive this fragment together with an int whose meaning is defined by
        // the listener classes.
        binding.iconCard.setOnClickListener(new actions.ShareAppClickListener(4,this));
        binding.searchCard.setOnClickListener(new SearchCardClickListener(1,this));
    }
}
