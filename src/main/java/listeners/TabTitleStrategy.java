/*
 * TabLayoutMediator strategy that hands each tab and its position to TwoFragment.setTabTitle; the
 * mediator calls it for each page when it attaches.
 */
package listeners;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.lsjjslt.fragment.TwoFragment;

public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int n;
    public final TwoFragment fragment;

    public TabTitleStrategy(int n, TwoFragment fragment) {
        this.n = n;
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TwoFragment.setTabTitle(fragment, tab, position);
    }
}
