/*
 * Shows a header with texts from FirstActivity.config, a list built from FirstActivity.inform, and
 * a share button. onInitView fills the header and rounds the cards, while lazyLoad creates the
 * list adapter, so the list appears only after the base fragment calls lazyLoad. The static
 * onShareClick and onItemClick methods forward to private handlers. Sharing sends a config value
 * through a system chooser, and an item click opens BrowserActivity with two values read from that
 * item's map.
 */
package com.ralverel.lsjjslt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.just.agentweb.AgentWeb;
import com.ralverel.lsjjslt.BrowserActivity;
import com.ralverel.lsjjslt.FirstActivity;
import com.ralverel.lsjjslt.adapter.InformListAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.base.BaseFragment;
import com.ralverel.lsjjslt.databinding.FragmentThreeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import handlers.InformItemClickListener;
import listeners.ShareClickListener;
import util.FileSizeFormatter;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    public AgentWeb mAgentWeb;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
        // Both header texts are read from the shared FirstActivity.config map, so it must be
        // filled before this fragment's view is created.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",52))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",52))));

        // The first card gets rounded top corners only, and the second gets rounded corners on all
        // four sides.
        FileSizeFormatter.setRoundCorners(context,binding.cardOne,12,12,0,0);
        FileSizeFormatter.setRoundCorners(context,binding.cardTwo,24,24,24,24);

        // The click listener receives this fragment, so the share handler can run on this
        // instance.
        binding.iconCard.setOnClickListener(new ShareClickListener(4, ThreeFragment.this));
    }

    public static void onShareClick(ThreeFragment fragment, View v) {
        fragment.shareInform(v);
    }

    private void shareInform(View v) {
        Intent textIntent = new Intent();
        // The action, extra key, MIME type and chooser title are all decoded strings, and the
        // shared text itself comes from config.
        textIntent.setAction(stringDecrypt("",52));
        textIntent.putExtra(stringDecrypt("",52), String.valueOf(FirstActivity.config.get(stringDecrypt("",52))));
        textIntent.setType(stringDecrypt("",52));
        // Wrapping the intent in a chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(textIntent, stringDecrypt("",52)));
    }

    public static void onItemClick(ThreeFragment fragment, View v, HashMap<String, Object> lastInform, int position) {
        fragment.openBrowser(v, lastInform, position);
    }

    private void openBrowser(View v, HashMap<String, Object> lastInform, int p) {
        Intent browser1 = new Intent(v.getContext(), BrowserActivity.class);
        // Both extras are copied from the clicked item's map under decoded keys, and
        // String.valueOf turns a missing entry into the text "null".
        browser1.putExtra(stringDecrypt("",52), String.valueOf(lastInform.get(stringDecrypt("", 52))));
        browser1.putExtra(stringDecrypt("",52), String.valueOf(lastInform.get(stringDecrypt("", 52))));
        startActivity(browser1);
    }

    @Override
    public void lazyLoad() {
        try {
            // Animates the change when the adapter is set, so the list fades in instead of
            // appearing at once.
            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            // The adapter uses FirstActivity.inform directly, so the list shows whatever that
            // shared list holds when lazyLoad runs.
            BaseAdapter adapter = new InformListAdapter(FirstActivity.inform);
            adapter.setOnItemClickListener(new InformItemClickListener(4, ThreeFragment.this));
            binding.rv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
            // For key 52 (0x34), 0x34 ^ 0x20 gives 0x14 as the running XOR key, and the first byte
            // is XORed with 0x52 alone.
            byte xorKey = (byte) (key ^ 0x20);
            data[0] ^= (byte) 0x52;
            for (int i = 1; i < len; i++) {
                // Decoding runs left to right, because each byte needs the decoded value of the
                // byte before it.
                data[i] ^= data[i - 1] ^ xorKey;
            }
            return new String(data, "");
        } catch (Exception e) {
            // An input shorter than two characters makes data[0] throw, so this branch returns an
            // empty string.
            e.printStackTrace();
            return "";
        }
    }
}
