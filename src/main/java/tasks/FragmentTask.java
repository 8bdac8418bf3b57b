/*
 * Runnable that calls AppListFragment.callLoadAppList with the fragment and binding given at
 * construction; whichever thread or handler runs it decides where the load happens.
 */
package tasks;

import com.ralverel.lsjjslt.databinding.FragmentAppListBinding;
import com.ralverel.lsjjslt.fragment.AppListFragment;

public final class FragmentTask implements Runnable {
    public final int n;
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public FragmentTask(int n, AppListFragment fragment, FragmentAppListBinding binding) {
        this.n = n;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void run() {
        AppListFragment.callLoadAppList(fragment, binding);
    }
}
