package com.ralverel.lsjjslt;

import com.ralverel.lsjjslt.adapter.AppListAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ActivityLanzouFolderBinding;

import listener.OnItemClickListener;
import util.BaseCallback;
import gson.Gson;
import gson.JsonSyntaxException;

import java.util.HashMap;

public final class LanzouFolderCallback extends BaseCallback {
    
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
    public final LanzouFolderActivity$2 effect$owner;
    
    public LanzouFolderCallback(LanzouFolderActivity$2 owner) {
        super(1);
        this.effect$owner = owner;
    }
    
    @Override
    public final void onError() {
        ((ActivityLanzouFolderBinding) this.effect$owner.this$0.binding).srl.finishRefresh(false);
    }
    
    @Override
    public final void onResult(int code, Object result) {
        String response = (String) result;
        try {
            ((ActivityLanzouFolderBinding) this.effect$owner.this$0.binding).srl.finishRefresh(true);
            this.effect$owner.this$0.map = new Gson().fromJson(response, new MapTypeTokenD().type);
            String json = new Gson().toJson(this.effect$owner.this$0.map.get(stringDecrypt("")));
            this.effect$owner.this$0.list = new Gson().fromJson(json, new ListMapTypeTokenB().type);
            this.effect$owner.this$0.listmap.addAll(this.effect$owner.this$0.list);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(this.effect$owner.this$0.listmap);
        final OnItemClickListener listener = new OnItemClickListener(1, this);
        adapter.setOnItemClickListener(listener);
        ((ActivityLanzouFolderBinding) this.effect$owner.this$0.binding).rv.setAdapter(adapter);
    }
}
