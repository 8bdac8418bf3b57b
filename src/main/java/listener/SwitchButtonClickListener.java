/*
 * Passes the SearchActivity and the clicked view to the static
 * SearchActivity.dispatchSwitchButtonClick.
 */
package listener;

import android.view.View;

import com.ralverel.lsjjslt.SearchActivity;

public final class SwitchButtonClickListener implements View.OnClickListener {
    public final int n;
    public final SearchActivity activity;

    public SwitchButtonClickListener(int n, SearchActivity activity) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.dispatchSwitchButtonClick(activity, view);
    }
}
