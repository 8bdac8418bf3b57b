/*
 * Binds rows of sniffed audio entries. Each row shows a file name guessed from the entry's URL and
 * a readable size. The size is taken from a numeric field after a string replacement. It is then
 * rounded and formatted by FileSizeFormatter. The adapter's decoder uses key 65 for every key and
 * replacement string.
 */
package com.ralverel.lsjjslt.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
    
    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }
    
    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each position reports its own view type, so no two positions share a row type.
        return position;
    }
    
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }
    
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int viewType, int position, ArrayList<HashMap<String, Object>> list) {
        ItemAudioSniffBinding itemBinding = (ItemAudioSniffBinding) binding;
        
        // Get URL from data
        String urlString = String.valueOf(data.get(stringDecrypt("", 65)));
        
        // Extract filename from URL
        String fileName = URLUtil.guessFileName(urlString, null, null);
        itemBinding.name.setText(fileName);
        
        // Parse the size and format it
        String sizeText = String.valueOf(data.get(stringDecrypt("", 65)))
            .replace(stringDecrypt("", 65), stringDecrypt("", 65));
        
        // Text that is not numeric, including "null" from a missing key, throws
        // NumberFormatException here. Nothing in this method catches it.
        double size = Double.parseDouble(sizeText);
        // The size is rounded to the nearest whole number before formatting, so 1536.6 becomes
        // 1537.
        String formattedSize = FileSizeFormatter.format(Math.round(size));
        itemBinding.content.setText(formattedSize);
    }
    
    /**
     * The first decoded byte is XORed with 103. Each later byte is XORed with the previous decoded
     * byte and with key^102. With key 65 that mixing byte is 65^102 = 39. Odd-length input drops
     * its last character, and any exception returns an empty string.
     */
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] decryptedBytes = new byte[length];
            
            // Convert character pairs to bytes
            for (int i = 0; i < length; i++) {
                int highNibble = ("").indexOf(chars[i * 2]);
                int lowNibble = ("").indexOf(chars[i * 2 + 1]);
                decryptedBytes[i] = (byte) ((highNibble << 4) | lowNibble);
            }
            
            // Apply decryption logic
            byte previous = decryptedBytes[0];
            previous = (byte) (previous ^ 103);
            decryptedBytes[0] = previous;
            
            byte keyByte = (byte) (key ^ 102);
            int i = 1;
            while (i < length) {
                previous = (byte) (previous ^ decryptedBytes[i] ^ keyByte);
                decryptedBytes[i] = previous;
                i++;
            }
            
            return new String(decryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
