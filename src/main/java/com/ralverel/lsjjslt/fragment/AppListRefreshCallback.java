/*
 * Handles the response of an app-list refresh request for an AppListFragment. On failure it hands
 * a LoadFailedRunnable, built from the owner's binding, to the activity's UI thread. On success it
 * ends the refresh indicator, hides the layout and shows the list, then parses the body into
 * owner.map. It takes the value under one decoded key, turns it into owner.list and appends that
 * list to owner.listmap. Whether or not parsing worked, it then posts an AppListUiRunnable to the
 * UI thread.
 */
package com.ralverel.lsjjslt.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;

import util.ResponseCallback;
import handlers.LoadFailedRunnable;

public final class AppListRefreshCallback extends ResponseCallback {
    /**
     * The fragment whose context, binding, map, list and listmap both callbacks read and write.
     */
    public final AppListFragment owner;

    public AppListRefreshCallback(AppListFragment owner) {
        super(1);
        this.owner = owner;
    }

    // Hex text, then a chained XOR
    public static String decodeString(String str) {
        // Each output byte comes from two input characters: the first character's position in the
        // lookup string gives the high four bits and the second's gives the low four. A trailing
        // odd character is ignored.
        try {
            int len = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++)
                bytes[i] =
                        (byte)
                                ("".indexOf(chars[i * 2]) << 4
                                        | "".indexOf(chars[i * 2 + 1]));
            byte mask = (byte) 21;
            // Only the first byte is XORed with a fixed constant. Every later byte also depends on
            // the byte decoded before it.
            byte previous = (byte) (bytes[0] ^ 0x1d);
            bytes[0] = previous;
            for (int i = 1; i < len; i++) {
                // The chain runs strictly left to right. With mask 21 (0x15) and raw bytes 0x1D,
                // 0x15, the first becomes 0x1D^0x1D = 0x00 and the second becomes 0x00^0x15^0x15 =
                // 0x00.
                previous = (byte) (previous ^ bytes[i] ^ mask);
                bytes[i] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught exception, including input shorter than two characters, where
        // bytes[0] does not exist.
        return "";
    }

    @Override
    public void onFailure() {
        owner.context.runOnUiThread(
                new LoadFailedRunnable(
                        0, owner.binding));
    }

    @Override
    public void onSuccess(int responseCode, Object response) {
        String response1 = (String) response;
        try {
            final FragmentAppListBinding binding = owner.binding;
            // The refresh is reported as finished successfully before parsing, so the indicator
            // stops even if the body turns out to be malformed.
            binding.srl.finishRefresh(true);
            binding.layout.setVisibility(View.GONE);
            binding.rv.setVisibility(View.VISIBLE);
            owner.map =
                    new Gson().fromJson(response1, new MapTypeToken().getType());
            // The value under the decoded key is an untyped Gson object. Serializing it back to
            // JSON and parsing it with ListMapTypeToken yields a typed list of maps.
            owner.list =
                    new Gson()
                            .fromJson(
                                    new Gson()
                                            .toJson(
                                                    owner.map.get(
                                                            decodeString(
                                                                    ""))),
                                    new ListMapTypeToken().getType());
            // Appends rather than replaces, so any entries already in owner.listmap stay in front
            // of the new ones.
            owner.listmap.addAll(owner.list);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Posted after the try block, so the UI step runs whether parsing succeeded or not.
        owner.context.runOnUiThread(
                new androidx.core.content.res.AppListUiRunnable(
                        1, this, owner.binding));
    }
}
