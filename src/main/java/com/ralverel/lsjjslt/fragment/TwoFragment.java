/*
 * Builds a tabbed pager with one AppListFragment per entry of FirstActivity.lanzou, plus cards
 * that open the search and download screens. onInitView sets header texts from
 * FirstActivity.config, then runs fillAppLists on a background thread. fillAppLists fills
 * mFragments and titles in matching order and posts ViewPagerSetupRunnable to the UI thread.
 * configureViewPager binds the pages there, and TabLayoutMediator gets each tab's text through
 * setTabTitle, which reads titles at the page's index. The other static methods forward click
 * events to private methods that start activities.
 */
package com.ralverel.lsjjslt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.lsjjslt.DownActivity;
import com.ralverel.lsjjslt.FirstActivity;
import com.ralverel.lsjjslt.SearchAppActivity;
import com.ralverel.lsjjslt.adapter.ViewPager2Adapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentTwoBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import listeners.IconClickListener;
import listeners.SearchClickListener;
import listeners.TabTitleStrategy;
import listeners.ViewPagerSetupRunnable;
import util.FileSizeFormatter;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    /**
     * Filled in the same order as mFragments, so titles.get(i) names page i.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Created only in configureViewPager, after the background fill has finished.
     */
    private ViewPager2Adapter mAdapter;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentTwoBinding binding, FragmentActivity activity) {
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",118))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",118))));

        FileSizeFormatter.setRoundCorners(context,binding.cardOne,12,12,0,0);
        FileSizeFormatter.setRoundCorners(context,binding.cardTwo,24,24,24,24);

        // The page list is built off the main thread, and shutdown lets the submitted task finish
        // while refusing new ones.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadAppLists(TwoFragment.this, binding));
        executor.shutdown();

        // Both listeners receive this fragment, so clicks can reach openDownloads and openSearch
        // on this instance.
        binding.iconCard.setOnClickListener(new IconClickListener(1, TwoFragment.this));
        binding.searchCard.setOnClickListener(new SearchClickListener(2, TwoFragment.this));
        
    }

    public static void loadAppLists(TwoFragment fragment, FragmentTwoBinding binding) {
        fragment.fillAppLists(binding);
    }

    private void fillAppLists(FragmentTwoBinding binding) {
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            // The entry's value is serialized to JSON and parsed back into a list of maps, so
            // AppListFragment gets that typed list whatever type Gson first produced; the loop
            // index is passed as the page position.
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("",118))), i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("",118))), new ListMapTypeToken().getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("",118))));
        }
        // View changes have to run on the UI thread, so the pager is set up from a posted runnable
        // after both lists are complete.
        context.runOnUiThread(new ViewPagerSetupRunnable(1, TwoFragment.this, binding));
    }

    public static void setupViewPager(TwoFragment fragment, FragmentTwoBinding binding) {
        fragment.configureViewPager(binding);
    }

    private void configureViewPager(FragmentTwoBinding binding) {
        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs do not
        // rebuild their fragments on every swipe.
        binding.viewpager.setOffscreenPageLimit(2);

        // attach populates the tabs at once, and the title strategy supplies one title per page.
        new TabLayoutMediator(binding.tabs, binding.viewpager, new TabTitleStrategy(2, TwoFragment.this)).attach();
    }

    public static void openSearch(TwoFragment fragment, View v) {
        fragment.startSearch(v);
    }

    private void startSearch(View v) {
        startActivity(new Intent(context, SearchAppActivity.class));
    }

    public static void openDownloads(TwoFragment fragment, View v) {
        fragment.startDownloads(v);
    }

    private void startDownloads(View v) {
        startActivity(new Intent(context, DownActivity.class));
    }

    @Override
    public void lazyLoad() {

    }

    public static void setTabTitle(TwoFragment fragment, TabLayout.Tab tab, int position) {
        fragment.applyTabTitle(tab, position);
    }

    private void applyTabTitle(TabLayout.Tab tab, int index) {
        // Throws if the index is at or past the end of titles, which cannot happen while titles
        // and mFragments keep the same length.
        tab.setText(titles.get(index));
    }

    // Decodes a hex-encoded string that was scrambled with a chained XOR.
    public static String stringDecrypt(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] hexChars = input.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) ((("").indexOf(hexChars[i * 2]) << 4) | ("").indexOf(hexChars[i * 2 + 1]));
            }
            // For key 118 (0x76), 0x76 ^ 0x48 gives 0x3E as the running XOR key, and the first
            // byte is XORed with 0x46 alone.
            byte xorKey = (byte) (key ^ 0x48);
            data[0] ^= (byte) 0x46;
            for (int i = 1; i < len; i++) {
                // Each byte depends on the already decoded byte before it, so the loop has to run
                // from left to right.
                data[i] ^= data[i - 1] ^ xorKey;
            }
            return new String(data, "");
        } catch (Exception e) {
            // An input shorter than two characters makes data[0] throw, so the method returns an
            // empty string.
            e.printStackTrace();
            return "";
        }
    }
}
