/*
 * Response callback for ShortVideoActivity. On success, it casts the result to a string array. It
 * then runs a ShortVideoUiRunnable with that array and its stored URL on the activity's UI thread.
 * Failure is ignored.
 */
package com.ralverel.lsjjslt;

import ui.ShortVideoUiRunnable;
import util.ResponseCallback;

public final class ShortVideoCallback extends ResponseCallback {
    
    public final ShortVideoActivity owner;
    
    public final java.lang.String url;
    
    /**
     * Pairs of characters become bytes through their positions in a lookup alphabet. The first
     * byte is XORed with 62. Each later byte becomes the previous decoded byte XOR the raw byte
     * XOR 83. Any exception, including on empty input, returns an empty string.
     */
    public static java.lang.String stringDecrypt(java.lang.String encoded) {
        try {
            int strLen = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] buffer = new byte[strLen];
            int j = 0;
            while (j < strLen) {
                int index = ("").indexOf(charArray[j * 2]) << 4;
                buffer[j] = (byte) (index | ("").indexOf(charArray[(j * 2) + 1]));
                j++;
            }
            int k = buffer[0] ^ 62;
            buffer[0] = (byte) k;
            int index = 1;
            while (index < strLen) {
                k = (k ^ buffer[index]) ^ 83;
                buffer[index] = (byte) k;
                index++;
            }
            return new String(buffer, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
    
    public ShortVideoCallback(ShortVideoActivity owner, String url) {
        super(0);
        this.owner = owner;
        this.url = url;
    }
    
    @Override
    public final void onFailure() {
    }
    
    @Override
    public final void onSuccess(int code, Object result) {
        // This cast throws ClassCastException if the result is not a String[].
        String[] data = (String[]) result;
        this.owner.runOnUiThread(new ShortVideoUiRunnable(this, this.url, data));
    }
}
