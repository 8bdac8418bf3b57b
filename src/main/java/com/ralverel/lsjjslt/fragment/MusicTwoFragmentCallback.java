/*
 * Handles the response to a refresh started by MusicTwoFragment.refreshData. On success it ends
 * the refresh, parses the body into the fragment's listmap, and installs a new MusicTwoAdapter
 * whose item clicks go to a MusicPlayClickListener built from this callback. On failure it only
 * marks the refresh as failed. The fragment and binding are exposed as public final fields.
 */
package com.ralverel.lsjjslt.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.lsjjslt.adapter.MusicTwoAdapter;
import com.ralverel.lsjjslt.databinding.FragmentMusicTwoBinding;


import actions.MusicPlayClickListener;
import com.google.gson.Gson;

public final class MusicTwoFragmentCallback extends util.ResponseCallback {
    public final MusicTwoFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicTwoFragmentCallback(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onFailure() {
        binding.getRoot().finishRefresh(false);
    }

    @Override
    public void onSuccess(int i, Object response) {
        String result = (String) response;
        // The refresh is marked successful before parsing. A body that fails to parse still ends
        // the refresh as a success and leaves the old adapter in place.
        binding.getRoot().finishRefresh(true);
        try {
            // Replaces the fragment's list reference, so later load-more appends go into this new
            // list.
            fragment.listmap = new Gson().fromJson(result, new ListMapTypeToken().getType());
            AutoTransition autoTransition = new AutoTransition();

            // Started before setAdapter so that the adapter swap is animated.
            TransitionManager.beginDelayedTransition(binding.rv, autoTransition);

            final MusicTwoAdapter myRecyclerViewAdapter = new MusicTwoAdapter(fragment.listmap);
            // The listener receives this callback, which gives it access to the fragment and the
            // binding.
            myRecyclerViewAdapter.setOnItemClickListener(new MusicPlayClickListener(MusicTwoFragmentCallback.this));
            binding.rv.setAdapter(myRecyclerViewAdapter);

        } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex string, then undoes a chained XOR with a fixed key.
    public static String stringDecrypt(String textContent) {
        try {
            int length = textContent.length() / 2;
            char[] chars = textContent.toCharArray();
            byte[] b = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                b[i] = (byte) ("".indexOf(chars[i2]) << 4 | "".indexOf(chars[i2 + 1]));
            }
            byte[] result = new byte[b.length];
            // Follows the same pair-to-byte chain as MusicTwoFragment.stringDecrypt, but with
            // fixed constants: 124 for the first byte and 44 for each later link.
            result[0] = (byte) (b[0] ^ 124);
            for (int i3 = 1; i3 < result.length; i3++) {
                result[i3] = (byte) (result[i3 - 1] ^ b[i3] ^ 44);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
