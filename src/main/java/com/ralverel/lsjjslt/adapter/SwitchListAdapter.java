/*
 * Binds rows of a switch list, each showing two text fields from its map. The card background and
 * both text colours come from ThemeUtils on every bind, given a theme attribute and a colour
 * resource. setSelection stores an index and rebinds every row; the bind code below does not read
 * that index.
 */
package com.ralverel.lsjjslt.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.lsjlsj.lsjrjkluluse666.R;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeUtils;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public SwitchListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    public static String stringDecrypt(String codes, int key) {
        try {
            // Characters are read in pairs, each pair forming one byte from two lookup indexes
            // (high four bits, then low four). Any exception is printed and turns into the
            // fallback return.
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
            byte keyBytes = (byte) (key ^ (0x31));

            // Each byte after the first is XORed with the previously decoded byte and with
            // keyBytes, here 15 ^ 0x31 = 0x3E. A change to one input byte therefore alters every
            // later output byte.
            byte prev = (byte) (encryptedData[0] ^ (0x45));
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
        // Returns the position unchanged as the type.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> map,
            int viewType,
            int position,
            ArrayList<HashMap<String, Object>> datas) {
        ItemSwitchListBinding binding = (ItemSwitchListBinding) viewBinding;
        // String.valueOf turns a missing map value into the text "null" instead of throwing.
        binding.name.setText(String.valueOf(map.get(stringDecrypt("", 15))));
        binding.content.setText(String.valueOf(map.get(stringDecrypt("", 15))));
        // Colours are resolved again on each bind rather than stored, so every row asks ThemeUtils
        // with the current context.
        binding.getRoot()
                .setCardBackgroundColor(
                        ThemeUtils.resolveColor(
                                context,
                                R.attr.colorSecondary,
                                R.color.color_secondary));
        binding.name.setTextColor(
                ThemeUtils.resolveColor(
                        context,
                        R.attr.colorOnBackground,
                        R.color.color_onBackground));
        binding.content.setTextColor(
                ThemeUtils.resolveColor(
                        context,
                        R.attr.colorOnBackground,
                        R.color.color_onBackground));
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }

    /**
     * Starts at 0, and only setSelection changes it.
     */
    private int selected = 0;

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        this.selected = selected;
        // Rebinds all rows, since only the new index is kept and the previously selected row is
        // not tracked.
        notifyDataSetChanged();
    }
}
