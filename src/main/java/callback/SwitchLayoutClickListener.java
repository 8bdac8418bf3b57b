/*
 * Click listener that forwards the held SearchActivity and the clicked view to
 * SearchActivity.dispatchSwitchOverlayClick.
 */
package callback;

import android.view.View;

import com.ralverel.lsjjslt.SearchActivity;

public final class SwitchLayoutClickListener implements View.OnClickListener {
    public final int n;
    public final SearchActivity activity;

    public SwitchLayoutClickListener(int n, SearchActivity activity) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchActivity.dispatchSwitchOverlayClick(activity, view);
    }
}
