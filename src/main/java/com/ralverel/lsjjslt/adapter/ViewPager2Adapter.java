/*
 * Serves a fixed list of ready-made fragments to a ViewPager2. Each fragment's hashCode serves as
 * its item id.
 */
package com.ralverel.lsjjslt.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

//创建ViewPager的适配器类
public class ViewPager2Adapter extends FragmentStateAdapter {
    /**
     * This holds the caller's list as passed, not a copy.
     */
    private List<Fragment>mFragments;

    //构造函数
    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity,List<Fragment>fragments) {
        super(fragmentActivity);
        this.mFragments=fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new fragment.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The int hashCode widens to long. containsItem must agree with this id, which it does by
        // checking the same hashCode.
        return mFragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan, so each lookup costs one hashCode per fragment.
        for (Fragment fragment : mFragments) {
            if (fragment.hashCode() == itemId) return true;
        }
        return false;
    }
}
