/*
 * Shows an app list's failure state. It ends the srl refresh as failed, shows binding.layout and
 * hides the list.
 */
package handlers;

import android.view.View;

import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;

public final class LoadFailedRunnable implements Runnable {
    public final int n;
    public final FragmentAppListBinding binding;

    public LoadFailedRunnable(int n, FragmentAppListBinding binding) {
        this.n = n;
        this.binding = binding;
    }

    @Override
    public final void run() {
        binding.srl.finishRefresh(false);
        binding.layout.setVisibility(View.VISIBLE);
        binding.rv.setVisibility(View.GONE);
    }
}
