/*
 * Click listener that forwards a retry tap to AppListFragment.callRetry, passing the held list
 * binding and the clicked view.
 */
package actions;

import android.view.View;

import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;
import com.ralverel.lsjjslt.fragment.AppListFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final int n;
    public final FragmentAppListBinding binding;

    public RetryClickListener(int n, FragmentAppListBinding binding) {
        this.n = n;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        AppListFragment.callRetry(binding, view);
    }
}
