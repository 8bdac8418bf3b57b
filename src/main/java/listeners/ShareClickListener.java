/*
 * Passes the fragment and the clicked view to the static ThreeFragment.onShareClick.
 */
package listeners;

import android.view.View;

import com.ralverel.lsjjslt.fragment.ThreeFragment;

public final class ShareClickListener implements View.OnClickListener {
    public final int n;
    public final ThreeFragment fragment;

    public ShareClickListener(int n, ThreeFragment fragment) {
        this.n = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ThreeFragment.onShareClick(fragment, view);
    }
}
