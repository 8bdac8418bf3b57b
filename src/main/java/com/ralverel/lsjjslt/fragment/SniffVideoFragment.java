/*
 * Shares listmap and add() with SniffImageFragment and overrides only onInitView, so the same rows
 * are bound through VideoSniffAdapter instead.
 */
package com.ralverel.lsjjslt.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.lsjjslt.adapter.VideoSniffAdapter;
import com.ralverel.lsjjslt.databinding.FragmentSniffBinding;

// Lists the resources SniffWebFragment sniffs into this page.
public class SniffVideoFragment extends SniffImageFragment {
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffBinding binding, FragmentActivity activity) {
        binding.rv.setAdapter(new VideoSniffAdapter(listmap));
    }
}
