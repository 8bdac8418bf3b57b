/*
 * Holds the response callback for the atlas screen and a string decoder. When a request succeeds,
 * the callback takes the result as a string array. It then passes that array to the UI thread of
 * the owning activity, together with the URL it was built with. A failed request does nothing.
 */
package com.ralverel.lsjjslt;

import ui.AtlasUiRunnable;
import util.ResponseCallback;

public final class AtlasCallback extends ResponseCallback {
    
    public final AtlasActivity owner;
    
    public final java.lang.String url;
    
    /**
     * Reads the input two characters at a time, using each character's position in a lookup
     * alphabet as a nibble. Each decoded byte after the first is chained to the one before it, so
     * the bytes must be processed in order. If the input is odd-length, the last character is
     * ignored. Empty input fails on index 0 and, like any other exception, returns an empty
     * string.
     */
    public static java.lang.String stringDecrypt(java.lang.String encoded) {
        try {
            int length = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] decodedBytes = new byte[length];
            int index = 0;
            while (index < length) {
                int i = index * 2;
                int highNibble = ("").indexOf(charArray[i]) << 4;
                int lowNibble = ("").indexOf(charArray[i + 1]);
                decodedBytes[index] = (byte) (highNibble | lowNibble);
                index++;
            }
            byte b = decodedBytes[0];
            int keyByte = b ^ 8;
            decodedBytes[0] = (byte) keyByte;
            byte keyByteOriginal = 121;
            int j = 1;
            while (j < length) {
                byte b2 = decodedBytes[j];
                // The new byte is the previous decoded byte XOR the raw byte XOR 121. For example,
                // a previous byte of 0x41 and a raw byte of 0x10 give 0x41^0x10^0x79 = 0x28.
                int xorResult = keyByte ^ b2;
                byte newByte = (byte) (xorResult ^ keyByteOriginal);
                decodedBytes[j] = newByte;
                keyByte = newByte;
                j++;
            }
            return new String(decodedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    public AtlasCallback(AtlasActivity owner, String url) {
        super(0);
        this.owner = owner;
        this.url = url;
    }
    
    @Override
    public final void onFailure() {
    }
    
    @Override
    public final void onSuccess(int code, Object result) {
        // A result that is not a String[] throws ClassCastException here, before anything is
        // posted.
        String[] data = (String[]) result;
        this.owner.runOnUiThread(new AtlasUiRunnable(this, this.url, data));
    }
}
