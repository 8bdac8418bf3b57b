/*
 * Click listener that forwards the held SearchActivity and the clicked view to
 * SearchActivity.dispatchSearchClick.
 */
package callback;

import android.view.View;

import com.ralverel.lsjjslt.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int n;
    public final SearchActivity activity;

    public SearchClickListener(int n, SearchActivity activity) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.dispatchSearchClick(activity, view);
    }
}
