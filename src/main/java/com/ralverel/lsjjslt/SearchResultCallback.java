/*
 * Handles a search response for SearchAppActivity. On success the rows are cleared, the body is
 * parsed into the activity's map, and one field is read again as a list of row maps into listmap.
 * A fresh AppListAdapter is then set, whose taps go through AppListUiRunnable.openItem. On failure
 * the rows are cleared and any current adapter refreshed, so an earlier result disappears.
 * onComplete dismisses the shared loading dialog when one exists.
 */
package com.ralverel.lsjjslt;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.lsjjslt.adapter.AppListAdapter;
import com.ralverel.lsjjslt.base.BaseAdapter;

import androidx.core.content.res.AppListUiRunnable;

import java.util.ArrayList;
import java.util.HashMap;

import util.FileSizeFormatter;
import util.ResponseCallback;

public final class SearchResultCallback extends ResponseCallback {
    public final SearchAppActivity owner;

    public SearchResultCallback(SearchAppActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        String response = (String) result;
        // Cleared before parsing, so a body that fails to parse leaves an empty list instead of
        // the previous results.
        this.owner.listmap.clear();
        try {
            this.owner.map = new Gson().fromJson(response, new MapTypeToken().getType());
            String json = new Gson().toJson(this.owner.map.get(SearchAppActivity.stringDecrypt("", 4)));
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(json, new ListMapTypeToken().getType());
            this.owner.listmap.addAll(list);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        // The adapter is built even after a parse failure, so the list then shows whatever listmap
        // holds, possibly nothing.
        BaseAdapter<HashMap<String, Object>> adapter = new AppListAdapter(this.owner.listmap);
        // Every tap passes position 0 and the activity's url as the page string, and listmap is
        // sent as the full list.
        adapter.setOnItemClickListener((view, item, position) -> AppListUiRunnable.openItem(this.owner, this.owner.url, 0, item, this.owner.listmap));
        this.owner.binding.rv.setAdapter(adapter);
    }

    @Override
    public final void onFailure() {
        this.owner.listmap.clear();
        if (this.owner.binding.rv.getAdapter() != null) {
            this.owner.binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public final void onComplete() {
        if (FileSizeFormatter.loadingDialog != null) {
            FileSizeFormatter.loadingDialog.dismiss();
        }
    }
}
