/*
 * Passes the fragment and the clicked view to the static TwoFragment.openDownloads.
 */
package listeners;

import android.view.View;

import com.ralverel.lsjjslt.fragment.TwoFragment;

public final class IconClickListener implements View.OnClickListener {
    public final int n;
    public final TwoFragment fragment;

    public IconClickListener(int n, TwoFragment fragment) {
        this.n = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TwoFragment.openDownloads(fragment, view);
    }
}
