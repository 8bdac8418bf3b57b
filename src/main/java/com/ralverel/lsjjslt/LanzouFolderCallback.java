/*
 * Handles the folder-listing response for LanzouFolderActivity and fills that activity's list. A
 * successful response is parsed into the activity's map. One entry of that map is then re-read as
 * a list of rows and appended to the shared listmap. A new AppListAdapter is built over listmap
 * and installed on the activity's list view, whether or not parsing succeeded. Both outcomes end
 * the pull-to-refresh, as success or failure.
 */
package com.ralverel.lsjjslt;

import com.ralverel.lsjjslt.adapter.AppListAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;

import listener.FolderItemClickListener;
import util.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

public final class LanzouFolderCallback extends ResponseCallback {
    
    /**
     * Uses the same pairwise nibble decoding as the other decoders. The constants differ: the
     * first byte is XORed with 30, and each later byte with the previous decoded byte and 36.
     */
    public static String stringDecrypt(String encoded) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            int i = 0;
            while (i < length) {
                bytes[i] = (byte) ((("").indexOf(chars[i * 2]) << 4) | ("").indexOf(chars[(i * 2) + 1]));
                i++;
            }
            int previous = bytes[0] ^ 30;
            bytes[0] = (byte) previous;
            int j = 1;
            while (j < length) {
                previous = (previous ^ bytes[j]) ^ 36;
                bytes[j] = (byte) previous;
                j++;
            }
            return new String(bytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
    public final LanzouFolderActivity owner;
    
    public LanzouFolderCallback(LanzouFolderActivity owner) {
        super(1);
        this.owner = owner;
    }
    
    @Override
    public final void onFailure() {
        // Ends the refresh as failed, so the indicator does not keep spinning.
        this.owner.binding.srl.finishRefresh(false);
    }
    
    @Override
    public final void onSuccess(int code, Object result) {
        String response = (String) result;
        try {
            // The refresh is ended before parsing, so it stops even if the JSON turns out to be
            // bad.
            this.owner.binding.srl.finishRefresh(true);
            this.owner.map = new Gson().fromJson(response, new MapTypeToken().getType());
            // The map entry is re-serialized and parsed again with ListMapTypeToken. This turns
            // Gson's generic structure into concrete ArrayList<HashMap> rows. If the key is
            // missing, this produces the JSON text "null", and owner.list becomes null.
            String json = new Gson().toJson(this.owner.map.get(stringDecrypt("")));
            this.owner.list = new Gson().fromJson(json, new ListMapTypeToken().getType());
            // Rows are appended, not replaced, so listmap grows with each successful call. A null
            // list makes addAll throw NullPointerException, which is caught below.
            this.owner.listmap.addAll(this.owner.list);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        // The adapter is rebuilt even after a caught exception, so the view shows whatever listmap
        // already holds.
        BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(this.owner.listmap);
        adapter.setOnItemClickListener(new FolderItemClickListener(1, this));
        this.owner.binding.rv.setAdapter(adapter);
    }
}
