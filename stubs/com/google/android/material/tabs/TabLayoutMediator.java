// Stand-in for Material's TabLayoutMediator (com.google.android.material:material): keeps a TabLayout's tabs in step with a ViewPager2.
package com.google.android.material.tabs;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class TabLayoutMediator {

    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    private final TabConfigurationStrategy strategy;
    private boolean listening;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /**
     * Rebuilds the tabs: one per page of the pager's adapter, titled by the strategy, the current page's tab selected.
     * From then on a tab click shows its page and a page change selects its tab.
     */
    public void attach() {
        tabLayout.mediator = this;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        // A null adapter gives no tabs here; Material's mediator throws an IllegalStateException,
        // as it also does on a second attach().
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab, false);
        }
        if (count > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(Math.min(Math.max(viewPager.getCurrentItem(), 0), count - 1)));
        }
        if (listening) {
            return;
        }
        listening = true;
        // Unlike Material's mediator, no adapter observer is registered, so the tabs are not
        // rebuilt when the adapter's items change.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayout.mediator != TabLayoutMediator.this) {
                    return;
                }
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && tabLayout.getSelectedTabPosition() != position) {
                    tabLayout.selectTab(tab);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabLayout.mediator == TabLayoutMediator.this && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
