/*
 * Handles the reply to a load-more request for an AppListFragment. It ends the owner's srl
 * load-more state, then parses the JSON reply into the owner's map and list. It appends the new
 * rows to listmap and tells the adapter only about the inserted range. A failed request only ends
 * load-more, marked as failed.
 */
package com.ralverel.lsjjslt.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.ResponseCallback;

public final class MoreAppListCallback extends ResponseCallback {
    public final AppListFragment owner;

    public MoreAppListCallback(AppListFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        owner.binding.srl.finishLoadMore(false);
    }

    @Override
    public void onSuccess(int responseCode, Object response) {
        String response1 = (String) response;
        // Load-more is marked successful before parsing, so a reply that later fails to parse
        // still counts as a success to srl.
        owner.binding.srl.finishLoadMore(true);
        try {
            owner.map = new Gson().fromJson(response1, new MapTypeToken().getType());
            owner.list = new Gson().fromJson(new Gson().toJson(owner.map.get(AppListRefreshCallback.decodeString(""))), new ListMapTypeToken().getType());
            // start is the old size, so the inserted range starts there; e.g. 20 existing rows
            // plus 10 new ones notifies positions 20 to 29.
            int start = owner.listmap.size();
            owner.listmap.addAll(owner.list);
            owner.binding.rv.setItemViewCacheSize(owner.listmap.size());
            if (owner.binding.rv.getAdapter() != null) {
                owner.binding.rv.getAdapter().notifyItemRangeInserted(start, owner.list.size());
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
