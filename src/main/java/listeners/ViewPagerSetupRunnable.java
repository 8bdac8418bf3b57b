/*
 * Calls TwoFragment.setupViewPager with the fragment and its binding, so the pager setup can be
 * posted and run later rather than at once.
 */
package listeners;

import com.ralverel.lsjjslt.databinding.FragmentTwoBinding;
import com.ralverel.lsjjslt.fragment.TwoFragment;

public final class ViewPagerSetupRunnable implements Runnable {
    public final int n;
    public final TwoFragment fragment;
    public final FragmentTwoBinding binding;

    public ViewPagerSetupRunnable(int n, TwoFragment fragment, FragmentTwoBinding binding) {
        this.n = n;
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void run() {
        TwoFragment.setupViewPager(fragment, binding);
    }
}
