// Stand-in for AndroidX FragmentStateAdapter (androidx.viewpager2:viewpager2): puts each page's fragment into its container through the activity's FragmentManager, showing only the current page's.
package androidx.viewpager2.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    private final FragmentActivity activity;

    // The page holders this adapter created, and the pager they live in
    private final List<FragmentViewHolder> holders = new ArrayList<>();
    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback pageCallback;

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether an id from getItemId belongs to a current page; override it with getItemId. */
    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent instanceof ViewPager2 && parent != pager) {
            watchPager((ViewPager2) parent);
        }
        FragmentViewHolder holder = FragmentViewHolder.create(parent);
        holders.add(holder);
        return holder;
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long id = getItemId(position);
        if (holder.fragment != null && holder.itemId != id) {
            removeFragment(holder);
        }
        if (holder.fragment == null) {
            holder.fragment = createFragment(position);
            holder.itemId = id;
        }
        placeFragment(holder);
    }

    @Override
    public void onViewRecycled(FragmentViewHolder holder) {
        // The fragment is removed with no saved state, so a page that comes back gets a fresh
        // fragment from createFragment. AndroidX saves the state of a removed page that is still
        // contained and restores it.
        removeFragment(holder);
        holders.remove(holder);
    }

    // Shows the selected page's fragment and hides the others when the pager switches
    private void watchPager(ViewPager2 viewPager) {
        pager = viewPager;
        final ViewPager2 watched = viewPager;
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (watched.getAdapter() != FragmentStateAdapter.this) {
                    // This adapter was replaced: its pages are gone
                    watched.unregisterOnPageChangeCallback(this);
                    return;
                }
                updateShown();
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    // A page is current while its container is the visible one
    private static boolean isCurrent(FragmentViewHolder holder) {
        return holder.getContainer().getVisibility() == View.VISIBLE;
    }

    private boolean canCommit() {
        // Uses the activity's framework FragmentManager, where AndroidX uses its
        // getSupportFragmentManager.
        FragmentManager manager = activity.getFragmentManager();
        return !activity.isDestroyed() && !manager.isDestroyed();
    }

    private void placeFragment(final FragmentViewHolder holder) {
        final Fragment fragment = holder.fragment;
        if (fragment == null || !canCommit()) {
            return;
        }
        final int containerId = holder.getContainer().getId();
        if (fragment.isAdded()) {
            if (fragment.getId() == containerId) {
                updateShown();
                return;
            }
            // Shown elsewhere before: move it into this page
            commit(tx -> tx.remove(fragment));
        }
        if (activity.findViewById(containerId) != holder.getContainer()) {
            // The fragment manager finds containers through the activity: wait until the page is part of it
            holder.getContainer().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (holder.fragment == fragment && holders.contains(holder) && !fragment.isAdded()) {
                        placeFragment(holder);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return;
        }
        final String tag = "f" + holder.itemId;
        final boolean current = isCurrent(holder);
        commit(tx -> {
            // Adds the fragment by container id, so the manager must find the container in the
            // activity. AndroidX adds the fragment without a container and moves its view into the
            // page itself.
            tx.add(containerId, fragment, tag);
            if (!current) {
                tx.hide(fragment);
            }
        });
    }

    private void removeFragment(FragmentViewHolder holder) {
        final Fragment fragment = holder.fragment;
        holder.fragment = null;
        if (fragment != null && fragment.isAdded() && canCommit()) {
            commit(tx -> tx.remove(fragment));
        }
    }

    private void updateShown() {
        if (!canCommit()) {
            return;
        }
        final List<FragmentViewHolder> snapshot = new ArrayList<>(holders);
        // Off-screen pages are hidden with FragmentTransaction.hide. AndroidX hides nothing and
        // instead caps their lifecycle at STARTED, resuming only the current page's fragment.
        commit(tx -> {
            for (FragmentViewHolder holder : snapshot) {
                Fragment fragment = holder.fragment;
                if (fragment == null || !fragment.isAdded()) {
                    continue;
                }
                boolean current = isCurrent(holder);
                if (current && fragment.isHidden()) {
                    tx.show(fragment);
                } else if (!current && !fragment.isHidden()) {
                    tx.hide(fragment);
                }
            }
        });
    }

    private interface Ops {
        void apply(FragmentTransaction tx);
    }

    // Runs the operations at once; if the manager is busy with another transaction, right after it
    private void commit(Ops ops) {
        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();
        ops.apply(tx);
        if (tx.isEmpty()) {
            return;
        }
        try {
            // Allows state loss. AndroidX commits this work with commitNow, which does not allow
            // it.
            tx.commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            if (busy.getMessage() == null || !busy.getMessage().contains("already executing")) {
                throw busy;
            }
            FragmentTransaction later = manager.beginTransaction();
            ops.apply(later);
            later.commitAllowingStateLoss();
        }
    }
}
