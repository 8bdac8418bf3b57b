/*
 * Main screen. Four page fragments are put in a ViewPager2, and a TabLayoutMediator links the tab
 * strip to it, titling each tab from a string resource.
 */
package com.ralverel.lsjjslt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.adapter.ViewPager2Adapter;
import com.ralverel.lsjjslt.base.BaseActivity;
import com.ralverel.lsjjslt.databinding.ActivityMainBinding;
import com.ralverel.lsjjslt.fragment.FourFragment;
import com.ralverel.lsjjslt.fragment.OneFragment;
import com.ralverel.lsjjslt.fragment.ThreeFragment;
import com.ralverel.lsjjslt.fragment.TwoFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Indexed by page position, so its order and length must match the fragments list. A fifth
     * fragment would make the tab strategy throw ArrayIndexOutOfBoundsException at position 4.
     */
    private final int[] tabTitles = {R.string.tab_one, R.string.tab_two, R.string.tab_three, R.string.tab_four};

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        fragments.add(new ThreeFragment());
        fragments.add(new FourFragment());
        binding.viewpager.setAdapter(new ViewPager2Adapter(MainActivity.this, fragments));
        // The mediator builds no tabs until attach() is called; attach() populates them and keeps
        // them in sync with the pager.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(getString(tabTitles[position]))).attach();
    }
}
