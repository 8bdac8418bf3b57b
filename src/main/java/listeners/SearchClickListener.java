/*
 * Passes the fragment and the clicked view to the static TwoFragment.openSearch.
 */
package listeners;

import android.view.View;

import com.ralverel.lsjjslt.fragment.TwoFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final int n;
    public final TwoFragment fragment;

    public SearchClickListener(int n, TwoFragment fragment) {
        this.n = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TwoFragment.openSearch(fragment, view);
    }
}
