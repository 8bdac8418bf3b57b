/*
 * Handles a load-more response for LanzouFolderActivity's folder list. Either outcome ends the
 * refresh layout's load-more state. On success the body is parsed into the activity's map, one
 * field is re-serialized and parsed again as a list of row maps, and those rows are appended to
 * listmap before the adapter is notified.
 */
package com.ralverel.lsjjslt;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import util.ResponseCallback;

public final class FolderMoreCallback extends ResponseCallback {
    public final LanzouFolderActivity owner;

    public FolderMoreCallback(LanzouFolderActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        this.owner.binding.srl.finishLoadMore(false);
    }

    @Override
    public final void onSuccess(int code, Object result) {
        String response = (String) result;
        // Load-more is ended as successful before parsing, so a malformed body still stops the
        // footer as a success.
        this.owner.binding.srl.finishLoadMore(true);
        try {
            this.owner.map = new Gson().fromJson(response, new MapTypeToken().getType());
            String json = new Gson().toJson(this.owner.map.get(LanzouFolderCallback.stringDecrypt("")));
            this.owner.list = new Gson().fromJson(json, new ListMapTypeToken().getType());
            // Rows are appended rather than replaced, so each page adds to the ones already shown.
            this.owner.listmap.addAll(this.owner.list);
            if (this.owner.binding.rv.getAdapter() != null) {
                this.owner.binding.rv.getAdapter().notifyDataSetChanged();
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
