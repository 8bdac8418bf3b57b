/*
 * Click listener that hands the held OneFragment and the clicked view to OneFragment.openSearch.
 */
package actions;

import android.view.View;

import com.ralverel.lsjjslt.fragment.OneFragment;

public final class SearchCardClickListener implements View.OnClickListener {
    public final int n;
    public final OneFragment fragment;

    public SearchCardClickListener(int n, OneFragment fragment) {
        this.n = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OneFragment.openSearch(fragment, view);
    }
}
